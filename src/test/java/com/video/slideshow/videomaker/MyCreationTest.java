/*
 * Robolectric tests for MyVideoActivity, the grid of finished videos in the my-videos directory.
 * setUp writes two short videos with different modification times. openList waits until every item
 * has a laid-out child, row picks a child by index, menu opens a row's overflow popup and clicks
 * one entry, and answer presses a dialog button. The tests check newest-first order, the empty
 * state, opening the preview, delete with confirmation, and sharing.
 */
package com.video.slideshow.videomaker;

import static com.video.slideshow.videomaker.TestSupport.makeVideo;
import static com.video.slideshow.videomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.i.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.FfprobeRetriever.class)
public class MyCreationTest {
    private File older;
    private File newer;

    @Before
    public void setUp() {
        TestSupport.startGraphics();
        FileUtils.createAppDirectories();
        // The two files get clearly different modification times (1e12 ms and 2e12 ms), so the
        // newest-first test has an unambiguous order.
        older = makeVideo(new File(FileUtils.getMyVideosDirectory(), "2026_01_01_1000.mp4"));
        older.setLastModified(1000000000000L);
        newer = makeVideo(new File(FileUtils.getMyVideosDirectory(), "2026_02_01_1000.mp4"));
        newer.setLastModified(2000000000000L);
    }

    private static MyVideoActivity openList() {
        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        waitFor("grid", new TestSupport.Condition() {
            @Override
            public boolean holds() {
                // The grid is filled asynchronously. Once the child count equals the item count,
                // every item has a child view, so getChildAt(position) in row matches the adapter
                // position.
                return grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount();
            }
        });
        return activity;
    }

    private static View row(MyVideoActivity activity, int position) {
        // Valid only because openList waited until every item had a laid-out child.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** Opens the row's item menu and picks the entry at the given position (0 Delete, 1 Share). */
    private static void menu(MyVideoActivity activity, int row, int entry) {
        row(activity, row).findViewById(R.id.overflow).performClick();
        // Idling the main looper lets the popup show before it is looked up. The second idle runs
        // the work posted by the item click, such as showing the dialog or starting the share.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view can wrap its ListView in other views, so it is searched instead
        // of cast.
        ListView entries = findList(popup.getContentView());
        entries.performItemClick(entries.getChildAt(entry), entry, entries.getItemIdAtPosition(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found. A leaf view that is not a ListView
     * fails the instanceof check in the loop, and the method returns null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the handlers the button click posted, so deletions and view updates are done before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosAreListedNewestFirst() {
        MyVideoActivity activity = openList();
        assertEquals(View.GONE, activity.findViewById(R.id.textNotFound).getVisibility());
        assertEquals("2026_02_01_1000", ((TextView) row(activity, 0).findViewById(R.id.title)).getText().toString());
        // The count field of a row shows the video's length as minutes:seconds.
        assertEquals("0:02", ((TextView) row(activity, 0).findViewById(R.id.count)).getText().toString());
        assertEquals("2026_01_01_1000", ((TextView) row(activity, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void noVideosShowsTheEmptyState() {
        older.delete();
        newer.delete();
        // Both videos are removed before the screen opens, so the grid has nothing to show and the
        // not-found text must be visible.
        assertEquals(View.VISIBLE, openList().findViewById(R.id.textNotFound).getVisibility());
    }

    @Test
    public void tappingAVideoOpensItsPreview() {
        MyVideoActivity activity = openList();
        row(activity, 1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // Row 1 is the older video because of the newest-first order, and its absolute path is
        // what the preview receives.
        assertEquals(older.getAbsolutePath(), preview.getStringExtra("extra.video.entity"));
    }

    @Test
    public void deleteAsksFirstAndRemovesOnlyOnYes() {
        MyVideoActivity activity = openList();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        menu(activity, 0, 0);
        // Answering No must leave both the file and the grid unchanged. Each Yes deletes the top
        // row, and after the last deletion the not-found text appears.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        menu(activity, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, grid.getAdapter().getItemCount());

        menu(activity, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textNotFound).getVisibility());
    }

    @Test
    public void shareSendsTheVideo() {
        MyVideoActivity activity = openList();
        // Row 1 (the older video) and menu entry 1 (Share). The started intent is a chooser that
        // wraps an ACTION_SEND of the file as video/mp4.
        menu(activity, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/mp4", share.getType());
        assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
