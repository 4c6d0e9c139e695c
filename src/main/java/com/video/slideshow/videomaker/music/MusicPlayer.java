/*
 * Plays MusicItems one after another through one shared instance, keeping the playlist, the
 * shuffled playlist and the current item in PlaybackState. playFrom loads a playlist and finds the
 * start position. startItem builds, prepares and starts a fresh MediaPlayer, resuming instead when
 * the same item is already loaded. When a track completes, its listener calls advance, which picks
 * the next item from the plain or shuffled list according to shuffle and repeatMode, or stops. The
 * stopped flag records whether sound is currently running, and persistState saves the position to
 * PlaybackState before tearing the player down.
 */
package com.video.slideshow.videomaker.music;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.util.Log;

import com.video.slideshow.videomaker.model.MusicItem;

import java.util.ArrayList;
import java.util.Timer;

public class MusicPlayer implements SensorEventListener {

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile MusicPlayer Instance = null;
    public static boolean shuffle = false;
    /**
     * Read by advance: 0 stops after the last item, 1 replays the current item, and any other
     * value wraps around to the first item.
     */
    public static int repeatMode = 0;

    private boolean earpieceMode = false;
    public int currentIndex = 0;
    private MediaPlayer mediaPlayer = null;
    private AudioTrack audioTrack = null;
    public int sourceType = -1;
    /**
     * True whenever nothing is sounding: after construction, pause, stop or a failed start.
     * startItem reads it to decide whether a loaded item must be resumed.
     */
    private boolean stopped = true;
    public String sourceTag = "";
    /**
     * Set by advance and by playFrom and consumed once by the next startItem, which passes its
     * negation to stopPlayback and then clears it.
     */
    private boolean restartPending = false;
    private final Object trackLock = new Object();
    private Timer timer = null;
    private final Object timerLock = new Object();
    public int sourceId = 0;

