/*
 * Robolectric tests for SelectAudioActivity, which builds a slideshow video with ffmpeg from
 * numbered pictures, rebuilds it when the seconds per photo change, optionally draws a theme frame
 * over it, and exports it to the my-videos directory. setUp writes a red landscape picture and a
 * blue portrait picture. The static helpers open, waitForVideo and nextStarted poll until the
 * asynchronous work shows up, and MusicTest reuses them. Other tests cover ffmpeg refusing the
 * input, a missing ffmpeg program, and confirming back.
 */
package com.video.slideshow.videomaker;

import static com.video.slideshow.videomaker.TestSupport.centrePixel;
import static com.video.slideshow.videomaker.TestSupport.duration;
import static com.video.slideshow.videomaker.TestSupport.makeImage;
import static com.video.slideshow.videomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.i.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.FfprobeRetriever.class)
public class SlideshowTest {
    private final String slide = FileUtils.getVideoTmpDirectory() + "/.slide_video_tmp.mp4";

    @Before
    public void setUp() {
        TestSupport.startGraphics();
        FileUtils.createAppDirectories();
        makeImage(new File(FileUtils.getImagesDirectory(), ".0.jpg"), "red", 320, 240);
        makeImage(new File(FileUtils.getImagesDirectory(), ".1.jpg"), "blue", 240, 320);
    }

