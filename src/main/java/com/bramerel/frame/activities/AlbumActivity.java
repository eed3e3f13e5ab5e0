/*
 * Reuses the FrameSelect grid for saved pictures. It lists the app's external Pictures folder,
 * newest first, and sends a tapped picture to the share screen instead of the editor.
 */
package com.bramerel.frame.activities;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved creations, newest first; a tap opens the share screen.
 */
public class AlbumActivity extends FrameSelect {

    @Override
    protected File[] listFiles() {
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The arguments are swapped, b before a, so larger timestamps sort first;
                    // times 2000 and 1000 come out as 2000 then 1000.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        return files;
    }

    @Override
    protected void onFileClick(File file) {
        HomeActivity.openShare(this, file);
    }
}
