package com.video.slideshow.videomaker.i;

import java.io.File;
import java.util.Locale;

/**
 * ffmpeg argument arrays (without the program name). Every output is an H.264 mp4, AAC where it
 * carries sound, and an existing output file is overwritten.
 */
public class VideoUtils {
    /**
     * Fits each picture into a size x size square, padded in black.
     */
    private static String squareFilter(int size) {
        return "scale=" + size + ":" + size + ":force_original_aspect_ratio=decrease,pad=" + size + ":" + size
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p";
    }

    /**
     * One picture shown for the given seconds.
     */
    public static String[] imageToVideo(String image, String output, float seconds, int size) {
        return new String[]{"-y", "-loop", "1", "-i", image, "-t", String.valueOf(seconds), "-vf", squareFilter(size),
                "-r", "25", "-c:v", "libx264", "-preset", "ultrafast", output};
    }

    /**
     * The numbered pictures of the pattern (such as .%d.jpg), from 0 on, each shown for the given
     * seconds.
     */
    public static String[] imagesToVideo(float seconds, String pattern, String output, int size) {
        int count = 0;
        while (new File(String.format(Locale.US, pattern, count)).exists()) {
            count++;
        }
        // Looping the sequence and cutting it at its length holds the last picture for its full time.
        return new String[]{"-y", "-loop", "1", "-framerate", "1/" + seconds, "-i", pattern, "-t",
                String.valueOf(count * seconds), "-vf", squareFilter(size), "-r", "25", "-c:v", "libx264", "-preset",
                "ultrafast", output};
    }

    /**
     * Joins the files of an ffmpeg concat list file, unchanged, one after the other.
     */
    public static String[] concatVideos(String listFile, String output) {
        return new String[]{"-y", "-f", "concat", "-safe", "0", "-i", listFile, "-c", "copy", output};
    }

    /**
     * The video's pictures with the audio track as its sound, cut to the shorter of the two.
     */
    public static String[] mixAudio(String video, String audio, String output) {
        return new String[]{"-y", "-i", video, "-i", audio, "-map", "0:v", "-map", "1:a", "-c:v", "copy",
                "-c:a", "aac", "-shortest", output};
    }

    /**
     * Draws the frame picture, stretched to the video's size, over every picture of the video.
     */
    public static String[] overlayFrame(String video, String frame, String output) {
        return new String[]{"-y", "-i", video, "-loop", "1", "-i", frame, "-filter_complex",
                "[1:v][0:v]scale2ref[f][v];[v][f]overlay=shortest=1,format=yuv420p[out]", "-map", "[out]",
                "-map", "0:a?", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "copy", output};
    }
}
