package com.video.slideshow.videomaker;

/**
 * Styleable attributes of PlayPauseView: index 0 is showCircle.
 */
public final class StyleableAttrs {
    public static final int[] PlayPause = R.styleable.PlayPause;

    private StyleableAttrs() {
    }
}
