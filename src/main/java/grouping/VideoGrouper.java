package grouping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.videomodel.VideoData;

/**
 * Groups videos into folders keyed by bucket name, and flattens such a map back into one list.
 */
public class VideoGrouper {

    /**
     * Adds each video to its folder's list in the map, making the list on first use. Videos keep
     * their order within a folder.
     */
    public static void groupByFolder(ArrayList<VideoData> videos, HashMap<String, List<VideoData>> map) {
        for (VideoData video : videos) {
            // Videos with a null bucket name share one folder under the null key.
            List<VideoData> folder = map.get(video.bucketName);
            if (folder == null) {
                folder = new ArrayList<>();
                map.put(video.bucketName, folder);
            }
            folder.add(video);
        }
    }

    /**
     * All the map's videos in one new list, folder after folder in the map's key order.
     */
    public static List<VideoData> toItemList(HashMap<String, List<VideoData>> map) {
        List<VideoData> items = new ArrayList<>();
        // The order is the map's iteration order. A LinkedHashMap gives first-seen folder order; a
        // plain HashMap gives no set order.
        for (List<VideoData> folder : map.values()) {
            items.addAll(folder);
        }
        return items;
    }
}
