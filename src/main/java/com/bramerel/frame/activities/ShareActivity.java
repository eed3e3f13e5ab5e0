/*
 * Share screen for a saved image. It reads a file path and a URI string from the launching intent,
 * shows the file with Picasso, and sends the URI to a chosen app. Four buttons each target one
 * fixed app package and show a toast when that package is missing; the fifth hands the URI to
 * ShareUtills. Below the image it lists promoted apps in a three-column grid parsed from JSON kept
 * in AdPreference. It also adds a width-chosen banner whose AdView is kept for the lifecycle
 * methods.
 */
package com.bramerel.frame.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bramerel.frame.R;
import com.bramerel.frame.helper.AdHelper;
import com.bramerel.frame.utills.AdPreference;
import com.bramerel.frame.utills.IntersrtitialAdUtill;
import com.bramerel.frame.utills.ShareUtills;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are the intent keys callers must use: EXTRA_IMAGE_PATH carries a file-system path used
     * only for display, and EXTRA_IMAGE_URI carries the string form of the URI that is shared.
     */
    public static final String EXTRA_IMAGE_PATH = "string";
    public static final String EXTRA_IMAGE_URI = "static";
    private RecyclerView customAdView;
    private List<AdHelper.AppData> data;
    private AdView mAdView;
    /**
     * Parsed once in onCreate and attached as EXTRA_STREAM to every share intent.
     */
    Uri uri = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The EXTRA_IMAGE_URI extra must be present, because Uri.parse does not accept null.
        this.uri = Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI));
        findViewById(R.id.btn_whatsapp).setOnClickListener(this);
        findViewById(R.id.btn_fb).setOnClickListener(this);
        findViewById(R.id.btn_insta).setOnClickListener(this);
        findViewById(R.id.btn_hike).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);


        // The path is appended to the file scheme. fit waits until the ImageView is measured, and
        // centerCrop fills it, cropping whichever side overflows.
        Picasso.with(this)
                .load("file:///" + getIntent().getStringExtra(EXTRA_IMAGE_PATH))
                .fit()
                .centerCrop()
                .into((ImageView) findViewById(R.id.shared_img));


        // Any failure while building the promoted-app grid, such as stored data that is missing or
        // does not parse, is only logged. adInit still runs afterwards, so the banner does not
        // depend on the grid.
        try {
            initCustomAdInit();
        } catch (Exception e) {
            Log.println(Log.ASSERT, "e", "e" + e);
        }
        adInit();

    }







    private void adInit() {
        final LinearLayout activityShare = findViewById(R.id.activity_shares);
        activityShare.post(new Runnable() {
            @Override
            public void run() {
                // The width rule matches the home screen: 319 px or wider gets the large banner.
                // Here the banner is added before it loads, so its space may be empty until an ad
                // arrives.
                if (activityShare.getWidth() >= 319) {
                    AdView adView = largeAdView();
                    activityShare.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                } else {
                    AdView adView = smartAdView();
                    activityShare.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    });
                }
            }
        });


    }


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

    private void initCustomAdInit() throws JSONException {
        customAdView = findViewById(R.id.custom_ad_view);

        // Three columns, filled row by row: seven apps fill rows of 3, 3 and 1.
        GridLayoutManager glm = new GridLayoutManager(this.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        data = new ArrayList<>();
        // Stored data must be a JSON object with an ads array, as in {"ads": [...]}. A missing key
        // or unparsable text throws here and ends the method before any adapter is set.
        JSONArray jsonArray = new JSONObject(AdPreference.getInstances(getActivity()).getAppData()).getJSONArray("ads");
        // Each entry needs the strings pg and img and the boolean isSpecial. A bad entry is
        // skipped on its own, so with three entries where the second lacks img, the grid shows two
        // apps.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject o = jsonArray.getJSONObject(i);
                data.add(new AdHelper.AppData(o.getString("pg"), o.getString("img"), o.getBoolean("isSpecial")));
            } catch (Exception ignored) {
            }
        }

        customAdView.setLayoutManager(glm);
        customAdView.setAdapter(new AdHelper.AppAdapter(this.getActivity(), data));

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The same intent is built for every click: a JPEG stream of uri. The four app buttons pin
        // it to one package with setPackage, which narrows the chooser to that app. btn_share
        // ignores it and passes uri to ShareUtills instead.
        final Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        if (id == R.id.btn_whatsapp) {
            // Each app button checks its package first; when the package is absent, a toast is
            // shown and no activity starts.
            if (isPackageInstalled("com.whatsapp", this)) {
                share.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                Toast.makeText(this, "You have not whatsapp", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.btn_fb) {
            if (isPackageInstalled("com.facebook.katana", this)) {
                share.setPackage("com.facebook.katana");
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                Toast.makeText(this, "You Have not facebook", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.btn_insta) {
            if (isPackageInstalled("com.instagram.android", this)) {
                share.setPackage("com.instagram.android");
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                Toast.makeText(this, "You Have not Instagram", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.btn_hike) {
            if (isPackageInstalled("com.bsb.hike", this)) {
                share.setPackage("com.bsb.hike");
                startActivity(Intent.createChooser(share, "Share Image"));
            } else {
                Toast.makeText(this, "You Have not Hike", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.btn_share) {
            ShareUtills.getInstances(this).sendwork(Intent.ACTION_SEND, uri);
        }
    }


    /**
     * getPackageInfo returns normally for an installed package and throws NameNotFoundException
     * otherwise, which becomes false. The activities flag only changes what the returned info
     * contains, not whether the call succeeds.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after the framework and pauses before it. mAdView stays null until
        // the posted runnable in adInit has run.
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    private ShareActivity getActivity() {
        return this;
    }
}
