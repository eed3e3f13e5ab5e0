/*
 * Robolectric tests of ShareActivity and the album. share() opens the share screen with a fixed
 * path and content URI. chosen() unwraps the chooser intent the screen started, so tests can check
 * the inner intent's package, action and stream.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bramerel.frame.activities.AlbumActivity;
import com.bramerel.frame.activities.ShareActivity;
import com.bramerel.frame.utills.AdPreference;
import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Same form as the URIs HomeActivity.openShare builds, so the album test can compare against
     * it with only the name changed.
     */
    private static final String URI = "content://com.bramerel.frame.fileprovider/creations/a.jpg";

    private static ShareActivity share() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_IMAGE_PATH, "/a.jpg").putExtra(ShareActivity.EXTRA_IMAGE_URI, URI);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static Intent chosen(ShareActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareToAnAppOpensItsChooserWhenInstalledElseToasts() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package makes the screen treat that app as installed; the other share
        // target is not registered, so its button shows a toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ShareActivity activity = share();
        activity.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("com.whatsapp", chosen(activity).getPackage());
        activity.findViewById(R.id.btn_fb).performClick();
        assertEquals("You Have not facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToAnyAppCarriesTheStream() {
        ShareActivity activity = share();
        activity.findViewById(R.id.btn_share).performClick();
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The URI extra is parsed back and sent as the stream.
        assertEquals(Uri.parse(URI), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void adGridHoldsTheStoredEntriesAndBadJsonStillGetsTheBanner() {
        // The stored ADS JSON gives two grid entries, as on the home screen.
        AdPreference.getInstances(RuntimeEnvironment.getApplication()).saveAppData(Main2ActivityTest.ADS);
        RecyclerView grid = share().findViewById(R.id.custom_ad_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Unparseable JSON must not stop the screen; after idling, the banner is still the root
        // layout's last child.
        AdPreference.getInstances(RuntimeEnvironment.getApplication()).saveAppData("not json");
        ShareActivity activity = share();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = activity.findViewById(R.id.activity_shares);
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void albumListsCreationsNewestFirstAndOpensShare() throws Exception {
        EditorTest.forgetFileProviderFolders();
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File older = new File(pictures, "a.jpg");
        File newer = new File(pictures, "b.jpg");
        older.createNewFile();
        newer.createNewFile();
        // A modification time of 1000 ms after the epoch puts a.jpg far older than the
        // just-created b.jpg, so b.jpg sorts first.
        older.setLastModified(1000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 holds the newest file.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(newer.getPath(), intent.getStringExtra(ShareActivity.EXTRA_IMAGE_PATH));
        assertEquals(URI.replace("a.jpg", "b.jpg"), intent.getStringExtra(ShareActivity.EXTRA_IMAGE_URI));
    }
}
