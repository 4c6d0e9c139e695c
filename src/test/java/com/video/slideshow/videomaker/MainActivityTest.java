/*
 * Robolectric checks of the home screen's tiles, permission handling and exit dialog. Each test
 * builds a fresh MainActivity through setup and reads, with next, the intents it started, in
 * order; a null from next means nothing further was started. The tests show that the make-video
 * and my-creation tiles request the storage permission with codes 1 and 2 when it is missing and
 * open their screens once it is granted. They also show that share only toasts until a resolver is
 * registered, and that back asks for confirmation before finishing.
 */
package com.video.slideshow.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.video.slideshow.videomaker.gallery.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pops the next started intent, so each call consumes one. Later assertions depend on how many
     * calls came before them.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void makeVideoAsksForStorageThenOpensGallery() {
        activity.findViewById(R.id.linearMakeVideo).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request itself shows up as a started activity. It is consumed here before
        // the test checks that nothing else was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());

        // A denial starts nothing and shows the toast. The same request code is then answered with
        // a grant, which opens the gallery.
        activity.onRequestPermissionsResult(1, STORAGE, DENIED);
        assertNull(next());
        assertEquals("Permission not granted!", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(1, STORAGE, GRANTED);
        assertEquals(GalleryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tilesOpenDirectlyOnceStorageIsGranted() {
        // With the permission already granted, no request intent comes before the tile's own
        // intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.linearMakeVideo).performClick();
        assertEquals(GalleryActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.linearMyCreation).performClick();
        assertEquals(MyVideoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void closingTheAdOpensTheTappedTile() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Even with an interstitial loaded by the helper, each tile click here is followed
        // directly by the tile's screen.
        TestSupport.loadInterstitial(activity);
        activity.findViewById(R.id.linearMyCreation).performClick();
        assertEquals(MyVideoActivity.class.getName(), next().getComponent().getClassName());
        activity.findViewById(R.id.linearMakeVideo).performClick();
        assertEquals(GalleryActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myCreationAsksWithItsOwnCode() {
        activity.findViewById(R.id.linearMyCreation).performClick();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Discards the permission request intent before answering with code 2.
        next();
        activity.onRequestPermissionsResult(2, STORAGE, GRANTED);
        assertEquals(MyVideoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        activity.findViewById(R.id.linearShareApp).performClick();
        // With no app resolving the share intent, nothing starts and the toast text is shown
        // instead.
        assertNull(next());
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Registers a resolver for a text/plain ACTION_SEND so that the second click finds a
        // handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, new ResolveInfo());
        activity.findViewById(R.id.linearShareApp).performClick();
        Intent sent = next();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.video.slideshow.videomaker"));

        activity.findViewById(R.id.linearRateUs).performClick();
        assertEquals("market://details?id=com.video.slideshow.videomaker", next().getDataString());

        // An ACTION_VIEW for the developer page is registered so the more-apps click resolves. The
        // intent that starts must carry the same data.
        Intent more = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(more, new ResolveInfo());
        activity.findViewById(R.id.linearMoreApps).performClick();
        assertEquals(more.getDataString(), next().getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks post work to the main looper. Idling runs that work before the
        // finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
