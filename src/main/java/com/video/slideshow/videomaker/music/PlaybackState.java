/*
 * Holds the music player's current item and its two playlists as static fields shared across the
 * process. Single values of the playback position are written to the private playback_state
 * preferences file. Each save method opens its own editor and applies one key asynchronously, so
 * separate calls are stored independently of each other.
 */
package com.video.slideshow.videomaker.music;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.slideshow.videomaker.model.MusicItem;

import java.util.ArrayList;

/**
 * The player's shared state: the current item and the playlists in memory, and what MusicPlayer
 * saves of it in SharedPreferences.
 */
public class PlaybackState {
    public static MusicItem currentItem;
    public static final ArrayList<MusicItem> playlist = new ArrayList<>();
    public static final ArrayList<MusicItem> shuffledPlaylist = new ArrayList<>();

    /**
     * A fresh editor is made on each call, so nothing is batched between the save methods.
     */
    private static SharedPreferences.Editor editor(Context context) {
        return context.getSharedPreferences("playback_state", Context.MODE_PRIVATE).edit();
    }

    /**
     * No item is saved as id -1 with no path.
     */
    public static void saveCurrentItem(Context context, MusicItem item) {
        // A null item writes both keys too, so a value saved earlier is overwritten rather than
        // left behind.
        editor(context).putLong("current_id", item == null ? -1 : item.getId())
                .putString("current_path", item == null ? null : item.getPath()).apply();
    }

    public static void saveSourceId(Context context, int sourceId) {
        editor(context).putInt("source_id", sourceId).apply();
    }

    public static void saveSourceType(Context context, int sourceType) {
        editor(context).putInt("source_type", sourceType).apply();
    }

    public static void savePlayIndex(Context context, int index) {
        editor(context).putInt("play_index", index).apply();
    }

    public static void saveSourceTag(Context context, String tag) {
        editor(context).putString("source_tag", tag).apply();
    }
}
