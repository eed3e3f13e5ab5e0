/*
 * Reuses DownloadFileFromURL's background fetch and main-thread callback, pointing it at the
 * version_url resource instead; its own CallBack type adds no methods.
 */
package com.bramerel.frame.utills;

import android.content.Context;

import com.bramerel.frame.R;

/**
 * Fetches the app's version text, as DownloadFileFromURL does the ad JSON.
 */
public class VersionManager extends DownloadFileFromURL {

    public interface CallBack extends DownloadFileFromURL.CallBack {
    }

    public VersionManager(Context context, CallBack callBack) {
        super(context.getString(R.string.version_url), callBack);
    }
}
