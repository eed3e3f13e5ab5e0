/*
 * An AsyncTask that unzips a stream. doInBackground writes the entries into the frames folder and
 * publishes one step per entry, onProgressUpdate advances the splash's progress bar on the main
 * thread, and onPostExecute tells the SplashActivity to move on. framesDir is the shared location
 * that FrameSelect and the tests read. The ZipInputStream closes the given stream, and a failure
 * part way through is only logged, so the splash continues either way.
 */
package com.bramerel.frame.utills;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.bramerel.frame.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips the frames into the frames folder, one progress step an entry, then leaves the splash.
 */
public class Decompress extends AsyncTask<Void, Integer, Void> {
    private final SplashActivity activity;
    private final InputStream in;
    private final ProgressBar progressBar;

    private Decompress(SplashActivity activity, InputStream in, ProgressBar progressBar) {
        this.activity = activity;
        this.in = in;
        this.progressBar = progressBar;
    }

    /**
     * Only builds the task; the caller still has to execute it.
     */
    public static Decompress Files(SplashActivity activity, InputStream in, ProgressBar progressBar) {
        return new Decompress(activity, in, progressBar);
    }

    public static File framesDir(Context context) {
        return new File(context.getFilesDir(), "frames");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        File dir = framesDir(activity);
        // Creates the folder on first run and does nothing when it already exists.
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // Each entry is written directly under its name in the frames folder, overwriting
                // any file of the same name.
                try (OutputStream out = new FileOutputStream(new File(dir, entry.getName()))) {
                    int n;
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry, at most 8192 bytes at a time.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                // One unit per entry, so three frames advance the bar by 3 in total.
                publishProgress(1);
            }
        } catch (Exception e) {
            Log.println(Log.ASSERT, "Error", "" + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.incrementProgressBy(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.startNewActivity();
    }
}
