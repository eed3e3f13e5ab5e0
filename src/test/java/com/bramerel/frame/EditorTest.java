/*
 * Robolectric tests of the frame grid and the editor. editor() opens HomeActivity on a frame path
 * and shows the text panel. Each test then drives the views with clicks and checks the picture
 * group's child count, the panel's visibility, started intents or the saved files. The picture
 * group starts with one child, so a count of 2 means one text layer was added.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bramerel.frame.activities.FrameSelect;
import com.bramerel.frame.activities.HomeActivity;
import com.bramerel.frame.activities.ShareActivity;
import com.bramerel.frame.utills.Decompress;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static HomeActivity editor() {
        // frame1.png need not exist; a path that cannot be decoded just leaves the frame image
        // empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.FRAME, "frame1.png");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_text).performClick();
        // Idling the main looper runs anything the click posted before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tappedFrameOpensTheEditorWithIt() throws Exception {
        File frames = Decompress.framesDir(RuntimeEnvironment.getApplication());
        frames.mkdirs();
        // Empty files are enough, since listing and sorting use only the names.
        new File(frames, "a.png").createNewFile();
        new File(frames, "b.png").createNewFile();
        FrameSelect activity = Robolectric.buildActivity(FrameSelect.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid);
        // Position 1 holds b.png because FrameSelect sorts by name.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(new File(frames, "b.png").getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra(HomeActivity.FRAME));
    }

    @Test
    public void textInAChosenFontAndColourBecomesALayer() {
        HomeActivity activity = editor();
        EditText editText = activity.findViewById(R.id.edit_text);
        editText.setText("Hello");
        Typeface firstFont = editText.getTypeface();
        RecyclerView fonts = activity.findViewById(R.id.fonts);
        // Two fonts are listed; tapping the second must change the edit text's typeface.
        assertEquals(2, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotEquals(firstFont, editText.getTypeface());

        activity.findViewById(R.id.img_color).performClick();
        // Colour swatches are found by their ARGB int tag; tapping one must set that text colour
        // and close the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0xff2196f3).performClick();
        assertEquals(0xff2196f3, editText.getCurrentTextColor());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.img_ok).performClick();
        // The one starting child plus the new text layer.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.picture)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.text_panel).getVisibility());
    }

    @Test
    public void emptyTextActsAsBack() {
        HomeActivity activity = editor();
        // Confirming with no text adds no layer and only hides the panel, so the next Back
        // finishes the activity.
        activity.findViewById(R.id.img_ok).performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.picture)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.text_panel).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** FileProvider keeps each authority's folders across tests, while Robolectric gives each test new ones. */
    static void forgetFileProviderFolders() throws Exception {
        // Reflection reaches the private static cache; clearing it makes the next getUriForFile
        // resolve this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void saveWritesAJpegAndOpensShare() throws Exception {
        forgetFileProviderFolders();
        HomeActivity activity = editor();
        // Save runs synchronously on the click, so the file and the started intent exist at once.
        activity.findViewById(R.id.btn_save).performClick();
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra(ShareActivity.EXTRA_IMAGE_PATH));
        // The URI is the package's fileprovider authority, then a creations segment, then the file
        // name, for a file in the external Pictures folder.
        assertEquals("content://com.bramerel.frame.fileprovider/creations/" + saved[0].getName(), share.getStringExtra(ShareActivity.EXTRA_IMAGE_URI));
    }
}
