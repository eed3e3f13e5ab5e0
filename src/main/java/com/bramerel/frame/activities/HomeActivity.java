/*
 * Runs the editor. The frame path from the FRAME extra is decoded onto the frame image, and
 * TextHelper is handed this activity so text bitmaps can come back through addView. Save renders
 * the whole picture group to a JPEG and opens the share screen. The text panel's visibility is
 * shared state: the text button shows it, while addView and Back hide it. AlbumActivity also uses
 * openShare, so both routes give ShareActivity the same path and content URI extras.
 */
package com.bramerel.frame.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramerel.frame.R;
import com.bramerel.frame.helper.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The editor: the chosen frame on the picture, text layers from the text panel, and Save.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key holding the chosen frame's file path.
     */
    public static final String FRAME = "frame";
    private ViewGroup picture;
    private View textPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        picture = findViewById(R.id.picture);
        textPanel = findViewById(R.id.text_panel);
        ((ImageView) findViewById(R.id.img_frame)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(FRAME)));
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // The instance is not stored; anything it needs from the editor has to go through the
        // activity passed in.
        new TextHelper(this);
    }

    /**
     * Adds a bitmap as a centred, wrap-content layer at the given child index of the picture
     * group, then hides the text panel; later children draw on top, so the index decides stacking.
     */
    public void addView(int index, Bitmap bitmap) {
        ImageView layer = new ImageView(this);
        layer.setImageBitmap(bitmap);
        picture.addView(layer, index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textPanel.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open text panel and leaves the editor only once the panel is
        // already hidden.
        if (textPanel.getVisibility() == View.VISIBLE) {
            textPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than the text button saves; in this class only btn_text and btn_save
        // register this listener.
        if (v.getId() == R.id.btn_text) {
            textPanel.setVisibility(View.VISIBLE);
        } else {
            save();
        }
    }

    private void save() {
        // Renders at the group's current size, so the group must already be laid out; a zero width
        // or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps successive saves distinct, giving names of the form
        // frame_<millis>.jpg.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "Could not save the picture.", Toast.LENGTH_SHORT).show();
            // On a write failure the user sees a toast and the share screen is not opened.
            return;
        }
        openShare(this, file);
    }

    /**
     * Sends both the raw path and a FileProvider content URI whose authority is the package name
     * plus .fileprovider; other apps read the picture through the URI.
     */
    static void openShare(Activity activity, File file) {
        activity.startActivity(new Intent(activity, ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_IMAGE_PATH, file.getPath())
                .putExtra(ShareActivity.EXTRA_IMAGE_URI, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file).toString()));
    }
}
