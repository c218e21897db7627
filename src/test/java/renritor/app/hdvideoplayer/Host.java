package renritor.app.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import linkserver.LinkServer;
import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The part Android plays for the app, for the launch and the tests: the media store, the link
 * server, running the services an activity starts (Robolectric only records them), the
 * connectivity broadcast a newly registered receiver gets, and the callbacks of a shown surface.
 */
public final class Host {

    /** The activity on screen; following a started activity pauses and stops it, as Android would. */
    public static ActivityController<? extends Activity> current;

    /** The activities under the current one, the last one followed from on top. */
    private static final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void mediaStore() {
        // Registers the provider under authority "media", the one MediaStore's content URIs use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Adds the file to the media store as Android's media scanner would, and gives the player
     * the same duration for it.
     */
    public static void addVideo(File file, int durationMs, int width, int height) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        File folder = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        // The title drops only the last extension, e.g. clip.2.mp4 gives clip.2.
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Files in one folder share a bucket id whatever the case of its path.
        values.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".mkv") ? "video/x-matroska" : "video/mp4");
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.RESOLUTION, width + "x" + height);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds, e.g. 5000 ms gives 5.
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Gives the shadow player the duration for this path, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Writes a file of the given size in folder and adds it to the media store as a 320x240 video. */
    public static File video(File folder, String name, int bytes, int durationMs) throws IOException {
        folder.mkdirs();
        // The file holds only zero bytes; the store and player go by its path and size.
        File file = Files.write(new File(folder, name).toPath(), new byte[bytes]).toFile();
        addVideo(file, durationMs, 320, 240);
        return file;
    }

    /** Starts the link-server stand-in and points the app's server setting at it. */
    public static LinkServer linkServer() {
        LinkServer server = LinkServer.start();
        // commit writes before returning, so the app sees the url at once.
        app().getSharedPreferences("app_config", 0).edit().putString("server_url", server.url()).commit();
        return server;
    }

    /** Starts the activity the manifest names as MAIN/LAUNCHER. */
    public static Activity launch() {
        return show(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates, starts and resumes the activity of the intent's component, and lets it settle. */
    public static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = current.get();
        // Android gives a newly registered connectivity receiver the sticky broadcast.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Run before settle, so work the surface callbacks start is settled too.
        createSurfaces(activity.getWindow().getDecorView());
        settle();
        return activity;
    }

    /** Shows the activity the current one started last, or returns null when it started none. */
    public static Activity follow() {
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        // The screen being left is paused and stopped before the next one is created, as on a
        // device.
        current.pause().stop();
        below.push(current);
        return show(next);
    }

    /**
     * Presses Back; when that finishes the current activity, the one under it comes back to the
     * front. Returns the activity then on screen.
     */
    public static Activity back() {
        current.get().onBackPressed();
        if (current.get().isFinishing() && !below.isEmpty()) {
            // The finished screen is destroyed, and the one below restarts and resumes as on
            // return.
            current.pause().stop().destroy();
            current = below.pop();
            current.restart().resume();
            settle();
        }
        return current.get();
    }

    /**
     * Runs what is pending: the main looper, the services started meanwhile, and what the app's
     * worker threads post back once they are done (for five seconds at most).
     */
    public static void settle() {
        // Caps the wait at 5000 ms so a thread that never ends cannot hang a test.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            try {
                // Gives worker threads time to run before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (workerRunning() && System.currentTimeMillis() < end);
        // One last pass for what a worker posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a thread the app started (a plain Thread or an AsyncTask) is still at work. */
    private static boolean workerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A plain thread ends with its work; an AsyncTask thread waits in its pool afterwards.
            Thread.State state = thread.getState();
            // Only default-named threads count. One in a timed wait, such as a polling loop
            // asleep, counts as idle, so such loops don't hold settle for the full five seconds.
            if (thread.getName().matches("Thread-\\d+") && state != Thread.State.TERMINATED && state != Thread.State.TIMED_WAITING
                    || thread.getName().startsWith("AsyncTask #") && state == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Runs each service started since the last call, as Android would. */
    public static void runServices() {
        Intent intent;
        // Loops until none are left, so services started by a service run too.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                ServiceController<?> service = Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create();
                if (service.get() instanceof IntentService) {
                    // onHandleIntent runs directly on this thread, so the work is done before
                    // runServices returns.
                    Method work = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    work.setAccessible(true);
                    work.invoke(service.get(), intent);
                    service.destroy();
                } else {
                    // Flags 0 and start id 1.
                    service.startCommand(0, 1);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Runs what the service posted before the next one starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Tells each shown SurfaceView's callbacks that its surface exists. */
    public static void createSurfaces(View view) {
        // Hidden surfaces get no callback.
        if (view instanceof SurfaceView && view.isShown()) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // A copy, so a callback that adds or removes callbacks does not disturb the loop.
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The first shown view with the id name, in layout order, or null. */
    public static View find(View view, String idName) {
        // getId() > 0 skips views with no id; entryName gives null for ids with no resource name.
        if (view.isShown() && view.getId() > 0 && idName.equals(entryName(view.getId()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String entryName(int id) {
        try {
            return app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // not in the resources.
            return null;
        }
    }
}
