/*
 * Builds an intent of the given action for one JPEG content URI and starts it through a chooser
 * from the stored context.
 */
package com.bramerel.frame.utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares an image with any app through a chooser.
 */
public class ShareUtills {
    private final Context context;

    private ShareUtills(Context context) {
        this.context = context;
    }

    public static ShareUtills getInstances(Context context) {
        return new ShareUtills(context);
    }

    public void sendwork(String action, Uri uri) {
        Intent intent = new Intent(action);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The real intent is wrapped inside the chooser intent, under EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
