/*
 * Loads the device's music list asynchronously for whoever registered the static callback. load
 * takes the application context, starts a plain thread that runs query, and posts the result back
 * through a Handler on the main looper. There, the callback that is current at delivery time
 * receives the list. Because callback is a single static slot, a later setCallback replaces the
 * earlier listener for every load still pending.
 */
package com.video.slideshow.videomaker.music;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.video.slideshow.videomaker.model.MusicItem;

import java.util.ArrayList;

/**
 * Reads the device's songs from MediaStore.Audio off the main thread and hands the list to the
 * callback on the main thread.
 */
public class SongLoader {
    private static final SongLoader instance = new SongLoader();
    private static SongLoadCallback callback;

    public enum SongCategory {
        All
    }

    public interface SongLoadCallback {
        void onSongsLoaded(ArrayList<MusicItem> songs);
    }

    public static SongLoader getInstance() {
        return instance;
    }

    public static void setCallback(SongLoadCallback songLoadCallback) {
        callback = songLoadCallback;
    }

    /**
     * SongCategory.All takes every song, so id and filter select nothing further.
     */
    public void load(Context context, long id, SongCategory category, String filter) {
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts a new thread. Concurrent loads each deliver their own list, in
        // whichever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MusicItem> songs = query(appContext);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the result arrives, so clearing the callback before then
                        // drops the list without notice.
                        if (callback != null) {
                            callback.onSongsLoaded(songs);
                        }
                    }
                });
            }
        }).start();
    }

    private static ArrayList<MusicItem> query(Context context) {
        ArrayList<MusicItem> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME};
        // Only rows flagged as music are read, sorted by title. The order of columns above fixes
        // the cursor indexes 0 to 6 read below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor from the resolver yields an empty list rather than an error.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new MusicItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            cursor.close();
        }
        return songs;
    }
}
