/*
 * Helpers that tests call to make media with this machine's ffmpeg, read results back with
 * ffprobe, and drive the Robolectric main looper until an asynchronous step finishes. The media
 * makers, centrePixel and duration all go through run, so a non-zero exit in any of them fails the
 * test with the command's merged output. MediaProvider serves rows from two static lists that
 * install() empties, so install must come before a test adds images or songs. FfprobeRetriever
 * answers duration lookups with ffprobe, and loadInterstitial needs the activity to have built its
 * ad and set its listener first.
 */
package com.video.slideshow.videomaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helpers: runs ffmpeg/ffprobe, waits on the main looper, and fakes the parts of the Android
 * device that Robolectric lacks (the media store and the video metadata reader).
 */
public class TestSupport {
    /**
     * Polled by waitFor on the test thread after each looper idle, so it should answer quickly
     * without blocking.
     */
    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, for at most a minute. */
    public static void waitFor(String what, Condition condition) {
        // The deadline is taken once, and the check comes after a poll, so a condition that turns
        // true on the last idle still passes.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling runs the tasks already posted to the main looper, such as results posted from
            // worker threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Background threads keep working during the sleep, and what they post waits for
                // the next idle.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Native graphics set themselves up on their first call, which must come from the test's
     * thread: a first call from a background thread (a Glide decode) aborts the process.
     */
    public static void startGraphics() {
        // Decoding and then compressing gives both the decoder and the encoder their first call
        // here; the encoded bytes are discarded.
        File image = makeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "start.png"), "black", 2, 2);
        BitmapFactory.decodeFile(image.getPath()).compress(Bitmap.CompressFormat.PNG, 100, new ByteArrayOutputStream());
    }

    /**
     * Gives the screen's interstitial an ad that reports loaded and is closed as soon as it shows,
     * telling the screen's own listener.
     */
    public static void loadInterstitial(Activity activity) {
        try {
            // The field is looked up on the activity's own runtime class only, so a field declared
            // in a parent class gives NoSuchFieldException, which is rethrown unchecked.
            Field ad = activity.getClass().getDeclaredField("interstitialAd");
            ad.setAccessible(true);
            Field listenerField = InterstitialAd.class.getDeclaredField("listener");
            listenerField.setAccessible(true);
            // The listener that the screen set on its own ad is read out before the ad is
            // replaced, so the replacement can still call it.
            final AdListener listener = (AdListener) listenerField.get(ad.get(activity));
            ad.set(activity, new InterstitialAd(activity) {
                @Override
                public boolean isLoaded() {
                    return true;
                }

                @Override
                public void show() {
                    listener.onAdClosed();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // Closing stdin at once means a program that reads input sees end of file instead of
            // waiting.
            process.getOutputStream().close();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Reading to the end before waitFor keeps the child from stalling on a full output
            // pipe, and with stderr merged in, error messages land in the same text.
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
            if (process.waitFor() != 0) {
                // AssertionError is an Error, so the catch below does not wrap it and the test
                // fails with this message directly.
                throw new AssertionError(Arrays.toString(command) + " failed:\n" + out);
            }
            // Trimming drops the trailing newline, so a one-line answer comes back bare.
            return out.toString().trim();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A solid-colour JPEG of the given size. */
    public static File makeImage(File file, String color, int width, int height) {
        // -y overwrites an existing file, the lavfi colour source gives a single frame, and ffmpeg
        // picks the output format from the file's extension.
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=c=" + color + ":s=" + width + "x" + height,
                "-frames:v", "1", file.getPath());
        return file;
    }

    /** A sine tone of the given seconds. */
    public static File makeSong(File file, double seconds) {
        // d sets the length in seconds, so 1.5 gives a tone of 1.5 s.
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=f=440:d=" + seconds, file.getPath());
        return file;
    }

    /** A two-second test video. */
    public static File makeVideo(File file) {
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120", "-pix_fmt", "yuv420p",
                file.getPath());
        return file;
    }

    /** The red, green and blue of the video's centre pixel at the given second. */
    public static int[] centrePixel(String path, double seconds) {
        File raw = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pixel.rgb");
        // -ss before -i seeks the input, then one frame is cropped to the 2x2 block starting at
        // the centre and written as raw RGB at 3 bytes per pixel. For a 160x120 video the block
        // starts at (80,60), and the first three bytes are its top-left pixel.
        run("ffmpeg", "-loglevel", "error", "-y", "-ss", String.valueOf(seconds), "-i", path, "-frames:v", "1",
                "-vf", "crop=2:2:iw/2:ih/2", "-f", "rawvideo", "-pix_fmt", "rgb24", raw.getPath());
        try {
            byte[] rgb = Files.readAllBytes(raw.toPath());
            // & 0xff turns Java's signed bytes into 0..255, so byte -1 becomes 255.
            return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Seconds of the container, or of one stream type ("v" or "a") when given. */
    public static double duration(String path, String... stream) {
        // With no stream type, ffprobe reports the container's duration; otherwise it reports the
        // duration of each stream of that type.
        String[] select = stream.length == 0
                ? new String[]{"-show_entries", "format=duration"}
                : new String[]{"-select_streams", stream[0], "-show_entries", "stream=duration"};
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(select));
        command.addAll(Arrays.asList("-of", "csv=p=0", path));
        String out = run(command.toArray(new String[0]));
        // Empty output gives 0, and only the first line is used when several streams answer. A
        // non-numeric first line makes parseDouble throw NumberFormatException.
        return out.isEmpty() ? 0 : Double.parseDouble(out.split("\n")[0]);
    }

    /** The device's media store: images by index (content://media/external/images/media/N) and songs. */
    public static class MediaProvider extends ContentProvider {
        /**
         * An image's position in this static list is the number at the end of its content URI, and
         * the list is shared by all instances.
         */
        public static final List<String> images = new ArrayList<>();
        public static final List<Map<String, Object>> songs = new ArrayList<>();

        public static void install() {
            images.clear();
            songs.clear();
            Robolectric.setupContentProvider(MediaProvider.class, "media");
        }

        public static Uri addImage(File file) {
            images.add(file.getPath());
            // The number is the list position, so the first image added is .../media/0 and the
            // second .../media/1.
            return Uri.parse("content://media/external/images/media/" + (images.size() - 1));
        }

        public static void addSong(long id, String title, String artist, File file, long durationMs) {
            Map<String, Object> row = new HashMap<>();
            row.put("_id", id);
            row.put("title", title);
            row.put("artist", artist);
            row.put("album_id", 1L);
            // Duration is kept as a string and album_id is 1 for every song; a projected column
            // missing from the map reads back as null.
            row.put("duration", String.valueOf(durationMs));
            row.put("_data", file.getPath());
            row.put("_display_name", file.getName());
            songs.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Without a projection there are no column names to build a cursor from, so the caller
            // gets null.
            if (projection == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // Paths ending in /audio/media list every song in insertion order; the selection, its
            // arguments and the sort order are ignored.
            if (uri.getPath().endsWith("/audio/media")) {
                for (Map<String, Object> song : songs) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = song.get(projection[i]);
                    }
                    cursor.addRow(row);
                }
            } else {
                // Any other URI is read as an image URI, with its last segment as the list index
                // and the path as the only value. A non-numeric segment throws
                // NumberFormatException, and an index past the end throws
                // IndexOutOfBoundsException. MatrixCursor rejects a row whose length differs from
                // the projection's, so the projection must name exactly one column.
                cursor.addRow(new Object[]{images.get(Integer.parseInt(uri.getLastPathSegment()))});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // There are no MIME types and no writes: insert returns null, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's video metadata reader, answered by ffprobe. */
    @Implements(MediaMetadataRetriever.class)
    public static class FfprobeRetriever {
        /**
         * Set only by setDataSource, so extractMetadata before it would pass null to File and
         * throw NullPointerException.
         */
        private String path;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            path = uri.getPath();
        }

        @Implementation
        protected String extractMetadata(int key) {
            // Only the duration key is answered; any other key, or a path with no file behind it,
            // gives null.
            if (key != MediaMetadataRetriever.METADATA_KEY_DURATION || !new File(path).exists()) {
                return null;
            }
            // ffprobe's container seconds become rounded milliseconds as text, so 2.04 s gives
            // "2040", and an empty ffprobe answer gives "0".
            return String.valueOf(Math.round(duration(path) * 1000));
        }
    }
}
