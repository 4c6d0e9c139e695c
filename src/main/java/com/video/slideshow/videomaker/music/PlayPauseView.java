/*
 * Round play/pause button that paints a filled circle in an animatable colour and draws a
 * ToggleArrowDrawable across its full bounds. showPlay and showPause each cancel any running
 * animation, then animate the fill colour and the icon together over 200 ms. ObjectAnimator
 * reaches the private colour field through the static colorProperty, and each set invalidates the
 * view so onDraw repaints. On API 21 and later the view is clipped to an oval outline.
 */
package com.video.slideshow.videomaker.music;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.StyleableAttrs;

public class PlayPauseView extends FrameLayout {
    /**
     * Get/set bridge that lets ObjectAnimator read the current fill as its start value and write
     * each frame through setColor.
     */
    private static final Property<PlayPauseView, Integer> colorProperty;
    private AnimatorSet animatorSet;
    private int color;
    /**
     * Read from styleable index 0 in the constructor, defaulting to true; when false, only the
     * icon is drawn.
     */
    public boolean showCircle = true;
    private final int accentColor;
    private final ToggleArrowDrawable icon;
    private final Paint paint;
    private boolean playing;
    private final int secondaryColor;
    private int viewHeight;
    private int viewWidth;

    static {
        colorProperty = new Property<PlayPauseView, Integer>(Integer.class, "color") {
            @Override
            public Integer get(PlayPauseView object) {
                return object.getColor();
            }

            @Override
            public void set(PlayPauseView object, Integer value) {
                object.setColor(value);
            }
        };
    }

    @SuppressLint({"CustomViewStyleable"})
    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed because FrameLayout otherwise skips onDraw, which is where the circle is painted.
        setWillNotDraw(false);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        this.color = typedValue.data;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.icon = new ToggleArrowDrawable(context);
        // With this view as the callback and verifyDrawable accepting the icon, the drawable's own
        // invalidations redraw this view.
        this.icon.setCallback(this);
        // Both state colours take the resolved colorAccent value, the same value the fill starts
        // with.
        this.accentColor = typedValue.data;
        this.secondaryColor = this.accentColor;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PlayPause);
        this.showCircle = typedArray.getBoolean(0, this.showCircle);
        typedArray.recycle();
    }

    private int getColor() {
        return this.color;
    }

    private void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void showPlay() {
        if (this.animatorSet != null) {
            // Cancelling the previous set keeps two animations from writing the colour and the
            // icon at the same time.
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        // With a single target value, the animator reads its start colour through
        // colorProperty.get. ArgbEvaluator then blends channel by channel instead of as one
        // integer.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, colorProperty, new int[]{this.accentColor});
        this.playing = false;
        animator.setEvaluator(new ArgbEvaluator());
        this.icon.setFlipped(this.playing);
        Animator playIcon = this.icon.createAnimator();
        this.animatorSet.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.setDuration(200);
        this.animatorSet.playTogether(new Animator[]{animator, playIcon});
        this.animatorSet.start();
    }

    public void showPause() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofInt(this, colorProperty, new int[]{this.secondaryColor});
        // Mirrors showPlay, with playing set to true and secondaryColor as the target.
        this.playing = true;
        animator.setEvaluator(new ArgbEvaluator());
        this.icon.setFlipped(this.playing);
        Animator playIcon = this.icon.createAnimator();
        this.animatorSet.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.setDuration(200);
        this.animatorSet.playTogether(new Animator[]{animator, playIcon});
        this.animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.color);
        // The radius is half the shorter side, so a 120x80 view gets a 40 px circle centred at
        // (60, 40).
        float radius = ((float) Math.min(this.viewWidth, this.viewHeight)) / 2.0f;
        if (this.showCircle) {
            canvas.drawCircle(((float) this.viewWidth) / 2.0f, ((float) this.viewHeight) / 2.0f, radius, this.paint);
        }
        this.icon.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The icon spans the whole view, and the stored size feeds onDraw.
        this.icon.setBounds(0, 0, w, h);
        this.viewWidth = w;
        this.viewHeight = h;
        if (Build.VERSION.SDK_INT >= 21) {
            // An oval outline combined with clipToOutline clips the view's drawing to an oval
            // matching its current size.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            });
            setClipToOutline(true);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The framework only honours invalidation requests from drawables that the view recognises
        // here, so the icon must be accepted for its redraws to reach this view.
        return who == this.icon || super.verifyDrawable(who);
    }
}
