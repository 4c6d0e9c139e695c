/*
 * Robolectric tests for PreviewVideoActivity, opened with a video path in the "extra.video.entity"
 * extra. The file is never created; the VideoView shadow only records the path and its play state,
 * which is enough to check playback handling. The ActivityController is kept so a test can pause
 * and resume the activity. Other tests check the share buttons, home, and back by reading the
 * intents the activity starts.
 */
package com.video.slideshow.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final File video = new File("/sdcard/SlideshowMaker/MyVideos/2026_02_01_1000.mp4");
    private ActivityController<PreviewVideoActivity> controller;
    private PreviewVideoActivity activity;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra("extra.video.entity", video.getPath());
        controller = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void playsAndResumesWhereItWasPaused() {
        VideoView player = activity.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        // The position seeked before pause must come back on resume. The seek to 0 while paused is
        // overwritten, so the player reports 1500 again.
        player.seekTo(1500);

        controller.pause();
        assertFalse(player.isPlaying());
        player.seekTo(0);
        controller.resume();
        assertTrue(player.isPlaying());
        assertEquals(1500, player.getCurrentPosition());
    }

    @Test
    public void appShareGoesToTheAppOrItsStorePage() {
        activity.findViewById(R.id.btnShareWhatsApp).performClick();
        // With no app that handles the share, the button opens the store page instead.
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());

        // Registering a ResolveInfo for ACTION_SEND of video/mp4 makes the package manager report
        // the app as installed, so the second tap sends the video straight to that package.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.name = "com.whatsapp.ShareActivity";
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.applicationInfo = new ApplicationInfo();
        whatsApp.activityInfo.applicationInfo.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("video/mp4"), whatsApp);
        activity.findViewById(R.id.btnShareWhatsApp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getComponent().getPackageName());
        assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreOpensTheChooser() {
        activity.findViewById(R.id.btnShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(video), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeGoesBackToTheHomeScreen() {
        activity.findViewById(R.id.imageHome).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bits set, and the
        // preview itself finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCloses() {
        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
