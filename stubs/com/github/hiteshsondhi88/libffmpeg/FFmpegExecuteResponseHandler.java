// Stand-in for the Android ffmpeg runner library (its served build carries ffmpeg binaries for
// Android only): the callbacks of one run.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
