package com.video.slideshow.videomaker.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * ffmpeg argument arrays (without the program name). Every output is an H.264 mp4, AAC where it
 * carries sound, and an existing output file is overwritten.
 */
public class VideoUtils {
    /**
     * Shows each picture for the given seconds, one after the other, each fitted into a size x
     * size square padded in black.
     */
    private static String[] slideshow(List<String> images, float seconds, int size, String output) {
        List<String> args = new ArrayList<>(Collections.singletonList("-y"));
        StringBuilder filter = new StringBuilder();
        StringBuilder slides = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            args.addAll(Arrays.asList("-loop", "1", "-t", String.valueOf(seconds), "-i", images.get(i)));
            filter.append("[").append(i).append("]scale=").append(size).append(":").append(size)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(size).append(":").append(size)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p[v").append(i).append("];");
            slides.append("[v").append(i).append("]");
        }
        filter.append(slides).append("concat=n=").append(images.size()).append(",fps=25[out]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[out]", "-c:v", "libx264", "-preset",
                "ultrafast", output));
        return args.toArray(new String[0]);
    }

    /**
     * One picture shown for the given seconds.
     */
    public static String[] imageToVideo(String image, String output, float seconds, int size) {
        return slideshow(Collections.singletonList(image), seconds, size, output);
    }

    /**
     * The numbered pictures of the pattern (such as .%d.jpg), from 0 on, each shown for the given
     * seconds.
     */
    public static String[] imagesToVideo(float seconds, String pattern, String output, int size) {
        List<String> images = new ArrayList<>();
        while (new File(String.format(Locale.US, pattern, images.size())).exists()) {
            images.add(String.format(Locale.US, pattern, images.size()));
        }
        return slideshow(images, seconds, size, output);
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
