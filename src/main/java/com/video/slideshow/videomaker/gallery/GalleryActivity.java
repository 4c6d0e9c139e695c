/*
 * Lets the user pick one or more images and turns them into the editor's working set. onCreate
 * launches the picker only on a fresh start. onActivityResult collects the URIs from the
 * multi-item ClipData or the single data URI, empties the images folder, decodes each picked file
 * and writes it under the next free index, so the indexes stay consecutive even when some pictures
 * fail. It opens EditorActivity when at least one picture was written, and the activity finishes
 * in every case.
 */
package com.video.slideshow.videomaker.gallery;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.i.ImageUtils;
import com.video.slideshow.videomaker.ui.EditorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for several images, saves the picked ones in pick order as .0.jpg,
 * .1.jpg, ... in the images folder, then opens the editor.
 */
public class GalleryActivity extends AppCompatActivity {
    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is restored from saved state, so a recreated activity does not
        // open a second picker while the first result is still pending.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> picked = new ArrayList<>();
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData, while a single pick may come only through getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    picked.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String imagesDirectory = FileUtils.getImagesDirectory();
        // The folder is cleared before writing, so files from an earlier run are not mixed in with
        // the new pictures.
        FileUtils.clearDirectory(imagesDirectory);
        int saved = 0;
        for (Uri uri : picked) {
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, uri));
            // saved advances only on success. If the first of three pictures fails to decode, the
            // other two become .0.jpg and .1.jpg with no gap.
            if (bitmap != null && ImageUtils.saveBitmap(imagesDirectory + "/." + saved + ".jpg", bitmap) != null) {
                saved++;
            }
        }
        if (saved == 0) {
            Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, EditorActivity.class));
        }
        finish();
    }
}
