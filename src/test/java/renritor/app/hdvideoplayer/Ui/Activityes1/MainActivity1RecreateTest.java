/*
 * Recreates the folder list after a one-video scan and checks that the folder row still shows. It
 * then round-trips the saved instance state through a Parcel, which proves the
 * "back_stack_manager" entry writes, reads back and can start a fresh MainActivity1.
 */
package renritor.app.hdvideoplayer.Ui.Activityes1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import renritor.app.hdvideoplayer.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1RecreateTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Recreated, the folder list still shows and the back stack's state parcels and restores. */
    @Test
    public void keepsFoldersAndBackStackOverRecreate() throws Exception {
        Host.mediaStore();
        // One video of 3 bytes and 1000 ms in a Camera folder gives exactly one folder row to look
        // for.
        Host.video(temp.newFolder("Camera"), "a.mp4", 3, 1000);
        Host.show(new Intent(Host.app(), MainActivity1.class));

        Host.current.recreate();
        Host.settle();
        Activity main = Host.current.get();
        assertEquals("Camera", ((TextView) Host.find(main.getWindow().getDecorView(), "folder_name")).getText().toString());

        Bundle saved = new Bundle();
        Host.current.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading with the app's class loader is what lets the bundle rebuild the app's own
        // Parcelable type.
        Bundle restored = parcel.readBundle(MainActivity1.class.getClassLoader());
        assertNotNull(restored.getParcelable("back_stack_manager"));
        // This step passes as long as creating and setting up an activity from the restored bundle
        // throws nothing.
        Robolectric.buildActivity(MainActivity1.class).setup(restored);
    }
}
