/*
 * Opens the Camera folder's three videos from the folder list and exercises the video list screen
 * that results. The tests cover which fields each row shows, selection with share and delete, and
 * the options menu's sort, settings and network stream entries. They also cover the static format
 * and URL helpers and how SettingsSaveTask turns chosen field indices into preferences. Each test
 * starts from openFolder, with the rows shown as b, a, c.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.videoui.VideoGridAdapter;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Fragments1.AlbumListFragment1;
import renritor.app.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivity11Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Activity list;

    @Before
    public void openFolder() throws Exception {
        Host.mediaStore();
        // The values are picked so each ordering differs: by name a, b, c; by duration a, c, b; by
        // size c, a, b.
        video("b.mp4", 3000, 2000);
        video("a.mp4", 1000, 1536);
        video("c.mp4", 2000, 500);
        // All three videos sit in one folder, so the first rootview found is the Camera row.
        // Tapping it starts the list screen that Host.follow returns.
        Host.show(new Intent(Host.app(), MainActivity1.class)).findViewById(R.id.rootview).performClick();
        list = Host.follow();
    }

    private void video(String name, int durationMs, int bytes) throws Exception {
        Host.video(new File(temp.getRoot(), "Camera"), name, bytes, durationMs);
    }

    private ViewGroup rows() {
        return list.findViewById(R.id.Image_recyclerview2);
    }

    private TextView field(int row, int id) {
        return rows().getChildAt(row).findViewById(id);
    }

    /**
     * Searches depth-first for the first ListView under view, because a dialog's choice list sits
     * somewhere inside its decor view. Returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows show name, duration and size by default; the Fields dialog switches extension, location and size. */
    @Test
    public void rowsShowTheChosenFields() {
        assertEquals(3, rows().getChildCount());
        assertEquals("b", field(0, R.id.video_name).getText().toString());
        // 3000 ms shows as "00:03". 2000 bytes is 2000 / 1024 = 1.95, shown as "2.0 KB".
        assertEquals("00:03", field(0, R.id._time).getText().toString());
        assertEquals("2.0 KB", field(0, R.id.size).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.location).getVisibility());

        shadowOf(list).clickMenuItem(R.id.fields);
        AlertDialog fields = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = findList(fields.getWindow().getDecorView());
        // By default items 0, 1 and 5 are checked. The assertions after OK show that 2 is the
        // extension, 4 the location and 5 the size.
        assertTrue(items.isItemChecked(0) && items.isItemChecked(1) && items.isItemChecked(5));
        // Clicking 2 and 4 turns the extension and location on, and clicking 5 turns the size off.
        items.performItemClick(null, 2, 2);
        items.performItemClick(null, 4, 4);
        items.performItemClick(null, 5, 5);
        fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the rows rebind and the toast appear before they are checked.
        Host.settle();

        assertEquals("Data Change", ShadowToast.getTextOfLatestToast());
        assertEquals("b.mp4", field(0, R.id.video_name).getText().toString());
        // Size visibility is checked per row, while location is checked by the first match in the
        // activity.
        assertEquals(View.GONE, field(0, R.id.size).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.location).getVisibility());
    }

    /**
     * Long press selects, select-all takes every row, share sends them, delete removes rows and
     * files, and the folder list counts what is left once back in front.
     */
    @Test
    public void selectShareAndDelete() {
        View toolbar = list.findViewById(R.id.toolbar_bottom);
        // A long press on a row's mainlayout starts selection and shows the bottom toolbar.
        rows().getChildAt(0).findViewById(R.id.mainlayout).performLongClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        list.findViewById(R.id.menu_allselect).performClick();
        list.findViewById(R.id.menu_share).performClick();
        // The started intent carries the actual send intent under EXTRA_INTENT.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // There is one stream for each of the three selected rows, and sharing hides the toolbar
        // again.
        assertEquals(3, streams.size());
        assertEquals(View.GONE, toolbar.getVisibility());

        // Rows stay b, a, c while the stored order is by title; delete takes the selected "a".
        PrefUtils.putInt(list, "selected_index", 0);
        // Row 1 shows "a", which is the file the delete must remove.
        rows().getChildAt(1).findViewById(R.id.mainlayout).performLongClick();
        list.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(new File(temp.getRoot(), "Camera/a.mp4").exists());
        assertTrue(new File(temp.getRoot(), "Camera/b.mp4").exists());
        // The media store is queried directly to show that the deleted file's entry is gone as
        // well as the file.
        try (Cursor left = list.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, left.getCount());
        }
        // The remaining rows keep their order, b then c.
        assertEquals(2, rows().getChildCount());
        assertEquals("b", field(0, R.id.video_name).getText().toString());
        assertEquals("c", field(1, R.id.video_name).getText().toString());

        // Going back brings the folder list to the front, and its count shows the two videos left.
        Activity main = Host.back();
        assertTrue(main instanceof MainActivity1);
        assertEquals("2 Video", ((TextView) main.findViewById(R.id.no_video)).getText().toString());
    }

    /** Sort orders the rows; settings opens its screen; network stream stays refused by the licence check. */
    @Test
    public void menuEntries() {
        // Sort choice 0 puts a first and c last, which is by name.
        shadowOf(list).clickMenuItem(R.id.sort_by);
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        Host.settle();
        assertEquals("a", field(0, R.id.video_name).getText().toString());
        assertEquals("c", field(2, R.id.video_name).getText().toString());

        shadowOf(list).clickMenuItem(R.id.settings);
        assertEquals(SettingActivity11.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // A URL that isValidUrl accepts is used, yet OK leaves the dialog open and starts nothing.
        shadowOf(list).clickMenuItem(R.id.NetworkStream);
        Dialog stream = ShadowDialog.getLatestDialog();
        ((EditText) stream.findViewById(R.id.et_url)).setText("http://127.0.0.1/stream.mp4");
        stream.findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(stream.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** Durations, sizes and stream addresses as the rows and dialogs format and check them. */
    @Test
    public void formatRules() {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, and the hour is unpadded. 65000 ms is 1 min 5 s
        // with no hour part, and the minutes are padded to "01".
        assertEquals("1:02:05", VideoGridAdapter.formatDuration(3725000));
        assertEquals("01:05", VideoGridAdapter.formatDuration(65000));
        // Exactly 1024 bytes still shows in B, so KB begins above 1024. 1572864 is 1.5 × 1024².
        assertEquals("1024.0 B", VideoListFragment1.adapter.formatFileSize(1024));
        assertEquals("1.5 MB", VideoListFragment1.adapter.formatFileSize(1572864));
        // readableFileSize gives "0" for zero and keeps a decimal for 1536 = 1.5 × 1024. It shows
        // 2^30 bytes as a whole "1 GB" with no ".0".
        assertEquals("0", AlbumListFragment1.readableFileSize(0));
        assertEquals("1.5 KB", AlbumListFragment1.readableFileSize(1536));
        assertEquals("1 GB", AlbumListFragment1.readableFileSize(1L << 30));
        // An http address passes, while an empty string and a bare file name both fail.
        assertTrue(VideoListFragment1.isValidUrl("http://127.0.0.1/a.mp4"));
        assertFalse(VideoListFragment1.isValidUrl(""));
        assertFalse(VideoListFragment1.isValidUrl("stream.mp4"));
    }

    /** A chosen field stores its own index, an unchosen one its "off" value. */
    @Test
    public void fieldsStoreTheirIndexOrOff() {
        // The fragment in R.id.container is fetched so that its inner SettingsSaveTask can be
        // built with fragment.new.
        VideoListFragment1 fragment = (VideoListFragment1) list.getFragmentManager().findFragmentById(R.id.container);
        // "2:4:" lists the chosen field indices separated by colons, with a trailing colon.
        PrefUtils.putString(list, "multiselected_index", "2:4:");
        fragment.new SettingsSaveTask().execute();
        Host.settle();
        // Thumbnail and size are absent from the string and read back 10 and 60. Extension and
        // location read back 2 and 4.
        assertEquals(10, PrefUtils.getIntPrefC(list, "thumbnail"));
        assertEquals(2, PrefUtils.getTimeoutPref(list, "file_extention"));
        assertEquals(4, PrefUtils.getLocationField(list, "location"));
        assertEquals(60, PrefUtils.getCountPref(list, "size"));
    }
}
