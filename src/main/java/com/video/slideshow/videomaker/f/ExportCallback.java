package com.video.slideshow.videomaker.f;

/**
 * Told by ExportActivity.startExport: onExportReady runs in the background, onExportDone after it on
 * the main thread.
 */
public interface ExportCallback {
    void onExportReady(boolean cancelled);

    void onExportDone();
}
