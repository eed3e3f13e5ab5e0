/*
 * Robolectric tests of Main2Activity, the home screen reached from the splash. home() sets up the
 * interstitial singleton before building the activity, because the start button goes through it.
 * The tests check which activity starts, which toast or popup appears, and how the stored ad JSON
 * in ADS fills the lamp's ad grid.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.frame.activities.AlbumActivity;
import com.bramerel.frame.activities.FrameSelect;
import com.bramerel.frame.activities.Main2Activity;
import com.bramerel.frame.utills.AdPreference;
import com.bramerel.frame.utills.IntersrtitialAdUtill;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * Three entries: one special, one plain and one without isSpecial; the grids are expected to
     * show two, so the entry missing isSpecial is left out.
     */
    static final String ADS = "{\"ads\":[{\"pg\":\"a.special\",\"img\":\"x\",\"isSpecial\":true},"
            + "{\"pg\":\"a.plain\",\"img\":\"y\",\"isSpecial\":false},{\"pg\":\"a.broken\",\"img\":\"z\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home screen as the splash leaves it: the interstitial set up, then Main2Activity. */
    private ActivityController<Main2Activity> home() {
        // Must come before the build, because with() returns whatever init stored last.
        IntersrtitialAdUtill.init(app);
        return Robolectric.buildActivity(Main2Activity.class).setup();
    }

    private static String next(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensFramesAfterTheLoadedInterstitialOrAtOnce() {
        Main2Activity activity = home().get();
        activity.findViewById(R.id.btn_start).performClick();
        // Nothing starts on the click itself, because the loaded interstitial is shown; the frames
        // screen opens only when it closes during the idle.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FrameSelect.class.getName(), next(shadowOf(activity)));

        // A fresh init has no loaded ad yet, so show returns false and the frames screen opens at
        // once.
        IntersrtitialAdUtill.init(app);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(FrameSelect.class.getName(), next(shadowOf(activity)));
    }

    @Test
    public void myCreationAsksForReadPermissionThenOpensAlbum() {
        Main2Activity activity = home().get();
        activity.findViewById(R.id.my_creation).performClick();
        // Without the permission the tap requests it under code 201, which Robolectric records as
        // a started permission intent.
        assertEquals(201, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // A denied answer only shows a toast.
        activity.onRequestPermissionsResult(201, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No permission to read external storage.", ShadowToast.getTextOfLatestToast());

        // The grant is recorded first so that the later permission check succeeds and the album
        // opens after idling.
        shadowOf(app).grantPermissions(read);
        activity.onRequestPermissionsResult(201, read, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlbumActivity.class.getName(), next(shadowOf(activity)));
    }

    @Test
    public void rateOpensTheStorePageOrToasts() {
        Main2Activity activity = home().get();
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.bramerel.frame", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes starting an unresolvable intent fail, so the screen falls
        // back to a toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsPinnedToTheBottomOnceLoaded() {
        Main2Activity activity = home().get();
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout parent = activity.findViewById(R.id.activity_main2_parent);
        // Once loaded, the banner is the last child of the root RelativeLayout and must be pinned
        // with ALIGN_PARENT_BOTTOM.
        View banner = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void lampShowsHintAndTogglesTheStoredAdsGrid() {
        // Ads are saved before the build, so the screen finds them when it is created.
        AdPreference.getInstances(app).saveAppData(ADS);
        ActivityController<Main2Activity> controller = home();
        Main2Activity activity = controller.get();
        AnimationDrawable lampAnimation = (AnimationDrawable) activity.findViewById(R.id.img_lamp).getBackground();
        assertTrue(lampAnimation.isRunning());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transitions_container).getVisibility());
        // The hint popup must be showing once 300 ms of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Close Ad From Click On Cake", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()).getText().toString());

        RecyclerView grid = activity.findViewById(R.id.custom_ad_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The special entry spans two columns and the plain one spans one.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an entry opens the store page for its pg package.
        assertEquals("market://details?id=a.special", shadowOf(activity).getNextStartedActivity().getDataString());

        // Each lamp tap toggles the grid between gone and visible.
        activity.findViewById(R.id.img_lamp).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.img_lamp).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Pausing the activity must stop the lamp animation.
        controller.pause();
        assertFalse(lampAnimation.isRunning());
    }

    @Test
    public void lampContainerIsGoneWithNoStoredAds() {
        // With no stored ads the lamp container is hidden.
        assertEquals(View.GONE, home().get().findViewById(R.id.transitions_container).getVisibility());
    }
}
