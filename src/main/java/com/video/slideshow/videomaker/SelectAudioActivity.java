/*
 * Builds a slideshow video from numbered images with FFmpeg, then lets the user add a music track
 * and a frame overlay before exporting and opening a preview. createSlideVideo renders the silent
 * slide video into the temp folder. Picking music in MusicActivity lands in onActivityResult,
 * which either mixes the track directly or first concatenates copies of it; the FFmpeg callbacks
 * in runFfmpegCommand chain these steps by command code. Theme and effect choices save a frame
 * bitmap and set hasFilter. On export, exportVideo either copies the current video or overlays the
 * frame. One shared progress dialog, the hasMusic/hasFilter flags and the temp paths connect these
 * steps.
 */
package com.video.slideshow.videomaker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.video.slideshow.videomaker.h.ScreenSize;
import com.video.slideshow.videomaker.f.ExportCallback;
import com.video.slideshow.videomaker.model.MusicItem;
import com.video.slideshow.videomaker.music.MusicActivity;
import com.video.slideshow.videomaker.music.MusicPlayer;
import com.video.slideshow.videomaker.ui.d.ThemeAdapter;
import com.video.slideshow.videomaker.i.AdConfig;
import com.video.slideshow.videomaker.i.FileUtils;
import com.video.slideshow.videomaker.i.ImageUtils;
import com.video.slideshow.videomaker.i.VideoLog;
import com.video.slideshow.videomaker.i.VideoUtils;
import com.video.slideshow.videomaker.videoplayer.UniversalMediaController;
import com.video.slideshow.videomaker.videoplayer.UniversalVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectAudioActivity extends ExportActivity implements View.OnClickListener {
    private static final String TAG = SelectAudioActivity.class.getSimpleName();
    /**
     * Static so the interstitial's onAdClosed listener can open the preview for the last export
     * after the ad closes; previewVideo and exportVideo both write it.
     */
    private static String lastOutputPath = null;
    /**
     * Output of the frame overlay, set by createFrameVideo and previewed when command 113
     * succeeds.
     */
    public static String frameVideoPath;
    /**
     * Drawable ids indexed by adapter position; position 0 is the "none" entry that clears the
     * overlay.
     */
    int[] themeIds;
    int[] effectIds;
    /**
     * File the chosen theme or effect bitmap is saved to; themes and effects write the same file,
     * so the last pick wins.
     */
    String borderPath;
    Button changeMusicButton;
    ImageView borderImage;
    private String currentVideoPath;
    /**
     * Set only when a frame overlay succeeds.
     */
    private boolean frameCreated;
    private String slideVideoPath = null;
    /**
     * True while a track is chosen and its mix has not failed; decides whether exports and
     * rebuilds use audioVideoPath or slideVideoPath.
     */
    private boolean hasMusic = false;
    /**
     * Passed to every slide-building command in createSlideVideo.
     */
    public int videoSize = 720;
    /**
     * True once a frame bitmap is saved; makes exportVideo go through createFrameVideo instead of
     * a plain copy.
     */
    private boolean hasFilter = false;
    /**
     * Path returned by ImageUtils.saveBitmap; used as the overlay image by createFrameVideo.
     */
    private String frameCurrentPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView and initViews because initViews reads ScreenSize.screenWidth
        // to size the video area.
        ScreenSize.measureScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music_and_theme);
        adContainer = findViewById(R.id.linearAds);
        // Ads load only with a network, ads enabled and the "admob" provider; any exception is
        // swallowed so the editor still opens.
        if (AdConfig.isNetworkAvailable(this) && AdConfig.adsEnabled) {
            if (AdConfig.adProvider.equals("admob")) {
                try {
                    loadBannerAd();
                    loadInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        toolbarDurationFloat = findViewById(R.id.durationfloat);
        // Must be set before createSlideVideo runs its first command below.
        ffmpegHelper = FFmpeg.getInstance(getApplicationContext());
        checkDeviceSupport();
        // initViews must run before the recycler setup, which uses the recyclers it finds, and
        // before createSlideVideo, whose callbacks use progressDialog2.
        initViews();
        setupThemeRecycler();
        setupEffectRecycler();
        initMusicViews();

        // The seconds per photo picked in DurationActivity; without one, the option preselected in
        // showDurationDialog (index 2, "2.0f").
        String durationVal = getIntent().getStringExtra("duration_val");
        // For example, an extra of "3.5" gives 3.5 seconds per image.
        final float defaultDuration = durationVal != null ? Float.parseFloat(durationVal) : 2f;
        createSlideVideo(defaultDuration);

        highlightTab(TAB_THEME);
        // Tab 0 (theme) maps to flipper child 1; onClick uses the same tab-to-child offset of one.
        viewFlipper.setDisplayedChild(1);
    }

    private void checkDeviceSupport() {
        // Checks FFmpeg support on this device; when unsupported, the blocking dialog below closes
        // the screen.
        FFmpeg helper = FFmpeg.getInstance(this);
        boolean isSupported = helper.isSupported();
        if (!isSupported) {
            showUnsupportedDialog();
        }
    }

    /**
     * Not cancelable, so the only way out is OK, which finishes the activity.
     */
    private void showUnsupportedDialog() {
        AlertDialog.Builder
                builder =
                new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.device_not_supported));
        builder.setMessage(getString(R.string.device_not_supported_message));
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Empties the temp folder first, so the exists() check on success cannot pass on a slide video
     * left from an earlier run. This also removes the temp audio mix, which success mixes again.
     */
    private void createSlideVideo(float numberOfSeconds) {
        // The temp folder holds the slide video and the audio mix.
        FileUtils.clearDirectory(FileUtils.getVideoTmpDirectory());

        File file = new File(FileUtils.getImagesDirectory());
        // Counts every file in the images folder and treats the count as the number of frames.
        int numImages = file.listFiles().length;
        VideoLog.logDebugTagged(TAG, "Size input frame: " + numImages);
        slideVideoPath = FileUtils.getVideoTmpDirectory() + "/.slide_video_tmp.mp4";
        // A single image needs its own command; two or more are read by the numbered pattern
        // ".%d.jpg" (".0.jpg", ".1.jpg", ...).
        if (numImages == 1) {
            String image = FileUtils.getImagesDirectory() + "/.0.jpg";
            String[] command = VideoUtils.imageToVideo(image, slideVideoPath, numberOfSeconds, videoSize);
            runFfmpegCommand(command, CMD_CREATE_SLIDE_VIDEO);
        } else {
            String[] command =
                    VideoUtils.imagesToVideo(numberOfSeconds, FileUtils.getImagesDirectory() + "/.%d.jpg", slideVideoPath, videoSize);
            runFfmpegCommand(command, CMD_CREATE_SLIDE_VIDEO);
        }
    }

    /**
     * Writes an FFmpeg concat list of audioFiles into the temp folder, then concatenates them into
     * mergedFilePath; success goes on to addAudioToVideo via CMD_MERGE_VIDEO.
     */
    private void concatAudioList(ArrayList<String> audioFiles, String fileName) {
        // The list file is removed first so no entries from an earlier list remain.
        FileUtils.deleteFile(FileUtils.getVideoTmpDirectory() + "/" + ScreenSize.inputFileName);
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(FileUtils.getVideoTmpDirectory() + "/" + ScreenSize.inputFileName);
            // ffmpeg concat list; quotes inside a path are escaped as '\''
            for (int i = 0; i < audioFiles.size(); i++) {
                printWriter.write("file '" + audioFiles.get(i).replace("'", "'\\''") + "'");
                printWriter.println();
            }
            printWriter.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
        // The merged file keeps the extension getFileExtension gives for the track's file name, so
        // the concatenated audio has the same format suffix as the source.
        mergedFilePath = FileUtils.getMyVideosDirectory() + "/.mergefile" + "." + FileUtils.getFileExtension(fileName);
        runFfmpegCommand(VideoUtils.concatVideos(FileUtils.getVideoTmpDirectory() + "/" + ScreenSize.inputFileName, mergedFilePath),
                CMD_MERGE_VIDEO);
    }

    /**
     * Runs one FFmpeg command and routes every callback by cmd, so a command's code decides which
     * follow-up step runs. If a command is already running, this one is dropped after a stack
     * trace and none of its callbacks fire.
     */
    private void runFfmpegCommand(String[] command, final int cmd) {
        try {
            ffmpegHelper.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onFinish() {
                    // The dialog stays up after a merge, because a successful merge goes straight
                    // on to addAudioToVideo under the same dialog; a failed one closes it itself.
                    if (cmd != CMD_MERGE_VIDEO) {
                        progressDialog2.dismiss();
                    }
                }

                @Override
                public void onProgress(String message) {
                    // FFmpeg's message is not shown; only the dialog text changes. A merge has no
                    // case, so the dialog keeps its earlier text.
                    switch (cmd) {
                        case CMD_ADD_AUDIO_TO_VIDEO:
                            progressDialog2.setMessage(getString(R.string.Adding_music_to_video));
                            break;
                        case CMD_CREATE_SLIDE_VIDEO:
                        case 113:
                            progressDialog2.setMessage(getString(R.string.generating_video));
                            break;
                    }
                }

                @Override
                public void onFailure(String message) {
                    switch (cmd) {
                        // Only a toast and a log here; onFinish closes the dialog for this
                        // command.
                        case CMD_CREATE_SLIDE_VIDEO:
                            showCenteredToast("Create slide video failure");
                            VideoLog.logError(TAG, "Loi: " + message);
                            break;
                        case CMD_MERGE_VIDEO:
                            // Closes the dialog itself, because onFinish skips dismissal for
                            // merges.
                            showToast("Merge video fail");
                            progressDialog2.dismiss();
                            // Clearing hasMusic makes later exports and rebuilds use the silent
                            // slide video.
                            hasMusic = false;
                            break;
                        case CMD_ADD_AUDIO_TO_VIDEO:
                            showToast("Add audio to video failure");
                            hasMusic = false;
                            break;
                        case 113:
                            showToast("Add Frame to video failure");
                            break;
                    }
                }

                @Override
                public void onSuccess(String message) {
                    switch (cmd) {
                        case CMD_CREATE_SLIDE_VIDEO:
                            VideoLog.logError(TAG, "onSuccess: " + message);
                            if (new File(slideVideoPath).exists()) {
                                playVideo(slideVideoPath);
                                // Read after each rebuild, so the music remix below repeats the
                                // track against the new length.
                                videoDurationMs = getVideoDuration(slideVideoPath);
                                // A rebuild removed the music mix, so the chosen song goes in again.
                                if (hasMusic) {
                                    onActivityResult(REQUEST_MUSIC, RESULT_OK, new Intent());
                                }
                            }
                            break;

                        case CMD_MERGE_VIDEO:
                            // Merge output goes straight into the mix, under the dialog that
                            // onFinish left open.
                            addAudioToVideo(slideVideoPath, mergedFilePath);
                            break;

                        case CMD_ADD_AUDIO_TO_VIDEO:
                            if (new File(audioVideoPath).exists()) {
                                // Removes the repeated-track file once it is mixed into the video.
                                FileUtils.deleteFile(mergedFilePath);
                                playVideo(audioVideoPath);
                                hasMusic = true;
                            }
                            break;
                        case 113:
                            // Command 113 is the frame overlay from createFrameVideo; success
                            // previews its output.
                            frameCreated = true;
                            previewVideo(frameVideoPath);
                            break;
                    }
                }

                @Override
                public void onStart() {
                    // Checked so a chained command (merge, then add audio) reuses the dialog
                    // already shown.
                    if (!progressDialog2.isShowing()) {
                        progressDialog2.setTitle("Processing");
                        progressDialog2.show();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        // One dialog shared by every FFmpeg command; not cancelable, so a running command can't be
        // abandoned from it.
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setCancelable(false);
        progressDialog2.setTitle(null);

        themeRecycler = findViewById(R.id.recyclerViewTheme);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        borderImage = findViewById(R.id.iv_video_border);
        backButton = findViewById(R.id.imageBack);
        doneButton = findViewById(R.id.imageDone);

        RelativeLayout rlVideoView = findViewById(R.id.rlVideoView);
        ViewGroup.LayoutParams layoutParams = rlVideoView.getLayoutParams();
        // Makes the video area as tall as ScreenSize.screenWidth.
        layoutParams.height = ScreenSize.screenWidth;

        videoView = findViewById(R.id.videoView);
        UniversalMediaController mediaController = findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);

        viewFlipper = findViewById(R.id.view_flipper_editor);
        viewFlipper.setDisplayedChild(1);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // borderPath is fixed, so each theme or effect pick overwrites the same frame file.
        borderPath = FileUtils.getFramesDirectory() + "/.imageborder.jpg";
    }

    /**
     * If an interstitial is ready, only the ad is shown. The listener in loadInterstitialAd then
     * opens the preview from lastOutputPath, which holds outputVideoPath.
     */
    private void previewVideo(String outputVideoPath) {
        lastOutputPath = outputVideoPath;
        if (AdConfig.isNetworkAvailable(this) && interstitialAd != null && interstitialAd.isLoaded()) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No ad is ready, so the preview opens directly with the path as "extra.video.entity".
            Intent intent = new Intent(this, PreviewVideoActivity.class);
            intent.putExtra("extra.video.entity", outputVideoPath);
            startActivity(intent);
            try {
                // Starts loading another interstitial so a later export can show one; failures are
                // ignored.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            } catch (Exception e) {
            }
        }
    }

    private void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    private void showDurationDialog() {
        final String[] durations =
                new String[]{"1.0f Second/Frame", "1.5f Second/Frame", "2.0f Second/Frame (recommended)", "2.5f Second/Frame",
                        "3.0f Second/Frame", "3.5f Second/Frame", "4.0f Second/Frame", "5.0f Second/Frame", "7.0f Second/Frame",
                        "10.0f Second/Frame"};
        AlertDialog.Builder
                builder =
                new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon_time);
        builder.setTitle(R.string.duration);
        builder.setSingleChoiceItems(durations, 2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the text before the first space; for "2.0f Second/Frame
                        // (recommended)" the space is at index 4, giving "2.0f".
                        final int index = durations[which].indexOf(" ");
                        final String selectedDuration = durations[which].substring(0, index);
                        toolbarDurationFloat.setText(selectedDuration);
                        // Float.valueOf accepts the trailing "f", so "2.0f" parses to 2.0.
                        final float numberOfSeconds = Float.valueOf(selectedDuration);
                        // Rebuilds the slide video at the new speed; its success remixes any
                        // chosen music.
                        createSlideVideo(numberOfSeconds);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    private void exportVideo() {
        // The name has second resolution, so each export gets its own file.
        final String name = new SimpleDateFormat("yyyy'_'MM'_'dd'_'HHmmss").format(new Date());
        if (!hasFilter) {
            // Only this branch shows the export progress; the frame branch relies on
            // runFfmpegCommand's dialog.
            showProgress();
            startExport(new ExportCallback() {
                @Override
                public void onExportReady(boolean successful) {
                    // Uses the music mix while music is chosen and its mix has not failed, and
                    // otherwise the silent slide video.
                    currentVideoPath = hasMusic ? audioVideoPath : slideVideoPath;
                    // Copies into the videos folder under the timestamp name.
                    FileUtils.copyFile(currentVideoPath, FileUtils.getMyVideosDirectory() + "/" + name + ".mp4");
                }

                @Override
                public void onExportDone() {
                    dismissProgress();
                    // Stored so onAdClosed can preview this file if previewVideo shows an ad
                    // instead.
                    lastOutputPath = FileUtils.getMyVideosDirectory() + "/" + name + ".mp4";
                    previewVideo(lastOutputPath);
                }
            });
        } else {
            // The overlay starts from the music mix when there is one, so the frame video keeps
            // the audio.
            String inputPath = hasMusic ? audioVideoPath : slideVideoPath;
            // The frame output is previewed from onSuccess for command 113, not here.
            createFrameVideo(inputPath, name);
        }
    }

    private void openMusicPicker() {
        Intent intent = new Intent(SelectAudioActivity.this, MusicActivity.class);
        // The result arrives in onActivityResult with REQUEST_MUSIC.
        startActivityForResult(intent, REQUEST_MUSIC);
    }

    RecyclerView themeRecycler;
    RecyclerView effectRecycler;
    ImageView backButton;
    ImageView doneButton;
    private ViewFlipper viewFlipper;
    private View[] tabViews;
    private int savedCurrentPosition;
    /**
     * Created in initViews; every FFmpeg callback reads it.
     */
    private ProgressDialog progressDialog2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAddMusic:
            // Adding and changing music both open the same picker.
            case R.id.btnMusicChange:
                openMusicPicker();
                break;

            case R.id.linearTheme:
                highlightTab(0);
                viewFlipper.setDisplayedChild(1);
                break;

            case R.id.linearMusic:
                highlightTab(1);
                viewFlipper.setDisplayedChild(2);
                break;

            case R.id.linearEffect:
                highlightTab(2);
                viewFlipper.setDisplayedChild(3);
                // Opening the effect tab also opens the duration picker, and choosing an option
                // rebuilds the slide video.
                showDurationDialog();
                break;
            case R.id.btnDeleteMusic:
                deleteMusicButton.setVisibility(View.GONE);
                changeMusicButton.setVisibility(View.VISIBLE);
                // Deletes the mix file, so a later mix writes a fresh one.
                File file = new File(FileUtils.getVideoTmpDirectory() + "/" + TMP_AUDIO_VIDEO_FILE);
                if (file.exists()) {
                    file.delete();
                }
                setMusicInfo(null);
                // Returns the preview to the silent slide video.
                videoView.setVideoPath(slideVideoPath);
                hasMusic = false;
                break;

            case R.id.imageBack:
                onBackPressed();
                break;
            case R.id.imageDone:
                exportVideo();
                break;
        }
    }

    /**
     * Builds the three tab views once; a negative position clears every highlight.
     */
    private void highlightTab(int position) {
        if (tabViews == null) {
            tabViews = new View[3];
            tabViews[0] = findViewById(R.id.linearTheme);
            tabViews[1] = findViewById(R.id.linearMusic);
            tabViews[2] = findViewById(R.id.linearEffect);
        }
        for (View tabView : tabViews) {
            tabView.setBackgroundResource(R.color.colorPrimary);
        }
        if (position >= 0) {
            tabViews[position].setBackgroundResource(R.color.white_trans);
        }
    }

    private void setupEffectRecycler() {
        // The effect list holds only the "none" entry.
        effectIds = new int[]{R.drawable.icon_none};
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        int un_selected = getResources().getColor(R.color.transpa_99);
        int selected = getResources().getColor(R.color.primary_transparent);
        ThemeAdapter imageAdapter = new ThemeAdapter(this, effectIds, new ThemeAdapter.ThemeSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                VideoLog.logDebugTagged(TAG, "---- filter >> index: " + index);
                if (index > 0) {
                    // Glide loads the drawable as a bitmap off the UI thread; the frame is shown
                    // and saved only when it arrives.
                    Glide.with(SelectAudioActivity.this)
                            .asBitmap()
                            .load(Integer.valueOf(effectIds[index]))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    borderImage.setImageBitmap(resource);
                                    // hasFilter is set only once the frame is saved, so an export
                                    // before that has no frame to overlay.
                                    frameCurrentPath = ImageUtils.saveBitmap(borderPath, resource);
                                    hasFilter = true;
                                }
                            });
                } else {
                    if (index == 0) {
                        // Index 0 hides the overlay and clears hasFilter; the saved frame file
                        // stays but is no longer used by exports.
                        borderImage.setImageResource(android.R.color.transparent);
                        hasFilter = false;
                    }
                }
            }
        }, un_selected, selected, false, true);
        effectRecycler.setLayoutManager(horizontalLayoutManagaer);
        effectRecycler.setAdapter(imageAdapter);
        effectRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    TextView songNameText;
    TextView artistNameText;
    ImageView albumArtImage;
    Button deleteMusicButton;

    /**
     * The delete button starts hidden while no track is chosen; setMusicInfo shows it once a track
     * is set.
     */
    private void initMusicViews() {
        findViewById(R.id.rlAddMusic).setOnClickListener(this);
        changeMusicButton = findViewById(R.id.btnMusicChange);
        deleteMusicButton = findViewById(R.id.btnDeleteMusic);
        deleteMusicButton.setOnClickListener(this);
        if (!hasMusic) {
            deleteMusicButton.setVisibility(View.GONE);
        }
        changeMusicButton.setOnClickListener(this);
        songNameText = findViewById(R.id.txt_playesongname);
        artistNameText = findViewById(R.id.txt_songartistname);
        albumArtImage = findViewById(R.id.img_bottom_slideone);
    }

    UniversalVideoView videoView;
    private long videoDurationMs = 0;
    private TextView toolbarDurationFloat;
    FFmpeg ffmpegHelper;
    private void setupThemeRecycler() {
        // Same "none first" layout as the effects: index 0 clears the frame, any other index loads
        // that drawable as the frame.
        themeIds = new int[]{R.drawable.icon_none, R.drawable.lighteffect2, R.drawable.lighteffect3, R.drawable.lighteffect4,
                R.drawable.lighteffect5, R.drawable.lighteffect6, R.drawable.lighteffect7, R.drawable.lighteffect8, R.drawable.lighteffect9,
                R.drawable.lighteffect10, R.drawable.lighteffect1, R.drawable.theme_frame01, R.drawable.theme_frame02,
                R.drawable.theme_frame03, R.drawable.theme_frame04, R.drawable.theme_frame05, R.drawable.theme_frame06,
                R.drawable.theme_frame07, R.drawable.theme_frame08};
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        int un_selected = getResources().getColor(R.color.transpa_99);
        int selected = getResources().getColor(R.color.primary_transparent);
        ThemeAdapter imageAdapter = new ThemeAdapter(this, themeIds, new ThemeAdapter.ThemeSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                VideoLog.logDebugTagged(TAG, "---- filter >> index: " + index);
                if (index > 0) {
                    Glide.with(SelectAudioActivity.this)
                            .asBitmap()
                            .load(Integer.valueOf(themeIds[index]))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    borderImage.setImageBitmap(resource);
                                    frameCurrentPath = ImageUtils.saveBitmap(borderPath, resource);
                                    hasFilter = true;
                                }
                            });
                } else {
                    if (index == 0) {
                        borderImage.setImageResource(android.R.color.transparent);
                        hasFilter = false;
                    }
                }
            }
        }, un_selected, selected, false, true);
        themeRecycler.setLayoutManager(horizontalLayoutManagaer);
        themeRecycler.setAdapter(imageAdapter);
        themeRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Shows the track's title, artist and album art, swaps the change and delete buttons, and sets
     * hasMusic. A null item only clears the text; the buttons are left to the caller.
     */
    public void setMusicInfo(MusicItem currentMusic) {
        if (currentMusic != null) {
            RequestBuilder<Drawable>
                    glideRequest =
                    Glide.with(this)
                            .load("content://media/external/audio/media/" + currentMusic.getAlbumId() + "/albumart")
                            .apply(new RequestOptions().placeholder(R.drawable.bg_default_album_art).diskCacheStrategy(DiskCacheStrategy.ALL));
            glideRequest.transition(DrawableTransitionOptions.withCrossFade());
            glideRequest.into(albumArtImage);
            songNameText.setText(currentMusic.getTitle());
            artistNameText.setText(currentMusic.getArtist());
            deleteMusicButton.setVisibility(View.VISIBLE);
            changeMusicButton.setVisibility(View.GONE);
            hasMusic = true;
        } else {
            songNameText.setText("");
            artistNameText.setText("");
        }
    }

    public void addAudioToVideo(String slideVideo, String musicPath) {
        // Always the same temp file, so each mix overwrites the last, and createSlideVideo's
        // folder clear removes it.
        audioVideoPath = FileUtils.getVideoTmpDirectory() + "/" + TMP_AUDIO_VIDEO_FILE;
        String[] command = VideoUtils.mixAudio(slideVideo, musicPath, audioVideoPath);
        runFfmpegCommand(command, CMD_ADD_AUDIO_TO_VIDEO);
    }

    /**
     * Overlays the saved frame image on audioVideo into the videos folder, named after
     * outputVideo; runs as command 113.
     */
    public void createFrameVideo(String audioVideo, String outputVideo) {
        frameVideoPath = FileUtils.getMyVideosDirectory() + "/" + outputVideo + ".mp4";
        VideoLog.logError(TAG, "frameCurrentPath create = " + frameCurrentPath);
        String[] command = VideoUtils.overlayFrame(audioVideo, frameCurrentPath, frameVideoPath);
        runFfmpegCommand(command, 113);
    }

    /**
     * Returns the duration metadata in milliseconds; the retriever is released in finally even if
     * reading fails.
     */
    public long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, Uri.fromFile(new File(videoPath)));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(time);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        VideoLog.logDebug("onActivityResult");
        // The rebuild path in onSuccess passes an empty Intent so it gets past this check; the
        // track itself comes from MusicPlayer, not from data.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MUSIC) {
                MusicItem selectedMusic = MusicPlayer.getInstance().getCurrent();
                if (selectedMusic != null) {
                    setMusicInfo(selectedMusic);
                    // The track duration is in milliseconds like videoDurationMs. While the slide
                    // video is not ready, videoDurationMs is 0, and a track that reports no
                    // duration can't be counted, so either is mixed as is.
                    long audioDuration = Long.parseLong(selectedMusic.getDuration());
                    if (audioDuration > 0 && audioDuration < videoDurationMs) {
                        // repeat the track until it covers the whole slide video
                        int count = (int) (videoDurationMs / audioDuration);
                        String tmpFileName = selectedMusic.getFileName();
                        ArrayList<String> audioFiles = new ArrayList<String>();
                        for (int i = 0; i <= count; i++) {
                            audioFiles.add(selectedMusic.getPath());
                        }
                        concatAudioList(audioFiles, tmpFileName);
                    } else {
                        // A track at least as long as the video, or one whose length can't be
                        // compared, is mixed directly.
                        addAudioToVideo(slideVideoPath, selectedMusic.getPath());
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation; Yes finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Command codes passed to runFfmpegCommand so its callbacks know which step finished; the
     * frame overlay uses 113 directly.
     */
    private static final int CMD_CREATE_SLIDE_VIDEO = 111;
    private static final int CMD_MERGE_VIDEO = 110;
    private static final int CMD_ADD_AUDIO_TO_VIDEO = 112;
    private static final String TMP_AUDIO_VIDEO_FILE = ".audio_video_tmp.mp4";
    private String audioVideoPath = null;
    private String mergedFilePath = null;
    /**
     * Request code for the music picker, matched in onActivityResult.
     */
    private static final int REQUEST_MUSIC = 3;
    private static final int TAB_THEME = 0;

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The position is saved only if the video was playing, so onResume restarts only videos
        // that were paused here.
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            savedCurrentPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero means nothing was saved, so playback is not started again.
        if (videoView != null && savedCurrentPosition > 0) {
            videoView.seekTo(savedCurrentPosition);
            videoView.start();
        }
    }

    AdView bannerAd;

    void loadBannerAd() {
        // Added only when the container is empty, so repeated calls don't stack banners.
        if (AdConfig.isNetworkAvailable(this) && adContainer.getChildCount() <= 0) {
            bannerAd = new AdView(this);
            bannerAd.setAdSize(AdSize.m);
            bannerAd.setAdUnitId(AdConfig.tertiaryAdUnitId);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adContainer.addView(bannerAd);
            bannerAd.loadAd(adRequest);
        }
    }

    private InterstitialAd interstitialAd;

    void loadInterstitialAd() {
        // Loaded as soon as the screen opens, so one may be ready by the first export.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.primaryAdUnitId);
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void v() {
            }

            @Override
            public void onAdClosed() {
                // After the ad closes, the preview opens for the path previewVideo stored in
                // lastOutputPath.
                Intent intent = new Intent(SelectAudioActivity.this, PreviewVideoActivity.class);
                intent.putExtra("extra.video.entity", SelectAudioActivity.lastOutputPath);
                startActivity(intent);
            }
        });
    }

    LinearLayout adContainer;
}
