// Stand-in for Crashlytics' crash-report kit, which is not served here: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
