package com.video.slideshow.videomaker.f;

/**
 * A piece of work that ExportActivity posts to its main-thread handler.
 */
public interface TaskCallback {
    void onComplete();
}
