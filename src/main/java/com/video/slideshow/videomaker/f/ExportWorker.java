package com.video.slideshow.videomaker.f;

/**
 * One unit of an ExportRunner: doInBackground is its background step, onPostExecute its step on the
 * main thread once the background is done.
 */
public class ExportWorker {
    public ExportWorker(Object tag) {
    }

    public void onPreExecute() {
    }

    public void doInBackground() {
    }

    public void onPostExecute() {
    }

    public void onStatusChanged(boolean changed) {
    }
}
