package com.video.slideshow.videomaker.model;

/**
 * One song of the device's media store. Duration is the text of the milliseconds value.
 * progress (a fraction of the duration) and progressSec hold the playback position.
 */
public class MusicItem {
    private final long id;
    private final String title;
    private final String artist;
    private final long albumId;
    private final String duration;
    private final String path;
    private final String fileName;
    public float progress;
    public int progressSec;

    public MusicItem(long id, String title, String artist, long albumId, String duration, String path, String fileName) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
        this.duration = duration;
        this.path = path;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
