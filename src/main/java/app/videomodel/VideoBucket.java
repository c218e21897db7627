/*
 * Serializable bean for one folder of videos, holding its path, id, display name, folder path,
 * thumbnail and the list of VideoData inside it. FolderAdapter reads the name, id and video list
 * to draw a row. It then sends that list on to VideoListActivity11 in a Bundle, which is why this
 * class and its list elements are Serializable.
 */
package app.videomodel;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoBucket implements Serializable {
    public String bucketPath;
    public String bucketId;
    public String bucketName;
    /**
     * FolderAdapter sets this to 1 on the bucket that is tapped open and to 0 on the bucket at its
     * lastSelectedPosition.
     */
    public int selected = 0;
    public String folderPath;
    public String thumbnail;
    public ArrayList<VideoData> videos;

    public VideoBucket() {
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setVideos(ArrayList<VideoData> videos) {
        this.videos = videos;
    }

    public ArrayList<VideoData> getVideos() {
        return this.videos;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketPath() {
        return this.bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }
}
