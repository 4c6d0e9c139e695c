/*
 * Robolectric tests for picking a song in MusicActivity and for adding that song to the slideshow
 * in SelectAudioActivity. setUp resets the shared player state and registers two song files with
 * the fake media store and with the media player shadow. openSongs waits until the song list has
 * loaded, and row builds one row from the adapter so a test can click it. applySong drives the
 * picker the way the slideshow launches it and then feeds the picker's result back. The tests
 * cover listing, play and pause, back, mixing and removing music, re-mixing after a duration
 * change, and a failed merge.
 */
package com.video.slideshow.videomaker;

import static com.video.slideshow.videomaker.TestSupport.duration;
import static com.video.slideshow.videomaker.TestSupport.makeImage;
import static com.video.slideshow.videomaker.TestSupport.makeSong;
import static com.video.slideshow.videomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.video.slideshow.videomaker.TestSupport.MediaProvider;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.music.MusicActivity;
import com.video.slideshow.videomaker.music.MusicPlayer;
import com.video.slideshow.videomaker.music.PlaybackState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.FfprobeRetriever.class)
public class MusicTest {
    private File song;

    @Before
    public void setUp() {
        TestSupport.startGraphics();
        MediaProvider.install();
        FileUtils.createAppDirectories();
        // MusicPlayer is a singleton and PlaybackState keeps static fields, so both outlive a
        // single test in the same JVM; clearing them here keeps one test's playing song or
        // playlist from leaking into the next.
        MusicPlayer.getInstance().stopPlayback(false, true);
        PlaybackState.currentItem = null;
        PlaybackState.playlist.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        song = makeSong(new File(dir, "tone.mp3"), 1);
        File other = makeSong(new File(dir, "other.mp3"), 2);
        // The ids 7 and 8 are what the play test checks through getCurrent().getId(). The last
        // argument shows up in the row as the duration, so 2000 for "Other" reads "0:02".
        MediaProvider.addSong(7, "Tone", "Tester", song, 1000);
        MediaProvider.addSong(8, "Other", "Someone", other, 2000);
        // ShadowMediaPlayer only prepares data sources that have registered media info.
        // MediaInfo(1000, 0) gives each file a 1000 ms duration and no preparation delay, so
        // playback starts at once when a row is tapped.
        for (File file : new File[]{song, other}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private static MusicActivity openSongs() {
        final MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listSongs);
        // The list fills asynchronously, so wait until the adapter holds exactly as many rows as
        // the provider has songs; with an empty provider this holds as soon as the adapter reports
        // 0.
        waitFor("songs", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == MediaProvider.songs.size();
            }
        });
        return activity;
    }

    private static View row(MusicActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listSongs);
        // Passing a null convertView makes the adapter inflate and bind a fresh row for that
        // position, whether or not the ListView has laid out any children yet.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void deviceSongsAreListed() {
        // Position 1 is the second song registered in setUp, "Other" by "Someone", whose 2000 ms
        // shows as 0:02 in the duration line.
        View row = row(openSongs(), 1);
        assertEquals("Other", ((TextView) row.findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        assertEquals("0:02 | Someone", ((TextView) row.findViewById(R.id.inflate_allsong_textsongArtisName_duration)).getText().toString());
    }

    @Test
    public void emptyMediaStoreListsNoSongs() {
        MediaProvider.songs.clear();
        ListView list = openSongs().findViewById(R.id.listSongs);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingASongPlaysItAndTheButtonOrASecondTapPauses() {
        MusicActivity activity = openSongs();
        // Tapping row 0 starts song 7 and shows its title in the bottom bar. The play button then
        // toggles between paused and playing, and tapping the row of the song already playing
        // stops it again.
        row(activity, 0).performClick();
        assertFalse(MusicPlayer.getInstance().isStopped());
        assertEquals(7, MusicPlayer.getInstance().getCurrent().getId());
        assertEquals("Tone", ((TextView) activity.findViewById(R.id.txt_playesongname)).getText().toString());

        activity.findViewById(R.id.bottombar_play).performClick();
        assertTrue(MusicPlayer.getInstance().isStopped());
        activity.findViewById(R.id.bottombar_play).performClick();
        assertFalse(MusicPlayer.getInstance().isStopped());

        row(activity, 0).performClick();
        assertTrue(MusicPlayer.getInstance().isStopped());
    }

    @Test
    public void backReturnsNoSong() {
        MusicActivity activity = openSongs();
        activity.findViewById(R.id.imageback).performClick();
        // Leaving without choosing a song must report RESULT_CANCELED, so the caller keeps its
        // current audio.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Silent slideshow that the activity builds from the pictures.
     */
    private final String slide = FileUtils.getVideoTmpDirectory() + "/.slide_video_tmp.mp4";
    /**
     * Slideshow with the chosen song mixed in. The tests compare it with the VideoView path and
     * check that it is deleted when the music is removed.
     */
    private final String mixed = FileUtils.getVideoTmpDirectory() + "/.audio_video_tmp.mp4";

    /** Opens the slideshow of a red and a blue picture, two seconds each. */
    private SelectAudioActivity openSlideshow() {
        // Only pictures named .0.jpg and .1.jpg are picked up; SlideshowTest shows that a
        // differently named picture leaves ffmpeg with no input.
        makeImage(new File(FileUtils.getImagesDirectory(), ".0.jpg"), "red", 320, 240);
        makeImage(new File(FileUtils.getImagesDirectory(), ".1.jpg"), "blue", 320, 240);
        return SlideshowTest.open(new Intent(), slide);
    }

    /** Adds music from the slideshow: picks the song of the given row and applies it. */
    private static void applySong(SelectAudioActivity slideshow, int position) {
        slideshow.findViewById(R.id.rlAddMusic).performClick();
        // Robolectric records the picker launch instead of running it, so the test checks the
        // target class and keeps the intent for the reply.
        ShadowActivity.IntentForResult picker = shadowOf(slideshow).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), picker.intent.getComponent().getClassName());

        // A separate MusicActivity stands in for the launched picker. Its RESULT_OK and result
        // intent are handed to the slideshow through receiveResult with the original request
        // intent, as if the picker had returned.
        MusicActivity music = openSongs();
        row(music, position).performClick();
        music.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        shadowOf(slideshow).receiveResult(picker.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
    }

    @Test
    public void appliedSongIsRepeatedAndMixedIntoTheSlideshowThenRemoved() {
        SelectAudioActivity slideshow = openSlideshow();
        applySong(slideshow, 0);
        SlideshowTest.waitForVideo(slideshow, mixed);
        // The audio track must cover the whole 4-second video (two photos at two seconds each), so
        // the one-second song is repeated to reach about 4.0 s, within 0.2 s.
        assertEquals(4.0, duration(mixed, "a"), 0.2);
        assertEquals("Tone", ((TextView) slideshow.findViewById(R.id.txt_playesongname)).getText().toString());
        assertEquals(View.VISIBLE, slideshow.findViewById(R.id.btnDeleteMusic).getVisibility());

        // Deleting the music removes the mixed file, points the VideoView back at the silent slide
        // video, and brings back the change-music button with an empty song name.
        slideshow.findViewById(R.id.btnDeleteMusic).performClick();
        assertFalse(new File(mixed).exists());
        assertEquals(slide, shadowOf((VideoView) slideshow.findViewById(R.id.videoView)).getVideoPath());
        assertEquals(View.VISIBLE, slideshow.findViewById(R.id.btnMusicChange).getVisibility());
        assertEquals("", ((TextView) slideshow.findViewById(R.id.txt_playesongname)).getText().toString());
    }

    @Test
    public void newSecondsPerPhotoMixTheSongInAgain() {
        final SelectAudioActivity slideshow = openSlideshow();
        applySong(slideshow, 0);
        SlideshowTest.waitForVideo(slideshow, mixed);

        // Entry 0 of the duration dialog is one second per photo (SlideshowTest checks the label
        // "1.0f"), so the rebuilt slideshow is 2 × 1.0 = 2 s long and the song has to be mixed in
        // again.
        slideshow.findViewById(R.id.linearEffect).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The mixed file exists from the first mix, so the condition also requires the VideoView
        // to show it before the test exports.
        waitFor("song mixed into the rebuilt slideshow", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return new File(mixed).exists() && mixed.equals(shadowOf((VideoView) slideshow.findViewById(R.id.videoView)).getVideoPath());
            }
        });
        slideshow.findViewById(R.id.imageDone).performClick();
        String exported = SlideshowTest.nextStarted(slideshow).getStringExtra("extra.video.entity");
        // The exported audio follows the rebuilt 2-second video rather than the earlier 4-second
        // one.
        assertEquals(2.0, duration(exported, "a"), 0.2);
    }

    @Test
    public void failedMergeFreesTheScreenAndExportsTheSilentSlideshow() {
        SelectAudioActivity slideshow = openSlideshow();
        // Listed by the media store but no longer on the device.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp3");
        // The file is never written. It is registered with the media store and the media player
        // shadow, so it appears as row 2 and can be selected, but merging it fails.
        MediaProvider.addSong(9, "Gone", "Nobody", gone, 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(gone.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        applySong(slideshow, 2);
        waitFor("merge failure", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return "Merge video fail".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the failure toast the progress dialog must be dismissed, otherwise the slideshow
        // screen would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        slideshow.findViewById(R.id.imageDone).performClick();
        File exported = new File(SlideshowTest.nextStarted(slideshow).getStringExtra("extra.video.entity"));
        // Equal lengths show that the export is a straight copy of the silent slide video, with no
        // audio added.
        assertEquals(new File(slide).length(), exported.length());
    }
}
