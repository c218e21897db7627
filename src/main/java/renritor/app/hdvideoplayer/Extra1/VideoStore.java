package renritor.app.hdvideoplayer.Extra1;

import java.util.ArrayList;

import app.videomodel.VideoBucket;

/**
 * The folders the folder list shows, shared by the screens. Never null.
 */
public class VideoStore {

    /**
     * Each scan reassigns it rather than clearing it, so a reference taken earlier keeps the old
     * folders.
     */
    public static ArrayList<VideoBucket> items = new ArrayList<>();
}
