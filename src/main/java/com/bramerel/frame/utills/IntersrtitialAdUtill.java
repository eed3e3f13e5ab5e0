/*
 * Keeps one interstitial in a static field. init creates it on the application context and starts
 * the first load, with() returns it, and show records the caller's callback before displaying the
 * ad. When the ad closes, the listener starts the next load and then runs that recorded callback.
 * init must therefore run before with() is used, and the callback is only set by a show that
 * returned true.
 */
package com.bramerel.frame.utills;

import android.content.Context;

import com.bramerel.frame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one interstitial ad: shown when loaded, and loaded again after each close.
 */
public class IntersrtitialAdUtill {

    public interface CallBackWhenAdClosed {
        void CallBack();
    }

    private static IntersrtitialAdUtill instance;
    private final InterstitialAd interstitialAd;
    private CallBackWhenAdClosed callBack;

    private IntersrtitialAdUtill(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(adRequest());
                callBack.CallBack();
            }
        });
        interstitialAd.loadAd(adRequest());
    }

    public static void init(Context context) {
        // Each call replaces the instance and starts a new load, dropping any ad that had already
        // loaded.
        instance = new IntersrtitialAdUtill(context.getApplicationContext());
    }

    public static IntersrtitialAdUtill with() {
        return instance;
    }

    public static AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean show(CallBackWhenAdClosed callBack) {
        // Returns false without storing the callback when nothing is loaded, so the caller should
        // carry on directly.
        if (!interstitialAd.isLoaded()) {
            return false;
        }
        this.callBack = callBack;
        interstitialAd.show();
        return true;
    }
}
