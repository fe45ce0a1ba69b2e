// Stand-in for the Open Measurement (OM) SDK, which no package registry serves: only the members
// that ConnatixPlayerSDK calls, so that the library builds and its OM session can run in tests.
package com.iab.omid.library.connatix;

import android.content.Context;

public final class Omid {
    private static Context activatedWith;

    private Omid() {}

    public static void activate(Context context) {
        // Accepts a null context, unlike the OM SDK.
        activatedWith = context;
    }
}
