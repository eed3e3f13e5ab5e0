// Stand-in for Google's ads SDK (not served): a load fills the view with a grey block of the ad's
// size showing "Ad", then reports onAdLoaded on the main thread. Nothing refreshes, so pause and
// resume have no work; destroy drops the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private AdListener adListener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every load succeeds here, with a grey placeholder and no network request; the real SDK
     * fetches an ad and can report a failed load.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.LTGRAY);
                setTextColor(Color.BLACK);
                setGravity(Gravity.CENTER);
                setText("Ad");
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = new AdListener();
    }
}
