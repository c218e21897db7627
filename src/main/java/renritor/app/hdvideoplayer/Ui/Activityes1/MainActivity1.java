package renritor.app.hdvideoplayer.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.videomodel.VideoBucket;
import app.videomodel.VideoData;
import app.videoui.FolderAdapter;
import app.videoui.VideoSearchAdapter;
import grouping.VideoGrouper;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Services1.MediaScanService;
import renritor.app.hdvideoplayer.Ui.Fragments1.AlbumListFragment1;
import renritor.app.hdvideoplayer.multibackstack1.BackStackActivity1;

/**
 * Folder list screen. Hosts AlbumListFragment1 over VideoStore.items, fills the store from a
 * MediaScanService scan, and searches the scanned videos by title in the field above the list.
 */
public class MainActivity1 extends BackStackActivity1 {

    private AutoCompleteTextView searchField;
    private VideoSearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment attaches the static adapter when its view is built, so it is set first.
        AlbumListFragment1.adapter = new FolderAdapter(this, this, VideoStore.items);
        // Only on first creation. After recreation the restored fragment picks up the new static
        // adapter set above.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.container, new AlbumListFragment1()).commit();
        }
        searchField = findViewById(R.id.search);
        // Suggestions appear from the first typed character.
        searchField.setThreshold(1);
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity1.this, VideoPlayActivity1.class);
                // searchAdapter is set together with the field's adapter, so a suggestion tap
                // implies it exists. The position indexes this filtered list, not all videos.
                intent.putExtra("Data", searchAdapter.getFilteredList());
                intent.putExtra("position", position);
                // Must follow putExtra: clearing the text filters the suggestions again and
                // changes the filtered list.
                searchField.setText("");
                startActivity(intent);
            }
        });
        // Scans on every creation, including after recreation.
        scanVideos();
    }

    /** Back in front, the folders are scanned again: a video list may have deleted some. */
    @Override
    protected void onRestart() {
        super.onRestart();
        scanVideos();
    }

    /**
     * Asks MediaScanService for every video; the folders are rebuilt when its code 11 comes back.
     */
    public void scanVideos() {
        Intent intent = new Intent(this, MediaScanService.class);
        // A Handler made here runs onReceiveResult on the main thread, so it may touch views.
        intent.putExtra("receiver", new ScanReceiver(new Handler()));
        intent.putExtra("action", "Album");
        startService(intent);
    }

    public void onSelectionChanged(Context context) {
        AlbumListFragment1 fragment = (AlbumListFragment1) getFragmentManager().findFragmentById(R.id.container);
        // Skipped until the fragment's view exists, because updating the menu needs it.
        if (fragment != null && fragment.getView() != null) {
            fragment.updateBottomMenu(context);
        }
    }

    class ScanReceiver extends ResultReceiver {
        ScanReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Any other result code leaves the folders as they are.
            if (resultCode != 11) {
                return;
            }
            ArrayList<VideoData> videos = (ArrayList<VideoData>) resultData.getSerializable("FilesList");
            // Folders keep the order in which the scan first meets them.
            LinkedHashMap<String, List<VideoData>> groups = new LinkedHashMap<>();
            VideoGrouper.groupByFolder(videos, groups);
            // A new list: the adapter clears the one it was built with before taking these.
            ArrayList<VideoBucket> buckets = new ArrayList<>();
            for (List<VideoData> group : groups.values()) {
                VideoBucket bucket = new VideoBucket();
                // groupByFolder never makes an empty list, so get(0) always exists. The first
                // video supplies the folder's name, id and path.
                bucket.setBucketName(group.get(0).bucketName);
                bucket.setBucketId(group.get(0).bucketId);
                bucket.setFolderPath(group.get(0).folderPath);
                // A copy, so the bucket does not share the grouping map's list.
                bucket.setVideos(new ArrayList<>(group));
                buckets.add(bucket);
            }
            // The store is replaced before the adapter updates, so readers of VideoStore.items see
            // the same folders the list shows.
            VideoStore.items = buckets;
            AlbumListFragment1.adapter.updateFolders(buckets);
            // Searches all scanned videos in scan order, rebuilt on every scan.
            searchAdapter = new VideoSearchAdapter(MainActivity1.this, videos);
            searchField.setAdapter(searchAdapter);
        }
    }
}