    /**
     * Double-checked locking: the volatile field is copied to a local so it is read once on the
     * fast path, and checked again under the class lock so that two racing callers still create
     * only one player.
     */
    public static MusicPlayer getInstance() {
        MusicPlayer player = Instance;
        if (player == null) {
            synchronized (MusicPlayer.class) {
                player = Instance;
                if (player == null) {
                    player = new MusicPlayer();
                    Instance = player;
                }
            }
        }
        return player;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * The current item, source id and type, index and tag are written before stopPlayback runs.
     */
    public void persistState(Context context, boolean autoplay, boolean releasePlayer) {
        PlaybackState.saveCurrentItem(context, getCurrent());
        PlaybackState.saveSourceId(context, sourceId);
        PlaybackState.saveSourceType(context, sourceType);
        PlaybackState.savePlayIndex(context, currentIndex);
        PlaybackState.saveSourceTag(context, sourceTag);
        stopPlayback(autoplay, releasePlayer);
    }

    /**
     * Guarded by timerLock so that a cancel racing another cancel cannot run twice on the same
     * timer; the field is cleared only if cancel does not throw.
     */
    private void cancelTimer() {
        synchronized (timerLock) {
            if (timer != null) {
                try {
                    timer.cancel();
                    timer = null;
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
            }
        }
    }

    /**
     * Pauses first, which also cancels the timer, then tears down whichever player exists. A
     * MediaPlayer takes priority, so an AudioTrack is handled only when no MediaPlayer is set.
     */
    public void stopPlayback(boolean autoplay, boolean releasePlayer) {
        pause(getCurrent());

        // reset, stop and release each sit in their own try, so a failure in one still lets the
        // later steps run; the field is cleared only when release succeeds.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
            }
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        } else if (audioTrack != null) {
            // The AudioTrack is paused, flushed and released under trackLock so no other holder of
            // that lock uses it in the middle of teardown.
            synchronized (trackLock) {
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                } catch (Exception e) {
                }
                try {
                    audioTrack.release();
                    audioTrack = null;
                } catch (Exception e) {
                }
            }
        }
        cancelTimer();
        stopped = true;
    }

    /**
     * Called with true by the completion listener. With repeatMode 0, a list of 3 and currentIndex
     * 2, the index becomes 3, wraps to 0, and playback stops with progress reset; with repeatMode
     * 2 the same case wraps and starts item 0.
     */
    private void advance(boolean forward) {
        ArrayList<MusicItem> list;
        if (shuffle) {
            list = PlaybackState.shuffledPlaylist;
        } else {
            list = PlaybackState.playlist;
        }

        // repeat one: restart the same track
        if (forward && repeatMode == 1) {
            // Tearing the player down first makes startItem build a new one instead of taking the
            // same-item resume path.
            stopPlayback(false, false);
            startItem(list.get(currentIndex));
            return;
        }
        // The counter increases even when forward is false, so both directions step to the next
        // index.
        currentIndex++;
        if (currentIndex >= list.size()) {
            currentIndex = 0;
            // end of the list without repeat: stop playing
            if (forward && repeatMode == 0) {
                // With no player loaded there is nothing to tear down, and the wrapped index of 0
                // is kept.
                if (audioTrack == null && mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (Exception e) {
                    }
                    try {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } catch (Exception e) {
                    }
                } else if (audioTrack != null) {
                    synchronized (trackLock) {
                        try {
                            audioTrack.pause();
                            audioTrack.flush();
                        } catch (Exception e) {
                        }
                        try {
                            audioTrack.release();
                            audioTrack = null;
                        } catch (Exception e) {
                        }
                    }
                }
                cancelTimer();
                stopped = true;
                PlaybackState.currentItem.progress = 0.0f;
                PlaybackState.currentItem.progressSec = 0;
                return;
            }
        }
        // Guards an empty list: after wrapping, index 0 is still out of range when the list has no
        // items.
        if (currentIndex >= 0 && currentIndex < list.size()) {
            restartPending = true;
            PlaybackState.currentItem.progress = 0.0f;
            PlaybackState.currentItem.progressSec = 0;
            startItem(list.get(currentIndex));
        }
    }

    public MusicItem getCurrent() {
        return PlaybackState.currentItem;
    }

    /**
     * Matches by getId rather than by reference, and only while a player object exists.
     */
    public boolean isCurrent(MusicItem item) {
        if ((audioTrack != null || mediaPlayer != null) && item != null) {
            MusicItem current = PlaybackState.currentItem;
            if (current != null && current.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing the same instance that is already current skips reloading the playlist and goes
     * straight to startItem, which resumes it if paused.
     */
    public boolean playFrom(ArrayList<MusicItem> playlist, MusicItem item, int sId, int sType) {
        sourceId = sId;
        sourceType = sType;
        if (PlaybackState.currentItem == item) {
            return startItem(item);
        }
        restartPending = !PlaybackState.playlist.isEmpty();
        PlaybackState.playlist.clear();
        if (playlist != null && playlist.size() >= 1) {
            PlaybackState.playlist.addAll(playlist);
        }
        // indexOf relies on MusicItem equality; an item missing from the new list empties both
        // lists and starts nothing.
        currentIndex = PlaybackState.playlist.indexOf(item);
        if (currentIndex == -1) {
            PlaybackState.playlist.clear();
            PlaybackState.shuffledPlaylist.clear();
            return false;
        }
        // With shuffle on, the position is reset so that advance continues from the start of
        // PlaybackState.shuffledPlaylist.
        if (shuffle) {
            currentIndex = 0;
        }
        return startItem(item);
    }

    /**
     * Acts only when a player exists and the item's id matches the current item. It returns true
     * only if the underlying pause call succeeded, but stopped ends up true either way.
     */
    public boolean pause(MusicItem item) {
        if ((audioTrack != null || mediaPlayer != null) && item != null && PlaybackState.currentItem != null) {
            if (PlaybackState.currentItem == null || PlaybackState.currentItem.getId() == item.getId()) {
                cancelTimer();
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    } else if (audioTrack != null) {
                        audioTrack.pause();
                    }
                    stopped = true;

                    return true;
                } catch (Exception e) {
                    Log.e("tmessages", e.toString());
                }
                stopped = true;
                return false;
            }
        }
        return false;
    }

    /**
     * When the same id is already loaded it returns true without reloading, resuming only if
     * stopped. Otherwise it tears down the old player and prepares the new file synchronously on
     * the calling thread.
     */
    public boolean startItem(MusicItem item) {
        if (item == null) {
            return false;
        }
        if (audioTrack != null || mediaPlayer != null) {
            if (item != null && PlaybackState.currentItem != null && item.getId() == PlaybackState.currentItem.getId()) {
                if (stopped) {
                    resume(item);
                }
                return true;
            }
        }

        stopPlayback(!restartPending, false);
        restartPending = false;

        try {
            mediaPlayer = new MediaPlayer();
            // Earpiece mode routes output to the voice-call stream instead of the music stream.
            mediaPlayer.setAudioStreamType(!earpieceMode ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(item.getPath());
            // The listener resets progress first so that the next item, or a replay of this one,
            // starts from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    PlaybackState.currentItem.progress = 0.0f;
                    PlaybackState.currentItem.progressSec = 0;

                    // A playlist of zero or one item ends playback instead of advancing.
                    if (PlaybackState.playlist.isEmpty() || PlaybackState.playlist.size() <= 1) {
                        stopPlayback(true, true);
                    } else {
                        advance(true);
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            stopped = false;
            PlaybackState.currentItem = item;
            if (mediaPlayer != null) {
                try {
                    // progress is a fraction of the duration: 0.25 of a 200000 ms track seeks to
                    // 50000 ms. A failed seek resets the saved progress.
                    if (PlaybackState.currentItem.progress != 0.0f) {
                        mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * PlaybackState.currentItem.progress));
                    }
                } catch (Exception e) {
                    PlaybackState.currentItem.progress = 0.0f;
                    PlaybackState.currentItem.progressSec = 0;
                }
            } else if (audioTrack != null && item.progress == 1) {
                item.progress = 0.0f;
            }

            return true;
        } catch (Exception e) {
            // On failure the half-built player is released and the current item is cleared, so
            // isCurrent reports false afterwards.
            if (mediaPlayer == null) {
                return false;
            }

            mediaPlayer.release();
            mediaPlayer = null;
            stopped = true;
            PlaybackState.currentItem = null;
            return false;
        }
    }

    /**
     * Mirrors pause: it needs an existing player and a matching id, and it sets stopped to false
     * only when start or play succeeds.
     */
    public boolean resume(MusicItem item) {
        if ((audioTrack != null || mediaPlayer != null) && item != null && PlaybackState.currentItem != null) {
            if (PlaybackState.currentItem == null || PlaybackState.currentItem.getId() == item.getId()) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    } else if (audioTrack != null) {
                        audioTrack.play();
                    }
                    stopped = false;
                    return true;
                } catch (Exception e) {
                }
                return false;
            }
        }
        return false;
    }

}
