/*
 * Splash screen that first sets up interstitials. It then starts two background tasks whose string
 * results are stored in AdPreference as app data and app version, and unpacks the aidl asset while
 * the progress bar is shown. Failures in each step are swallowed or logged, so one failing step
 * does not stop the others. The stored app data is what ShareActivity later parses for its
 * promoted-app grid.
 */
package com.bramerel.frame.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bramerel.frame.R;
import com.bramerel.frame.utills.AdPreference;
import com.bramerel.frame.utills.Decompress;
import com.bramerel.frame.utills.DownloadFileFromURL;
import com.bramerel.frame.utills.IntersrtitialAdUtill;
import com.bramerel.frame.utills.VersionManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        IntersrtitialAdUtill.init(this);


        try {
            new DownloadFileFromURL(this, new DownloadFileFromURL.CallBack() {
                @Override
                public void callBack(String s) {
                    try {
                        AdPreference.getInstances(getActivity()).saveAppData(s);
                    } catch (Exception e) {
                    }
                }
            }).execute();
        } catch (Exception ignored) {
        }
        try {
            new VersionManager(this, new VersionManager.CallBack() {
                @Override
                public void callBack(String s) {
                    try {
                        AdPreference.getInstances(getActivity()).saveAppVersion(s);
                    } catch (Exception e) {
                    }
                }
            }).execute();
        }catch (Exception ignored){}

        init();
    }


    /**
     * Opens the home screen and finishes the splash, so Back does not return to it.
     */
    public void startNewActivity() {
        startActivity(new Intent(this.getActivity(), Main2Activity.class));
        finish();
    }


    private void init() {
        try {
            // The asset stream and progress bar are handed to the task. An asset that cannot be
            // opened throws before execute and is logged at assert level.
            Decompress.Files(this, getAssets().open("aidl"), findViewById(R.id.progressBar)).execute();
        } catch (Exception e) {
            Log.println(Log.ASSERT, "Error", "" + e);
        }
    }

    private SplashActivity getActivity() {
        return this;
    }
}
