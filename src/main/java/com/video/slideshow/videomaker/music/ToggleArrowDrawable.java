/*
 * Draws a white icon made of two filled four-point paths whose shape and rotation both follow
 * progress, which runs from 0 to 1. onBoundsChange derives the sizes from the bounds, and draw
 * rebuilds the paths on every call by interpolating their corners. createAnimator drives progress
 * through PROGRESS_PROPERTY in the direction set by flipped, and flips that flag when the
 * animation ends so the next animator runs the other way.
 */
package com.video.slideshow.videomaker.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class ToggleArrowDrawable extends Drawable {

    private final Paint paint;
    private float width;

    private float height;

    private float triangleHeight;

    private final Path firstPath;
    private final Path secondPath;
    private final RectF bounds;

    /**
     * Morph position: 0 draws two upright bars and 1 draws a single triangle; setProgress redraws
     * on every change.
     */
    private float progress;
    private float gap;
    /**
     * Chooses the animation direction and adds a quarter turn to the rotation.
     */
    private boolean flipped;
    private float startOffset;

    public ToggleArrowDrawable(Context context) {
        RectF bounds = new RectF();
        this.bounds = bounds;
        Paint paint = new Paint();
        this.paint = paint;
        Path secondPath = new Path();
        this.secondPath = secondPath;
        Path firstPath = new Path();
        this.firstPath = firstPath;
        context.getResources();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Linear blend: interpolate(10, 20, 0.5) gives 15, and progress outside 0 to 1 extrapolates.
     */
    private static float interpolate(float a, float b, float progress) {
        final float diff = b - a;
        return a + (diff * progress);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    private float getProgress() {
        return progress;
    }

    /**
     * The animator starts from the end that matches flipped, so starting it while the drawable
     * rests at the other end makes progress jump.
     */
    public Animator createAnimator() {
        float start = flipped ? 1.0f : 0.0f;
        float end   = flipped ? 0.0f : 1.0f;

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, start, end);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                flipped = !flipped; // đảo hướng lần tiếp theo
            }
        });

        return animator;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public void draw(Canvas canvas) {
        firstPath.rewind();
        secondPath.rewind();

        float canvasRotation = 0;

        final float arrowEdge = startOffset;

        // For 80x100 bounds, gap and startOffset are 10 and triangleHeight is 40. At progress 0
        // this gives two 10-wide bars spanning x 0 to 10 and 20 to 30. At progress 1 both paths
        // become triangles meeting at x 20, forming one triangle 40 wide.
        final float arrowFirstLineStart = interpolate(arrowEdge, 0, progress);
        final float arrowSecondLineStart = interpolate(gap, triangleHeight / 2, progress);
        final float arrowSecondLineEnd = interpolate(0, arrowSecondLineStart, progress);
        final float cutOffStart = interpolate(arrowSecondLineStart * 2f + arrowFirstLineStart, arrowFirstLineStart + arrowSecondLineStart, progress);

        firstPath.moveTo(0, 0);
        firstPath.lineTo(arrowSecondLineEnd, -triangleHeight);
        firstPath.lineTo(arrowSecondLineStart, -triangleHeight);
        firstPath.lineTo(arrowSecondLineStart, 0);
        firstPath.close();

        secondPath.moveTo(arrowFirstLineStart + arrowSecondLineStart, 0);
        secondPath.lineTo(arrowFirstLineStart + arrowSecondLineStart, -triangleHeight);
        secondPath.lineTo(cutOffStart, -triangleHeight);
        secondPath.lineTo(arrowSecondLineStart * 2f + arrowFirstLineStart, 0);
        secondPath.close();

        canvas.save();
        // Moves the shape right by up to an eighth of triangleHeight as it becomes a triangle.
        canvas.translate(interpolate(0, triangleHeight / 8, progress), 0);
        // a flipped drawable starts a quarter turn further
        if (flipped) {
            canvasRotation = 90;
        }
        // Unflipped, the angle runs from 0 to 90 degrees as progress rises; flipped, it runs from
        // 180 to 90 as progress falls. Both give 90 at progress 1, so toggling flipped at the end
        // of an animation does not make the icon jump.
        canvas.rotate(interpolate(canvasRotation, 90 + canvasRotation, (flipped ? 1.0f - progress : progress)), width / 2, height / 2);
        // Paths are drawn upward from y 0, so shifting down by half the height and left by half
        // the current width (30 at progress 0, 40 at progress 1) centres the shape in the bounds.
        canvas.translate((width / 2f) - (arrowSecondLineStart * 2f + arrowFirstLineStart) / 2f, (height / 2f) + triangleHeight / 2f);
        canvas.drawPath(firstPath, paint);
        canvas.drawPath(secondPath, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Every size is derived from the bounds, so nothing is drawn at a sensible size until bounds
     * have been set.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        this.bounds.set(bounds);

        width = this.bounds.width();
        height = this.bounds.height();

        gap = width / 8f;
        triangleHeight = height * 0.4f;

        startOffset = gap;
    }

    /**
     * Lets ObjectAnimator drive the private progress through its getter and setter, so each
     * animated value triggers a redraw.
     */
    private static final Property<ToggleArrowDrawable, Float> PROGRESS_PROPERTY = new Property<ToggleArrowDrawable, Float>(Float.class, "progress") {

        @Override
        public Float get(ToggleArrowDrawable object) {
            return object.getProgress();
        }

        @Override
        public void set(ToggleArrowDrawable object, Float value) {
            object.setProgress(value);
        }
    };
}
