/*
 * Activity that starts a VideoLoader sorted newest-added first (mode 3). When the catalog arrives,
 * it copies the loader's raw collections into the ones the rest of the code reads, builds the item
 * list with VideoGrouper and gathers the folder names. The catalog is the loader's own instance,
 * so these copies change the shared object.
 */
package renritor.app.hdvideoplayer.newMethord1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;

import grouping.VideoGrouper;
import renritor.app.hdvideoplayer.R;

public class VideoListingActivity1 extends AppCompatActivity implements VideoCatalogCallbacks.Listener {


    VideoCatalog catalog;
    VideoLoader loader;
    ArrayList<String> folderNames = new ArrayList<>();

    @Override
    public void onCatalogLoaded(VideoCatalog catalog) {
        this.catalog = catalog;

        if (this.catalog.getPaths() != null)
            this.catalog.getPaths().clear();

        this.catalog.getPaths().addAll(this.catalog.getFolders());

        if (this.catalog.getFolderVideos() != null)
            this.catalog.getFolderVideos().clear();

        this.catalog.getFolderVideos().putAll(this.catalog.getBucketVideosByFolder());

        if (this.catalog.getBucketVideos() != null)
            this.catalog.getBucketVideos().clear();

        this.catalog.getBucketVideos().addAll(this.catalog.getVideos());

        this.catalog.setItems(VideoGrouper.toItemList(this.catalog.getFolderVideos()));

        collectFolderNames();

        // Shows the number of copied videos and the number of keys in folderVideos.
        Toast.makeText(getApplicationContext(), " >>>=== "+ this.catalog.getBucketVideos().size() +" >> "+ this.catalog.getFolderVideos().size(), Toast.LENGTH_SHORT).show();
    }
    public void collectFolderNames() {
        // A new list on each call drops names from earlier loads. Its order follows HashMap key
        // iteration, which is not sorted.
        folderNames = new ArrayList<>();

        for (String str : catalog.getFolderVideos().keySet()) {
            folderNames.add(str);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        loader = new VideoLoader(this, 3);
        loader.setListener(this);
    }
}
