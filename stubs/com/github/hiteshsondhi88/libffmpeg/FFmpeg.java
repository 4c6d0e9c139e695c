// Stand-in for the Android ffmpeg runner library (its served build carries ffmpeg binaries for
// Android only): runs this machine's ffmpeg program with the given arguments, one command at a
// time on a worker thread, and reports to the handler on the main looper. The system property
// ffmpeg.program names another program to run.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String program() {
        return System.getProperty("ffmpeg.program", "ffmpeg");
    }

    /** True when this machine's ffmpeg runs. */
    public boolean isSupported() {
        try {
            Process process = new ProcessBuilder(program(), "-version").redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            process.getOutputStream().close();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void execute(final String[] command, final FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(handler, 0, null);
                StringBuilder output = new StringBuilder();
                boolean ok = false;
                try {
                    List<String> args = new ArrayList<>();
                    args.add(program());
                    args.addAll(Arrays.asList(command));
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        post(handler, 1, line);
                        output.append(line).append('\n');
                    }
                    ok = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e);
                }
                // Free before the result is told, so that the handler can start the next command.
                running = false;
                post(handler, ok ? 2 : 3, output.toString());
                post(handler, 4, null);
            }
        }).start();
    }

    private void post(final FFmpegExecuteResponseHandler handler, final int what, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0: handler.onStart(); break;
                    case 1: handler.onProgress(message); break;
                    case 2: handler.onSuccess(message); break;
                    case 3: handler.onFailure(message); break;
                    default: handler.onFinish(); break;
                }
            }
        });
    }
}
