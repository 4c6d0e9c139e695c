// Stand-in for the Android ffmpeg runner library (its served build carries ffmpeg binaries for
// Android only): runs this machine's ffmpeg program with the given arguments, one command at a
// time on a worker thread, and reports to the handler on the main looper. The system property
// ffmpeg.program names another program to run.
package d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {
    private static h instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    private static String program() {
        return System.getProperty("ffmpeg.program", "ffmpeg");
    }

    /** True when this machine's ffmpeg runs. */
    public boolean a() {
        try {
            Process process = new ProcessBuilder(program(), "-version").redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            process.getOutputStream().close();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void a(final String[] command, final d_2 handler) throws d.a.a.o.b_2 {
        if (running) {
            throw new d.a.a.o.b_2("FFmpeg command is already running");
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

    private void post(final d_2 handler, final int what, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0: handler.u(); break;
                    case 1: handler.a(message); break;
                    case 2: handler.c(message); break;
                    case 3: handler.b(message); break;
                    default: handler.a(); break;
                }
            }
        });
    }
}
