/*
 * Holds the results of one video scan as shared, mutable collections. Per-video maps are keyed by
 * file path for id, display name, size, duration, width and height; there are also lists of paths
 * and VideoData objects, and two maps from strings to video lists. Getters return the live
 * collections, so callers fill and rearrange them in place. VideoLoader writes them, and
 * VideoListingActivity1 copies some into others.
 */
package renritor.app.hdvideoplayer.newMethord1;

import app.videomodel.VideoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoCatalog {


    private List<VideoData> items;

    private HashMap<String, List<VideoData>> folderVideos = new HashMap<>();

    private HashMap<String, List<VideoData>> bucketVideos = new HashMap<>();

    private ArrayList<VideoData> videos = new ArrayList<>();

    private ArrayList<VideoData> recentVideos = new ArrayList<>();

    private HashMap<String, Integer> durations = new HashMap<>();

    private HashMap<String, Integer> heights = new HashMap<>();

    private HashMap<String, Integer> ids = new HashMap<>();

    private ArrayList<String> paths = new ArrayList<>();

    private ArrayList<String> folders = new ArrayList<>();

    private HashMap<String, Long> sizes = new HashMap<>();

    private HashMap<String, String> displayNames = new HashMap<>();

    private HashMap<String, Integer> widths = new HashMap<>();


    /**
     * Empties every collection except items, which only setItems replaces. The loader calls this
     * before each scan so that rows do not pile up across loads.
     */
    public void clear() {

        this.folders.clear();
        this.paths.clear();
        this.videos.clear();
        this.recentVideos.clear();
        this.ids.clear();
        this.sizes.clear();
        this.widths.clear();
        this.heights.clear();
        this.durations.clear();
        this.displayNames.clear();
        this.bucketVideos.clear();
        this.folderVideos.clear();


    }

    public void setItems(List<VideoData> items) {
        this.items = items;
    }

    /**
     * Returns the videos list, not recentVideos, which getVideos returns. The activity copies
     * recentVideos into this one.
     */
    public ArrayList<VideoData> getBucketVideos() {
        return videos;
    }

    public ArrayList<VideoData> getVideos() {
        return recentVideos;
    }


    public ArrayList<String> getPaths() {
        return paths;
    }


    public HashMap<String, Integer> getIds() {
        return ids;
    }

    public HashMap<String, String> getDisplayNames() {
        return displayNames;
    }

    public HashMap<String, Long> getSizes() {
        return sizes;
    }

    public HashMap<String, Integer> getDurations() {
        return durations;
    }

    public HashMap<String, Integer> getHeights() {
        return heights;
    }

    public HashMap<String, Integer> getWidths() {
        return widths;
    }


    public ArrayList<String> getFolders() {
        return folders;
    }


    /**
     * Returns bucketVideos, the map that VideoLoader passes to VideoGrouper.groupByFolder.
     * getFolderVideos returns the separate folderVideos map, which the activity copies this one
     * into.
     */
    public HashMap<String, List<VideoData>> getBucketVideosByFolder() {
        return bucketVideos;
    }

    public HashMap<String, List<VideoData>> getFolderVideos() {
        return folderVideos;
    }
}
