/*
 * Screen for choosing a background song. It lists the songs that SongLoader delivers, plays or
 * pauses them through the shared MusicPlayer singleton, and shows the current song's art, title
 * and artist in a bottom bar. Apply persists the player state when the player is stopped and
 * returns RESULT_OK; back returns RESULT_CANCELED. Pausing the activity also pauses playback.
 */
package com.video.slideshow.videomaker.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.video.slideshow.videomaker.ExportActivity;
import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.i.MediaUtils;
import com.video.slideshow.videomaker.model.MusicItem;

import java.util.ArrayList;

public class MusicActivity extends ExportActivity implements View.OnClickListener {
    LinearLayout adContainer;
    ImageView backButton;
    /**
     * Replaced wholesale by the loader callback. The adapter reads this field directly, so the
     * swap must happen before notifyDataSetChanged.
     */
    private ArrayList<MusicItem> songs = new ArrayList<>();
    private ListView songList;
    private TextView songTitleText;
    private TextView artistText;
    private ImageView albumArtView;

    private MusicListAdapter adapter;
    private PlayPauseView playPauseButton;
    private Button applyButton;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists only when the player is stopped, the same condition the Apply button checks.
        if (MusicPlayer.getInstance().isStopped()) {
            MusicPlayer.getInstance().persistState(this, true, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing song when the screen goes to the background and switches the button
        // to its play look, so it matches the player on return.
        if (!MusicPlayer.getInstance().isStopped()) {
            MusicPlayer.getInstance().pause(MusicPlayer.getInstance().getCurrent());
            this.playPauseButton.showPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        this.adContainer = findViewById(R.id.linearAds);
        // Must run before loadSongs, because it creates the adapter that the load callback
        // notifies.
        bindViews();
        loadSongs();
    }

    private void togglePlayback() {
        // A stopped player restarts its current item; otherwise the current item is paused. The
        // button look follows each branch.
        if (MusicPlayer.getInstance().isStopped()) {
            MusicPlayer.getInstance().startItem(MusicPlayer.getInstance().getCurrent());
            this.playPauseButton.showPause();
            return;
        }
        MusicPlayer.getInstance().pause(MusicPlayer.getInstance().getCurrent());
        this.playPauseButton.showPlay();
    }

    private void loadSongs() {
        SongLoader songLoader = SongLoader.getInstance();
        // Registered before load is called. The callback swaps in the new list, redraws the rows
        // and syncs the bottom bar to the player.
        SongLoader.setCallback(new SongLoader.SongLoadCallback() {
            @Override
            public void onSongsLoaded(ArrayList<MusicItem> songs) {
                MusicActivity.this.songs = songs;
                adapter.notifyDataSetChanged();
                refreshPlaybackUi();
            }
        });
        songLoader.load(this, -1L, SongLoader.SongCategory.All, "");
    }

    private void bindViews() {
        this.songList = findViewById(R.id.listSongs);
        this.adapter = new MusicListAdapter(this);
        this.songList.setAdapter(this.adapter);
        this.songTitleText = findViewById(R.id.txt_playesongname);
        this.artistText = findViewById(R.id.txt_songartistname);
        this.albumArtView = findViewById(R.id.img_bottom_slideone);
        this.playPauseButton = findViewById(R.id.bottombar_play);
        this.playPauseButton.setOnClickListener(this);
        this.applyButton = findViewById(R.id.btnApply);
        this.applyButton.setOnClickListener(this);
        this.backButton = findViewById(R.id.imageback);
        this.backButton.setOnClickListener(this);
    }

    /**
     * Brings the bottom bar in line with the player's state. With no current item, the bar keeps
     * its layout defaults.
     */
    private void refreshPlaybackUi() {
        MusicItem current = MusicPlayer.getInstance().getCurrent();
        if (current != null) {
            if (MusicPlayer.getInstance().isStopped()) {
                this.playPauseButton.showPlay();
            } else {
                this.playPauseButton.showPause();
            }
            showSongInfo(current);
        }
    }

    public void showSongInfo(MusicItem item) {
        // Album art is loaded from the media store's albumart URI for the item's album id. The
        // placeholder shows while the image loads, and the image then cross-fades in.
        RequestBuilder<Drawable> toLoad = Glide.with(this).load("content://media/external/audio/media/" + item.getAlbumId() + "/albumart")
                .apply(new RequestOptions().placeholder(R.drawable.bg_default_album_art).diskCacheStrategy(DiskCacheStrategy.ALL));
        toLoad.transition(DrawableTransitionOptions.withCrossFade());
        toLoad.into(this.albumArtView);
        this.songTitleText.setText(item.getTitle());
        this.artistText.setText(item.getArtist());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottombar_play:
                // Ignored while the player has no current item, since toggling needs one.
                if (MusicPlayer.getInstance().getCurrent() != null) {
                    togglePlayback();
                    return;
                }
                return;
            case R.id.btnApply:
                if (MusicPlayer.getInstance().isStopped()) {
                    MusicPlayer.getInstance().persistState(this, true, true);
                }
                // The result intent carries no extras.
                setResult(RESULT_OK, new Intent());
                finish();
                return;
            case R.id.imageback:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Adapter over the activity's songs field. getItem returns null and getItemId returns 0, so
     * rows are only reached by position.
     */
    public class MusicListAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater;

        class ViewHolder {
            ImageView thumbView;
            LinearLayout rowLayout;
            TextView durationText;
            TextView titleText;

            ViewHolder() {
            }
        }

        public MusicListAdapter(Context c) {
            this.context = c;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return MusicActivity.this.songs != null ? MusicActivity.this.songs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // View holder pattern: a new row is inflated and its child views are cached in its
            // tag; a recycled row reuses them.
            if (v == null) {
                holder = new ViewHolder();
                v = this.inflater.inflate(R.layout.item_audio, null);
                holder.rowLayout = v.findViewById(R.id.inflate_allsong_row);
                holder.titleText = v.findViewById(R.id.inflate_allsong_textsongname);
                holder.durationText = v.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
                holder.thumbView = v.findViewById(R.id.inflate_allsong_imgSongThumb);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            MusicItem music = MusicActivity.this.songs.get(position);
            String duration = "";
            // The duration string is treated as milliseconds, so "125000" shows as "2:05 |
            // artist". If parsing fails, including on null, the duration stays empty and the row
            // shows only the artist.
            try {
                duration = MediaUtils.formatDuration(Long.parseLong(music.getDuration()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            holder.durationText.setText(new StringBuilder().append(duration.isEmpty() ? "" : duration + " | ").append(music.getArtist()).toString());
            holder.titleText.setText(music.getTitle());
            RequestBuilder<Drawable> toLoad = Glide.with(this.context).load("content://media/external/audio/media/" + music.getAlbumId() + "/albumart")
                    .apply(new RequestOptions().placeholder(R.drawable.bg_default_album_art).diskCacheStrategy(DiskCacheStrategy.ALL));
            toLoad.transition(DrawableTransitionOptions.withCrossFade());
            toLoad.into(holder.thumbView);
            // A new listener is set on every bind, so it captures the row's current position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MusicItem selectedItem = MusicActivity.this.songs.get(position);
                    MusicActivity.this.showSongInfo(selectedItem);
                    if (selectedItem == null) {
                        return;
                    }
                    // A tap on a song that is not current, or while the player is stopped, starts
                    // playback from the whole list at that song. A tap on the song already playing
                    // pauses it.
                    if (!MusicPlayer.getInstance().isCurrent(selectedItem) || MusicPlayer.getInstance().isStopped()) {
                        MusicPlayer.getInstance().playFrom(MusicActivity.this.songs, selectedItem, SongLoader.SongCategory.All.ordinal(), -1);
                        MusicActivity.this.playPauseButton.showPause();
                        return;
                    }
                    MusicPlayer.getInstance().pause(selectedItem);
                }
            });
            return v;
        }
    }
}
