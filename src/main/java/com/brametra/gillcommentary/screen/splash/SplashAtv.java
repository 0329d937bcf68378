/*
 * Shows a splash layout, starts crash reporting and the ads SDK, then after a two-second delay
 * opens HomeAtv with a slide animation and closes itself. The Timer field links onCreate, which
 * schedules the hand-off, to onDestroy, which cancels it.
 */
package com.brametra.gillcommentary.screen.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.brametra.gillcommentary.R;
import com.brametra.gillcommentary.common.controller.CustomApplication;
import com.brametra.gillcommentary.screen.home.presenter.atv.HomeAtv;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

public class SplashAtv extends Activity {
    /**
     * Its task runs on the Timer's own background thread, not the UI thread.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.atv_splash);
        Fabric.with(this, new Crashlytics());

        // The ads app id comes from string resources reached through CustomApplication's context.
        MobileAds.initialize(getApplicationContext(), CustomApplication.getContext().getResources().getString(R.string.admob_app_id));

        timer = new Timer();
        // The delay is 2000 milliseconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The splash finishes, so back from HomeAtv does not return to it.
                startActivity(new Intent(SplashAtv.this, HomeAtv.class));
                // Called right after startActivity so the animation applies to that transition.
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_right_to_left_exit);
                finish();
            }
        }, 2000);
    }

    // Leaving during the delay cancels the pending start and ends the timer's thread.
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
