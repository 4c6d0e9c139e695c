/*
 * Edits the saved pictures before they become a video. onCreate previews .0.jpg, adds the three
 * panel fragments to one container with only the filter panel visible, and wires the tabs. The
 * panels call back into setOverlay, addText and closeTextEditor, which keep the chosen overlay
 * resource and the added TextViews in textContainer. On done, applyToImages renders that state
 * onto each file of the images folder in place, and then DurationActivity opens.
 */
package com.video.slideshow.videomaker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.video.slideshow.videomaker.DurationActivity;
import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.i.ImageUtils;

import java.io.File;

/**
 * Shows the first saved image under the chosen overlay and texts. The filter, text and background
 * panels open from the tabs; done draws the overlay and the texts onto every saved image and opens
 * the duration list.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView overlayView;
    private FrameLayout textContainer;
    private FilterFragment filterFragment;
    private TextFragment textFragment;
    private BackgroundFragment backgroundFragment;
    /**
     * The default overlay. applyToImages draws whatever drawable this names, so it must stay a
     * valid drawable id.
     */
    private int overlayResId = R.drawable.blank_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        ImageView imageView = findViewById(R.id.iv_editor_image);
        // Only the first picture is previewed. If it is missing, the decode returns null and the
        // view stays empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(FileUtils.getImagesDirectory() + "/.0.jpg"));
        overlayView = findViewById(R.id.iv_editor_overlay);
        textContainer = findViewById(R.id.fl_text_container);

        filterFragment = new FilterFragment();
        textFragment = new TextFragment();
        backgroundFragment = new BackgroundFragment();
        // All three panels are added once and afterwards only hidden or shown, so each panel keeps
        // its state while the user switches tabs.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_panel_container, filterFragment)
                .add(R.id.fl_panel_container, textFragment)
                .add(R.id.fl_panel_container, backgroundFragment)
                .hide(textFragment)
                .hide(backgroundFragment)
                .commit();

        findViewById(R.id.linearFilter).setOnClickListener(this);
        findViewById(R.id.linearText).setOnClickListener(this);
        findViewById(R.id.linearBackground).setOnClickListener(this);
        findViewById(R.id.imageBack).setOnClickListener(this);
        findViewById(R.id.imageDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearFilter:
                // Every tab hides all panels first, so only the panel chosen here ends up visible.
                hidePanels();
                filterFragment.show();
                break;
            case R.id.linearText:
                hidePanels();
                textFragment.show();
                break;
            case R.id.linearBackground:
                hidePanels();
                backgroundFragment.show();
                break;
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageDone:
                // Runs synchronously on the main thread and finishes writing every file before the
                // next screen starts.
                applyToImages();
                startActivity(new Intent(this, DurationActivity.class));
                break;
        }
    }

    private void hidePanels() {
        getSupportFragmentManager().beginTransaction().hide(filterFragment).hide(textFragment)
                .hide(backgroundFragment).commit();
    }

    /**
     * blank_bg means no overlay.
     */
    public void setOverlay(int resId) {
        overlayResId = resId;
        overlayView.setImageResource(resId);
    }

    /**
     * Adds the typed text, in its colour and font, at the centre of the picture.
     */
    public void addText(EditText input) {
        // Blank or whitespace-only text is ignored, so no empty label is added.
        if (input.getText().toString().trim().isEmpty()) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(input.getText().toString());
        textView.setTextColor(input.getCurrentTextColor());
        textView.setTypeface(input.getTypeface());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, input.getTextSize());
        // Every label is centred, so several texts stack on the same spot. applyToImages matches
        // this by drawing each text at the picture's centre.
        textContainer.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void closeTextEditor() {
        getSupportFragmentManager().beginTransaction().hide(textFragment).commit();
    }

    /**
     * The overlay is stretched over each image, and each text is centred at the size it has on
     * screen relative to the picture's width.
     */
    private void applyToImages() {
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // changed.
        File[] images = new File(FileUtils.getImagesDirectory()).listFiles();
        if (images == null) {
            return;
        }
        Drawable overlay = ContextCompat.getDrawable(this, overlayResId);
        for (File image : images) {
            Bitmap source = BitmapFactory.decodeFile(image.getAbsolutePath());
            if (source == null) {
                continue;
            }
            // Decoded bitmaps may be immutable, so the drawing is done on a mutable ARGB_8888 copy
            // instead.
            Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            overlay.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            overlay.draw(canvas);
            // Converts the on-screen text size to image pixels. An image 1080 pixels wide under a
            // container 360 pixels wide gives 3, so 40px text is drawn at 120px. Math.max avoids a
            // division by zero before layout.
            float scale = (float) bitmap.getWidth() / Math.max(1, textContainer.getWidth());
            for (int i = 0; i < textContainer.getChildCount(); i++) {
                TextView textView = (TextView) textContainer.getChildAt(i);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(textView.getCurrentTextColor());
                paint.setTypeface(textView.getTypeface());
                paint.setTextSize(textView.getTextSize() * scale);
                paint.setTextAlign(Paint.Align.CENTER);
                // Align.CENTER centres the text horizontally. The baseline is shifted by
                // -(ascent+descent)/2 so that the glyphs, not the baseline, sit on the vertical
                // middle: with a height of 320, an ascent of -30 and a descent of 8, the baseline
                // lands at 171.
                canvas.drawText(textView.getText().toString(), bitmap.getWidth() / 2f,
                        (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
            }
            // Overwrites the original file with the edited picture. A failed write is logged
            // inside saveBitmap, and the loop goes on to the next file.
            ImageUtils.saveBitmap(image.getAbsolutePath(), bitmap);
        }
    }
}
