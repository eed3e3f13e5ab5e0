/*
 * One end-to-end Robolectric test of the splash. AsyncTasks run inline, and the test then checks
 * the unpacked frames, the stored ad JSON and version text, and the move to the home screen.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramerel.frame.activities.Main2Activity;
import com.bramerel.frame.activities.SplashActivity;
import com.bramerel.frame.utills.AdPreference;
import com.bramerel.frame.utills.Decompress;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Needs the stand-in server of stubs/server up (see README). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashUnpacksFramesStoresAdsAndVersionThenOpensHome() throws Exception {
        // Running AsyncTask work directly on the calling thread lets the download and the unzip
        // finish within the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String[] frames = Decompress.framesDir(splash).list();
        Arrays.sort(frames);
        // File listing order is not guaranteed, so the names are sorted before comparing.
        assertArrayEquals(new String[]{"frame1.png", "frame2.png", "frame3.png"}, frames);
        // The stored ad text must match stubs/server/ads.json exactly, read as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/ads.json")), "UTF-8"),
                AdPreference.getInstances(splash).getAppData());
        // The version text is kept as fetched, trailing newline included, because the download
        // reads the whole body.
        assertEquals("1.0\n", splash.getSharedPreferences("ad_pref", 0).getString("app_version", null));
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the home screen.
        assertTrue(splash.isFinishing());
    }
}
