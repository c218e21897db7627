/*
 * Exercises the folder list screen over a scan of three videos in two folders, built fresh in a
 * temporary folder before each test: Camera holds two and Movies one. The tests cover opening a
 * folder and the bottom menu's select-all, properties and delete actions. They also cover the
 * title search that starts the player. State is read from the views and from the static
 * AlbumListFragment1.adapter and VideoStore.items.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.videomodel.VideoData;
import app.videoui.VideoSearchAdapter;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Fragments1.AlbumListFragment1;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Activity main;

    @Before
    public void scanTwoFolders() throws Exception {
        Host.mediaStore();
        // The sizes 1000, 2000 and 3000 bytes add up to the 6000 bytes the properties dialog later
        // reports.
        video("Camera", "beach.mp4", 1000);
        video("Camera", "party.mp4", 2000);
        video("Movies", "trailer.mp4", 3000);
        main = Host.show(new Intent(Host.app(), MainActivity1.class));
    }

    private void video(String folder, String name, int bytes) throws Exception {
        // Every video gets the same 60000 ms duration, so only the folder, name and size differ
        // between them.
        Host.video(new File(temp.getRoot(), folder), name, bytes, 60000);
    }

    private ViewGroup rows() {
        return main.findViewById(R.id.album_recyclerview);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The scan's folders are listed with their video counts; a tap opens the folder's videos. */
    @Test
    public void listsScannedFoldersAndOpensOne() {
        // There is one row per folder, with Camera first.
        assertEquals(2, rows().getChildCount());
        assertEquals("Camera", text(rows().getChildAt(0), R.id.folder_name));
        // Camera counts beach.mp4 and party.mp4. The label keeps "Video" singular for both 1 and
        // 2.
        assertEquals("2 Video", text(rows().getChildAt(0), R.id.no_video));
        assertEquals("1 Video", text(rows().getChildAt(1), R.id.no_video));

        // Tapping the second row, Movies, opens VideoListActivity11 with that folder's one video.
        // The row index goes along as the string "1", not an int.
        rows().getChildAt(1).findViewById(R.id.rootview).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity11.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) opened.getSerializableExtra("FilesList")).size());
        assertEquals("1", opened.getStringExtra("group_pos"));
    }

    /** Long press selects, select-all takes every folder, properties count them, delete empties the list. */
    @Test
    public void selectAllShowsPropertiesThenDeletes() {
        View menu = main.findViewById(R.id.lin_bottom_menu);
        assertEquals(View.GONE, menu.getVisibility());
        // A long press turns on selection mode, and that is what brings up the hidden bottom menu.
        rows().getChildAt(0).findViewById(R.id.rootview).performLongClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        main.findViewById(R.id.menu_allselect).performClick();
        assertEquals(2, AlbumListFragment1.adapter.getSelectedCount());

        // Here menu_share opens a properties dialog rather than a share intent. It shows 3 videos
        // and 6000 / 1024 = 5.86, rounded to "5.9 KB". Opening it also clears the selection.
        main.findViewById(R.id.menu_share).performClick();
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("3 videos", text(properties.getWindow().getDecorView(), R.id.contain_name));
        assertEquals("5.9 KB", text(properties.getWindow().getDecorView(), R.id.totalsize_name));
        assertEquals(0, AlbumListFragment1.adapter.getSelectedCount());
        properties.dismiss();

        // Only Movies, the second row, is selected, so delete must remove trailer.mp4 and leave
        // Camera's files on disk.
        rows().getChildAt(1).findViewById(R.id.rootview).performLongClick();
        main.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the delete finish before the files, VideoStore.items and rows are checked.
        Host.settle();
        assertFalse(new File(temp.getRoot(), "Movies/trailer.mp4").exists());
        assertTrue(new File(temp.getRoot(), "Camera/beach.mp4").exists());
        // VideoStore.items drops to the one folder left.
        assertEquals(1, VideoStore.items.size());
        assertEquals(1, rows().getChildCount());
    }

    /** Typing filters the scanned videos by title; tapping a result plays it. */
    @Test
    public void searchPlaysTheTappedResult() throws Exception {
        AutoCompleteTextView search = main.findViewById(R.id.search);
        // The upper-case "PART" still matches party.mp4, so the title match ignores case.
        search.setText("PART");
        VideoSearchAdapter results = (VideoSearchAdapter) search.getAdapter();
        // Polls up to 100 rounds of 20 ms, about 2 s, so the check does not depend on when the
        // adapter's filtering finishes.
        for (int i = 0; i < 100 && results.getCount() != 1; i++) {
            Thread.sleep(20);
            Host.settle();
        }
        assertEquals(1, results.getCount());

        // Calls the listener directly with position 0, which is the single result.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        // The player receives the whole list under "Data" and an index under "position". The title
        // is looked up through both.
        ArrayList<VideoData> data = (ArrayList<VideoData>) play.getSerializableExtra("Data");
        assertEquals("party.mp4", data.get(play.getIntExtra("position", -1)).title);
    }
}