    /**
     * The activity counts as ready only once its VideoView points at the expected file, which
     * happens after the video build finishes.
     */
    static SelectAudioActivity open(Intent intent, final String expectedVideo) {
        final SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class, intent).setup().get();
        waitForVideo(activity, expectedVideo);
        return activity;
    }

    static void waitForVideo(SelectAudioActivity activity, final String path) {
        final VideoView video = activity.findViewById(R.id.videoView);
        waitFor("video " + path, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return path.equals(shadowOf(video).getVideoPath());
            }
        });
    }

    static Intent nextStarted(final SelectAudioActivity activity) {
        // A one-element array lets the anonymous Condition store the intent, since it cannot
        // assign a local variable. getNextStartedActivity removes the intent it returns, so the
        // intent has to be kept on the poll that finds it.
        final Intent[] next = new Intent[1];
        waitFor("next screen", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    @Test
    public void chosenSecondsPerPhotoBuildTheSlideshow() {
        DurationActivity durations = Robolectric.buildActivity(DurationActivity.class).setup().get();
        ListView list = durations.findViewById(R.id.listDuration);
        // Row 3 of the duration list is "2.5" seconds per photo, so the two pictures give 2 × 2.5
        // = 5.0 s of video.
        list.getAdapter().getView(3, null, list).performClick();
        Intent chosen = shadowOf(durations).getNextStartedActivity();
        assertEquals("2.5", chosen.getStringExtra("duration_val"));

        open(chosen, slide);
        assertEquals(5.0, duration(slide, "v"), 0.2);
    }

    @Test
    public void durationDialogRebuildsTheSlideshow() {
        SelectAudioActivity activity = open(new Intent(), slide);
        // The default build is 4.0 s (two photos at two seconds). Deleting the file lets the wait
        // below see the rebuild write it again.
        assertEquals(4.0, duration(slide, "v"), 0.2);
        new File(slide).delete();

        activity.findViewById(R.id.linearEffect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        waitFor("rebuilt video", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return new File(slide).exists() && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Entry 0 sets one second per photo, shown as "1.0f", which halves the video to 2.0 s.
        assertEquals("1.0f", ((TextView) activity.findViewById(R.id.durationfloat)).getText().toString());
        assertEquals(2.0, duration(slide, "v"), 0.2);
    }

    @Test
    public void exportWithoutFrameCopiesIntoMyVideosThenPreviews() {
        SelectAudioActivity activity = open(new Intent(), slide);
        activity.findViewById(R.id.imageDone).performClick();
        Intent preview = nextStarted(activity);
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        File exported = new File(preview.getStringExtra("extra.video.entity"));
        assertEquals(FileUtils.getMyVideosDirectory(), exported.getParent());
        // Same length as the slide video, since without a frame the export is a plain copy.
        assertEquals(new File(slide).length(), exported.length());
    }

    /** Taps the first theme after "none" and waits until its picture is saved for the overlay. */
    private static RecyclerView pickFirstFrame(SelectAudioActivity activity) {
        // Themes are written to this file in the frames directory before they are drawn over the
        // video, so its presence shows the pick has been applied.
        final File border = new File(FileUtils.getFramesDirectory(), ".imageborder.jpg");
        RecyclerView themes = activity.findViewById(R.id.recyclerViewTheme);
        // Child 0 of the theme list is "none", so child 1 is the first real frame.
        themes.getChildAt(1).performClick();
        waitFor("theme saved", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return border.exists();
            }
        });
        return themes;
    }

    @Test
    public void themeFrameIsDrawnIntoTheExportedVideo() {
        SelectAudioActivity activity = open(new Intent(), slide);
        pickFirstFrame(activity);

        activity.findViewById(R.id.imageDone).performClick();
        Intent preview = nextStarted(activity);
        String framed = preview.getStringExtra("extra.video.entity");
        assertEquals(SelectAudioActivity.frameVideoPath, framed);
        // The framed export is written directly into the my-videos directory, at the path the
        // activity keeps in frameVideoPath.
        assertTrue(framed.startsWith(FileUtils.getMyVideosDirectory()));
        assertEquals(4.0, duration(framed, "v"), 0.2);
        // The half-transparent frame shows the red slide, then the blue one, through it.
        int[] red = centrePixel(framed, 0.5);
        // At 0.5 s the first (red) slide shows and at 2.5 s the second (blue) one, given two
        // seconds per photo. The red channel must drop and the blue rise by more than 60 between
        // them.
        int[] blue = centrePixel(framed, 2.5);
        assertTrue(Arrays.toString(red) + " then " + Arrays.toString(blue), red[0] > blue[0] + 60 && blue[2] > red[2] + 60);
    }

    @Test
    public void afterTheAdTheFramedExportIsPreviewed() {
        SelectAudioActivity activity = open(new Intent(), slide);
        pickFirstFrame(activity);
        // With an interstitial loaded, Done goes through the ad first. Afterwards the framed video
        // must still be the one passed to the preview.
        TestSupport.loadInterstitial(activity);
        activity.findViewById(R.id.imageDone).performClick();
        assertEquals(SelectAudioActivity.frameVideoPath, nextStarted(activity).getStringExtra("extra.video.entity"));
    }

    @Test
    public void noneAfterAFrameExportsTheUnframedCopy() {
        SelectAudioActivity activity = open(new Intent(), slide);
        RecyclerView themes = pickFirstFrame(activity);
        // Picking "none" after a frame must switch the export back to a plain copy of the slide
        // video.
        themes.getChildAt(0).performClick();

        activity.findViewById(R.id.imageDone).performClick();
        File exported = new File(nextStarted(activity).getStringExtra("extra.video.entity"));
        assertEquals(FileUtils.getMyVideosDirectory(), exported.getParent());
        assertEquals(new File(slide).length(), exported.length());
    }

    @Test
    public void refusedCommandShowsTheFailureToast() {
        // One picture that is not named .0.jpg: ffmpeg finds no input.
        FileUtils.clearDirectory(FileUtils.getImagesDirectory());
        // The activity is built without waiting for a video, since the build is expected to fail
        // and only the toast is awaited.
        makeImage(new File(FileUtils.getImagesDirectory(), "photo.jpg"), "red", 320, 240);
        Robolectric.buildActivity(SelectAudioActivity.class).setup();
        waitFor("failure toast", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return "Create slide video failure".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void deviceWithoutFfmpegIsToldAndTheScreenCloses() {
        // The system property is read as the ffmpeg program to run. It is cleared in finally so
        // later tests in the same JVM use the normal program.
        System.setProperty("ffmpeg.program", "/nonexistent/ffmpeg");
        try {
            SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
            waitFor("runner done", new TestSupport.Condition() {
                @Override
                public boolean holds() {
                    // Any toast means the runner has given up. The dialog checked next is the
                    // first one shown, not the latest, and pressing its positive button must close
                    // the screen.
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("ffmpeg.program");
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        SelectAudioActivity activity = open(new Intent(), slide);
        // Back opens a confirmation dialog, and its positive button finishes the activity once the
        // main looper has run the posted work.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
