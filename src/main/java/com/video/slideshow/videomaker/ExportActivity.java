/*
 * Runs export work and drives its progress dialog and toasts from the main thread. UI actions are
 * wrapped in TaskCallback objects and queued through postCallback to uiHandler, which calls
 * onComplete on each in posting order. startExport queues an ExportStarter that replaces
 * exportRunner with a fresh one and runs a single ExportTask. That task reports the runner's
 * cancelled flag to the caller's onExportReady and then calls onExportDone.
 */
package com.video.slideshow.videomaker;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.video.slideshow.videomaker.f.ExportCallback;
import com.video.slideshow.videomaker.f.ExportRunner;
import com.video.slideshow.videomaker.f.ExportWorker;
import com.video.slideshow.videomaker.f.TaskCallback;
import com.video.slideshow.videomaker.i.FileUtils;

public class ExportActivity extends AppCompatActivity
  implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
{
  public ExportRunner exportRunner;
  private ProgressDialog progressDialog;
  // Runs callbacks posted through postCallback on the main thread
  final Handler uiHandler = new Handler()
  {
    // Every message must carry a TaskCallback in obj. The no-argument Handler is bound to the
    // looper of the thread that builds the activity, which is the main thread.
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      ((TaskCallback)msg.obj).onComplete();
    }
  };

  public void dismissProgress()
  {
    postCallback(new TaskCallback()
    {
      @Override
      public void onComplete()
      {
        // Does nothing when no dialog is open, so a dismiss with nothing shown has no effect.
        if (ExportActivity.this.progressDialog != null)
        {
          ExportActivity.this.progressDialog.dismiss();
          ExportActivity.this.progressDialog = null;
        }
      }
    });
  }

  public void postCallback(TaskCallback callback)
  {
    // The what value 0 is never read. sendMessage appends to the queue, so callbacks run in the
    // order they were posted.
    Message message = this.uiHandler.obtainMessage(0, callback);
    this.uiHandler.sendMessage(message);
  }

  public void scanMedia(String path)
  {
    // Null MIME types and a null callback let the scanner infer the type from the file extension
    // and give no completion notice.
    MediaScannerConnection.scanFile(getApplicationContext(), new String[] { path }, null, null);
  }

  public void showCenteredToast(String message)
  {
    Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    // The default offsets are halved, so the toast sits at the centre, slightly shifted.
    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
    toast.show();
  }

  // Toggles the progress dialog: dismisses it when shown, otherwise shows it
  public void showProgress()
  {
    postCallback(new TaskCallback()
    {
      @Override
      public void onComplete()
      {
        if (ExportActivity.this.progressDialog != null)
        {
          ExportActivity.this.progressDialog.dismiss();
          ExportActivity.this.progressDialog = null;
          return;
        }
        ExportActivity.this.progressDialog = new ProgressDialog(ExportActivity.this);
        // Not cancelable, so only dismissProgress or a second showProgress can close it.
        ExportActivity.this.progressDialog.setCancelable(false);
        ExportActivity.this.progressDialog.setMessage("Processing...");
        ExportActivity.this.progressDialog.show();
      }
    });
  }

  public void showToast(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public void startExport(ExportCallback callback)
  {
    postCallback(new ExportStarter(callback));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Creates a runner at start so exportRunner is non-null before the first startExport replaces
    // it.
    this.exportRunner = new ExportRunner();
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, so the app folders are recreated if they were removed while the
    // activity was paused.
    FileUtils.createAppDirectories();
  }

  protected void onStop()
  {
    super.onStop();
  }

  class ExportStarter
    implements TaskCallback
  {
    final ExportCallback callback;

    ExportStarter(ExportCallback callback)
    {
      this.callback = callback;
    }

    @Override
    public void onComplete()
    {
      ExportActivity.this.exportRunner = new ExportRunner();
      ExportActivity.this.exportRunner.execute(new ExportWorker[] { new ExportTask(null) });
    }

    class ExportTask extends ExportWorker
    {
      ExportTask(Object tag)
      {
        super(tag);
      }

      @Override
      public void doInBackground()
      {
        super.doInBackground();
        // Passes whether the runner was cancelled at this point, which is after the inherited work
        // has run.
        ExportActivity.ExportStarter.this.callback.onExportReady(ExportActivity.this.exportRunner.isCancelled());
      }

      @Override
      public void onPostExecute()
      {
        super.onPostExecute();
        ExportActivity.ExportStarter.this.callback.onExportDone();
      }

      @Override
      public void onPreExecute()
      {
        super.onPreExecute();
      }

      @Override
      public void onStatusChanged(boolean changed)
      {
        super.onStatusChanged(changed);
      }
    }
  }
}
