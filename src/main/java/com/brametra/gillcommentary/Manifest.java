/*
 * Exposes a single permission name as a string constant for the app's own code.
 */
package com.brametra.gillcommentary;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sampledev.labiblecommentaires.permission.C2D_MESSAGE";
    }
}
