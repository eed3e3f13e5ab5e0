/*
 * Reads a whole URL body as UTF-8 text off the main thread. The public constructor takes the
 * address from the ad_url string resource, while the package-private one lets VersionManager
 * supply a different address.
 */
package com.bramerel.frame.utills;

import android.content.Context;
import android.os.AsyncTask;

import com.bramerel.frame.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the ad JSON text in the background and hands it to the callback on the main thread. A
 * failed request calls nothing.
 */
public class DownloadFileFromURL extends AsyncTask<Void, Void, String> {

    public interface CallBack {
        void callBack(String s);
    }

    private final String url;
    private final CallBack callBack;

    public DownloadFileFromURL(Context context, CallBack callBack) {
        this(context.getString(R.string.ad_url), callBack);
    }

    DownloadFileFromURL(String url, CallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as one token; an empty body makes next throw, which counts as a failed
            // request.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            callBack.callBack(s);
        }
    }
}
