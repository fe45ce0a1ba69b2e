// Stand-in for the Open Measurement (OM) SDK, which no package registry serves: only the members
// that ConnatixPlayerSDK calls, so that the library builds and its OM session can run in tests.
package com.iab.omid.library.connatix.adsession;

import android.view.View;

public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View adView) {
        this.adView = adView;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }

    /**
     * Not part of the OM SDK's AdSession. It lets tests read the session state.
     */
    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
