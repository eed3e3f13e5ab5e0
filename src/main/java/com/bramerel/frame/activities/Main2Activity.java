/*
 * Home screen with three buttons: start, my creations and rate. Start and my creations first try
 * to show an interstitial through IntersrtitialAdUtill, then open the next screen either from the
 * close callback or at once. My creations also needs read permission, and a granted request
 * replays that click. A banner is chosen by the measured width of the root layout and attached
 * only after it loads; its AdView is kept in mAdView so the lifecycle methods can resume, pause
 * and destroy it.
 */
package com.bramerel.frame.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bramerel.frame.R;
import com.bramerel.frame.helper.AdHelper;
import com.bramerel.frame.utills.IntersrtitialAdUtill;
import com.bramerel.frame.utills.PermissionCheckClass;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener {
    private AdHelper adHelper;
    private ViewGroup transitionsContainer;
    /**
     * Holds whichever banner was built last; it stays null until the posted layout runnable runs,
     * which is why every lifecycle method checks it.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.my_creation).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        this.transitionsContainer = findViewById(R.id.transitions_container);
        // AdHelper is driven from onResume and onPause, so it must be created here, before either
        // of them runs.
        this.adHelper = new AdHelper(this.getActivity(), this.transitionsContainer);
        adInit();
    }


    private void adInit() {


        final RelativeLayout activityMain2Parent = findViewById(R.id.activity_main2_parent);

        // One set of params serves both branches: full width, content height, pinned to the bottom
        // of the parent and centred horizontally.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);


        // Posting defers the size check until after layout; before that getWidth returns 0, and
        // the smart banner would always be picked.
        activityMain2Parent.post(new Runnable() {
            @Override
            public void run() {
                // A parent 319 px or wider gets the large banner, so 720 px picks large and 300 px
                // picks smart.
                if (activityMain2Parent.getWidth() >= 319) {
                    final AdView adView = largeAdView();
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                // The banner joins the layout only once an ad has arrived, so no
                                // empty space is reserved. A later onAdLoaded on the same view
                                // would make addView throw, because the view already has a parent;
                                // the catch absorbs that.
                                activityMain2Parent.addView(adView, layoutParams);
                            } catch (Exception ignored) {
                            }

                        }
                    });
                } else {
                    final AdView adView = smartAdView();
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                activityMain2Parent.addView(adView, layoutParams);
                            } catch (Exception ignored) {
                            }

                        }
                    });
                }
            }
        });


    }


    /**
     * Builds the banner, stores it in mAdView and starts loading at once; the caller sets the
     * listener right after, within the same main-thread runnable.
     */
    private AdView largeAdView() {

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.LARGE_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_large_banner_id));

        AdRequest adRequest = IntersrtitialAdUtill.adRequest();
        mAdView.loadAd(adRequest);
        return mAdView;
    }

    private AdView smartAdView() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));

        AdRequest adRequest = IntersrtitialAdUtill.adRequest();
        mAdView.loadAd(adRequest);
        return mAdView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_start) {

            // When show returns true, FrameSelect opens from the close callback; when it returns
            // false, it opens here at once.
            if (!IntersrtitialAdUtill.with().show(new IntersrtitialAdUtill.CallBackWhenAdClosed() {
                @Override
                public void CallBack() {
                    startNewActivity(FrameSelect.class);
                }
            })) {

                startNewActivity(FrameSelect.class);

            }
        } else if (id == R.id.my_creation) {
            // When isReadPermission returns false, nothing opens on this click.
            if (PermissionCheckClass.isReadPermission(this.getActivity(), false))
                if (!IntersrtitialAdUtill.with().show(new IntersrtitialAdUtill.CallBackWhenAdClosed() {
                    @Override
                    public void CallBack() {
                        startNewActivity(AlbumActivity.class);
                    }
                })) {
                    startNewActivity(AlbumActivity.class);
                }
        } else if (id == R.id.rate) {
            rate();
        }
    }


    private void rate() {
        // The market-scheme URI with this app's package name opens its store page. If no installed
        // app handles that scheme, startActivity throws, and the catch shows a toast instead of
        // crashing.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id="
                        + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(Main2Activity.this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checking whether user granted the permission or not.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only request code 201 replays the my_creation click, which runs the permission check
            // again and then opens the album; other codes do nothing even when granted.
            if (requestCode == 201)
                onClick(findViewById(R.id.my_creation));
        } else {
            // This branch runs for an empty grantResults, as when the request is cancelled, and
            // for any denial, whatever the request code.
            Toast.makeText(this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {

        // adHelper and the banner are resumed before super.onResume and paused before super.onPause.
        adHelper.onResume();
        if (mAdView != null) mAdView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        adHelper.onPause();
        // The order mirrors onResume: the helper and the banner pause before the framework does.
        if (mAdView != null) mAdView.pause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away; mAdView is null if no layout pass
        // ever ran.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Starts the given activity without finishing this one, so Back returns to this home screen.
     */
    private void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this.getActivity(), cls));
    }


    private Main2Activity getActivity() {
        return this;
    }
}
