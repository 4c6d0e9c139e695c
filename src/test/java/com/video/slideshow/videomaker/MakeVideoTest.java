/*
 * Robolectric tests of the picking and editing steps. setUp prepares graphics and the test media
 * provider and creates the app folders, and openPicker starts GalleryActivity and captures the
 * picker request. The tests feed a two-item pick back as a ClipData result and check the saved
 * files' sizes with ffprobe. They also check that a cancelled pick toasts and finishes, and they
 * drive EditorActivity's panels to confirm that done blends the overlay into the corners and draws
 * text across the middle of every saved image.
 */
package com.video.slideshow.videomaker;

import static com.video.slideshow.videomaker.TestSupport.makeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.TestSupport.MediaProvider;
import com.video.slideshow.videomaker.gallery.GalleryActivity;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.ui.EditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {
    private File images;

    @Before
    public void setUp() {
        TestSupport.startGraphics();
        MediaProvider.install();
        FileUtils.createAppDirectories();
        images = new File(FileUtils.getImagesDirectory());
    }

    /**
     * Returns the picker request through pick[0]. The getNextStartedActivity call that follows
     * takes one entry off the started-activity queue, so that later checks see only what the
     * result handling starts.
     */
    private GalleryActivity openPicker(ShadowActivity.IntentForResult[] pick) {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        pick[0] = shadowOf(gallery).getNextStartedActivityForResult();
        shadowOf(gallery).getNextStartedActivity();
        return gallery;
    }

    @Test
    public void pickedImagesAreSavedInOrderAndTheEditorOpens() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Uri first = MediaProvider.addImage(makeImage(new File(dir, "a.png"), "red", 320, 240));
        Uri second = MediaProvider.addImage(makeImage(new File(dir, "b.jpg"), "blue", 200, 400));
        // A leftover file from an earlier run. The gallery must delete it when it clears the
        // folder.
        File stale = makeImage(new File(images, ".5.jpg"), "green", 16, 16);

        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        GalleryActivity gallery = openPicker(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick[0].intent.getAction());
        assertTrue(pick[0].intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two items in one ClipData send the activity down the multi-pick branch. Their order
        // decides that red becomes .0.jpg and blue becomes .1.jpg.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(gallery).receiveResult(pick[0].intent, Activity.RESULT_OK, picked);

        assertFalse(stale.exists());
        // ffprobe prints width and height, proving that each file kept its picked size and order:
        // 320x240 first, then 200x400.
        assertEquals("320,240", TestSupport.run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", images + "/.0.jpg"));
        assertEquals("200,400", TestSupport.run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", images + "/.1.jpg"));
        assertEquals(EditorActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cancelledPickerToastsAndFinishes() {
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        GalleryActivity gallery = openPicker(pick);
        shadowOf(gallery).receiveResult(pick[0].intent, Activity.RESULT_CANCELED, null);
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void editorDrawsOverlayAndTextOntoEverySavedImage() {
        // Two white square images make the overlay's blend and the text's contrast easy to
        // measure.
        makeImage(new File(images, ".0.jpg"), "white", 320, 320);
        makeImage(new File(images, ".1.jpg"), "white", 320, 320);
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Lets the panels' lists lay out and bind before any rows are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView overlays = editor.findViewById(R.id.recyclerView_filter);
        // Selects the second overlay row; the pixel check below compares against overlay_1.
        overlays.getChildAt(1).performClick();
        editor.findViewById(R.id.linearText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.ed_add_text)).setText("HELLO");
        ((RecyclerView) editor.findViewById(R.id.recyclerView_color)).getChildAt(4).performClick();
        // The text panel's done button adds the typed HELLO, in the colour of the fifth colour
        // row, to the text container.
        editor.findViewById(R.id.iv_done_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout texts = editor.findViewById(R.id.fl_text_container);
        assertEquals("HELLO", ((TextView) texts.getChildAt(0)).getText().toString());

        editor.findViewById(R.id.imageDone).performClick();
        assertEquals(DurationActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The overlay drawable's top-left pixel, used as the colour the overlay lays over white.
        int overlay = BitmapFactory.decodeResource(editor.getResources(), R.drawable.overlay_1).getPixel(0, 0);
        for (String name : new String[]{".0.jpg", ".1.jpg"}) {
            Bitmap image = BitmapFactory.decodeFile(images + "/" + name);
            int corner = image.getPixel(5, 5);
            // Expects the corner to lie about halfway between white and the overlay colour, within
            // 12 per channel. That holds when the overlay's corner is about half transparent.
            assertTrue(Math.abs(Color.red(corner) - (255 + Color.red(overlay)) / 2) < 12);
            assertTrue(Math.abs(Color.blue(corner) - (255 + Color.blue(overlay)) / 2) < 12);
            int changed = 0;
            for (int x = 0; x < 320; x++) {
                int pixel = image.getPixel(x, 160);
                // A pixel on the middle row counts as changed when its channels differ from the
                // corner by more than 90 in total. More than five such pixels show that the text
                // was drawn through the centre.
                if (Math.abs(Color.red(pixel) - Color.red(corner)) + Math.abs(Color.green(pixel) - Color.green(corner))
                        + Math.abs(Color.blue(pixel) - Color.blue(corner)) > 90) {
                    changed++;
                }
            }
            assertTrue("text drawn across the middle", changed > 5);
        }
    }
}
