package com.video.slideshow.videomaker.f;

import android.os.AsyncTask;

/**
 * Runs each worker's background step off the main thread, then each worker's done step on it.
 */
public class ExportRunner extends AsyncTask<ExportWorker, Void, ExportWorker[]> {
    @Override
    protected ExportWorker[] doInBackground(ExportWorker... workers) {
        for (ExportWorker worker : workers) {
            worker.doInBackground();
        }
        return workers;
    }

    @Override
    protected void onPostExecute(ExportWorker[] workers) {
        for (ExportWorker worker : workers) {
            worker.onPostExecute();
        }
    }
}
