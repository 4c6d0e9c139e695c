package com.video.slideshow.videomaker.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * Play/pause and seek controls of UniversalVideoView: the platform MediaController, placed from
 * layouts.
 */
public class UniversalMediaController extends MediaController {
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
