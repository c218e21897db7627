/*
 * Checks the settings screen. Two rows each toggle a check box together with a stored string
 * preference, and for one of them the box reads opposite to the stored value. The resume row
 * stores the index of the chosen entry, and back sets RESULT_OK.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Host;
import renritor.app.hdvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity11Test {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own SettingActivity11.
     */
    private final Activity settings = Host.show(new Intent(Host.app(), SettingActivity11.class));

    private String pref(String key) {
        // Reads each preference as a string, which is "0" or "1" in the toggle test.
        return PrefUtils.getStringPrefOrZero(settings, key);
    }

    /** Rows and boxes toggle "last_played" and, read the other way round, "AUTO_ROTATED1". */
    @Test
    public void rowsAndBoxesToggle() {
        CheckBox last = settings.findViewById(R.id.last_check);
        CheckBox rotate = settings.findViewById(R.id.check_folders);
        assertFalse(last.isChecked());
        // This box starts checked while the last_played box starts unchecked.
        assertTrue(rotate.isChecked());
        // Tapping the row and tapping the box itself both toggle, and each tap writes the new
        // state at once.
        settings.findViewById(R.id.last_play).performClick();
        assertTrue(last.isChecked());
        assertEquals("1", pref("last_played"));
        last.performClick();
        assertFalse(last.isChecked());
        assertEquals("0", pref("last_played"));
        // For AUTO_ROTATED1 an unchecked box stores "1" and a checked one "0", the reverse of
        // last_played.
        settings.findViewById(R.id.folder_layout).performClick();
        assertFalse(rotate.isChecked());
        assertEquals("1", pref("AUTO_ROTATED1"));
        rotate.performClick();
        assertTrue(rotate.isChecked());
        assertEquals("0", pref("AUTO_ROTATED1"));
    }

    /** Resume offers R.array.resume and stores the chosen index; back returns RESULT_OK. */
    @Test
    public void resumeStoresChoiceAndBackReturnsOk() {
        settings.findViewById(R.id.resume_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        assertEquals(settings.getResources().getStringArray(R.array.resume).length, list.getCount());
        // Choosing position 2 stores its index as the string "2" and closes the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals("2", pref("SHOW_RESUME1"));
        assertFalse(dialog.isShowing());

        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
