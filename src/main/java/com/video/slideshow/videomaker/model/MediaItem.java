package com.video.slideshow.videomaker.model;

/**
 * One saved video of the My Videos folder. Duration is the raw metadata text in milliseconds.
 */
public class MediaItem {
    private int id;
    private String name;
    private String path;
    private String duration;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * MediaUtils.sortDescending orders by this, so the newest video comes first.
     */
    public long getSortKey() {
        return createTime;
    }
}
