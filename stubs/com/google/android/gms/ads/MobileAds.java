// Stand-in for AdMob, which is not served here: it shows no ads and only logs its start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialized " + applicationCode);
    }
}
