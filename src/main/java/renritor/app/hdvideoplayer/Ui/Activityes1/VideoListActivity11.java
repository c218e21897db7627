package renritor.app.hdvideoplayer.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import app.videomodel.VideoData;
import app.videoui.VideoGridAdapter;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

/**
 * Videos of one folder. Hosts VideoListFragment1 with the intent's extras ("FilesList",
 * "group_pos") as its arguments; the fragment's menu shows in this screen's action bar.
 */
public class VideoListActivity11 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Null when the intent carries no "FilesList".
        ArrayList<VideoData> files = (ArrayList<VideoData>) getIntent().getSerializableExtra("FilesList");
        // The fragment attaches the static adapter when its view is built, so it is set first.
        VideoListFragment1.adapter = new VideoGridAdapter(this, this, files, 0);
        if (savedInstanceState == null) {
            VideoListFragment1 fragment = new VideoListFragment1();
            // The fragment gets every extra, "FilesList" and "group_pos" among them.
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    public void onSelectionChanged(Context context) {
        VideoListFragment1 fragment = (VideoListFragment1) getFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.getView() != null) {
            fragment.updateBottomToolbar(context);
        }
    }

    /**
     * Plays the video at position of the bundle's "Data" list; viewMode does not change how.
     */
    public void openVideo(int position, int viewMode, Bundle bundle) {
        Intent intent = new Intent(this, VideoPlayActivity1.class);
        // Copies every extra of the bundle. The "position" put afterwards overrides any the bundle
        // held.
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        // Null when "group_pos" is absent or was not stored as a string.
        intent.putExtra("group", getIntent().getStringExtra("group_pos"));
        startActivity(intent);
    }
}
