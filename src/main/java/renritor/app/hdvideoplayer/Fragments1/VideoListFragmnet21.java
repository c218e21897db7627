/*
 * Lists the videos of one folder in a one-column grid backed by the shared static
 * VideoGridAdapter; the videos arrive in the fragment arguments as a serialized VideoData list.
 * initViews reads the arguments, shows the folder path of the first video and wires the
 * select-all, delete and share icons of the bottom toolbar through setupActions. Delete removes
 * the MediaStore entry of each selected file, drops those entries from files and re-sorts by the
 * stored sort choice. It then clears the selection, or pops back when the list is empty, and
 * starts MediaScanService, whose ResultListReceiver answers on the main thread. Share sends the
 * selected paths to a chooser as file URIs.
 */
package renritor.app.hdvideoplayer.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import settings.SettingsHelper;
import renritor.app.hdvideoplayer.AppController1;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Extra1.LicenseChecker;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Services1.MediaScanService;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;
import renritor.app.hdvideoplayer.widgets1.DividerItemDecoration;
import app.videomodel.VideoData;
import app.videoui.VideoGridAdapter;

public class VideoListFragmnet21 extends Fragment {

    /**
     * Static and read by setupActions and onResume. It must be set before the view is built,
     * because it is attached as is, and its selected positions are used directly as indexes into
     * files.
     */
    public static VideoGridAdapter videoAdapter;
    LinearLayout lastPlaySongList;
    Button actionButton;
    ImageView selectAllIcon;
    ImageView deleteIcon;
    ImageView shareIcon;
    RelativeLayout bottomToolbar;
    private RecyclerView recyclerView;
    private boolean viewReady;
    private VideoListFragmnet21 fragment;
    private SettingsHelper settingsHelper;
    public CustomTextView locationText;
    private ResultListReceiver resultReceiver;
    Context context;
    /**
     * Replaced by the arguments list when arguments exist. The adapter's selected positions index
     * into it, so the two must stay in the same order.
     */
    public ArrayList<VideoData> files = new ArrayList<>();
    private static String currentFolder = "";
    public MainActivity1 mainActivity;
    /**
     * Taken from the "group_pos" argument. The delete action sets it to an empty string when every
     * entry was checked, and ResultListReceiver tests for that empty value.
     */
    public String groupPosition = "0";
    LicenseChecker settings;
    Boolean enabled = false;
    boolean loaded = false;

    private void initViews(View view) {
        locationText = (CustomTextView) view.findViewById(R.id.location);
        lastPlaySongList = (LinearLayout) view.findViewById(R.id.lin_last_play_song_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.Image_recyclerview_new);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.devider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bottomToolbar = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);
        selectAllIcon = (ImageView) view.findViewById(R.id.menu_allselect);
        deleteIcon = (ImageView) view.findViewById(R.id.menu_delete);
        shareIcon = (ImageView) view.findViewById(R.id.menu_share);
        settings = new LicenseChecker(getContext());
        enabled = settings.isEnabled();
        context = getContext();
        // Without arguments, files stays the empty field list, and the files.get(0) lookup below
        // throws; onCreateView catches that and returns the view as built so far.
        if (getArguments() != null) {
            files = new ArrayList<>();
            new ArrayList<>();
            // The unchecked cast requires "FilesList" to hold an ArrayList of VideoData.
            files = (ArrayList<VideoData>) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + files.size() + " >>  " + files.toArray());
            groupPosition = getArguments().getString("group_pos");
        }
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        // The label is the parent directory of the first video: /storage/Movies/a.mp4 gives
        // /storage/Movies. The list must therefore not be empty at this point.
        locationText.setText(new File(files.get(0).path).getParent().toString());
        Log.e("TAGG", " set Adapter :-------------- " + new File(files.get(0).path).getParent().toString());
        locationText.setVisibility(View.VISIBLE);
        actionButton = (Button) view.findViewById(R.id.button2);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });
        lastPlaySongList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });
        // Runs last because it needs the icons and bottomToolbar bound above.
        setupActions();
    }

    private void startScanService() {
        // new Handler() binds to the calling thread's looper, so results come back on the thread
        // that started the scan; here that is the UI thread, running the delete dialog's callback.
        resultReceiver = new ResultListReceiver(new Handler());
        try {
            Intent intent = new Intent(getContext(), MediaScanService.class);
            intent.putExtra("receiver", resultReceiver);
            intent.putExtra("action", "Album");
            // The receiver travels as a Parcelable extra next to the action "Album", and any
            // failure to start the service is swallowed.
            getContext().startService(intent);
        } catch (Exception e) {
        }
    }

    public class ResultListReceiver extends ResultReceiver {

        public ResultListReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            // Only result code 11 is handled, with its list under "FilesList". A non-empty list
            // while groupPosition is empty shows the toast; every other case clears the adapter
            // selection.
            if (resultCode == 11) {
                ArrayList resultFiles = (ArrayList) resultData.getSerializable("FilesList");
                if (resultFiles != null && resultFiles.size() > 0 && groupPosition.isEmpty()) {
                    Toast.makeText(getContext(), "This folder is empty", Toast.LENGTH_SHORT).show();
                } else {
                    videoAdapter.clearSelection();
                }
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test2, container, false);
        // Any exception during setup is caught and the inflated view is still returned, so the
        // fragment shows whatever was bound before the failure.
        try {
            setHasOptionsMenu(true);
            context = getContext();
            viewReady = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            fragment = this;
            context = getContext();
            settingsHelper = new SettingsHelper(getContext());
            // mainActivity is set only when the host is MainActivity1 and stays null otherwise.
            if (context instanceof MainActivity1) {
                mainActivity = (MainActivity1) context;
            }

            setHasOptionsMenu(true);
            initViews(view);
            return view;
        } catch (Exception w) {
            return view;
        }
    }

    /**
     * Removes the MediaStore entry for the given file
     *
     * @param file File object
     */
    public void deleteMediaFile(File file) {
        String canonicalPath;
        Context mContext = AppController1.getInstance().getApplicationContext();
        final ContentResolver resolver = mContext.getContentResolver();
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // Matches the DATA column against the canonical path first; the absolute path stands in
        // for it when canonicalization throws.
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // When no row matched, the absolute path is tried as well, but only if it differs from the
        // canonical one, for example through a symlink or "..", so no query is repeated.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Maps the stored "selected_index" preference, 0 to 6, onto the seven MediaScanService
     * comparators in the order shown. Any other value returns without touching the list.
     * Collections.sort is stable, so entries that compare equal keep their current order.
     */
    public void sortFiles(ArrayList<VideoData> mArray) {
        Comparator<VideoData> mComparator;
        if (PrefUtils.getIntPref(context, "selected_index") == 0) {
            mComparator = MediaScanService.byTitle;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 1) {
            mComparator = MediaScanService.byDurationDesc;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 2) {
            mComparator = MediaScanService.bySizeDesc;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 3) {
            mComparator = MediaScanService.byPriority;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 4) {
            mComparator = MediaScanService.byResolution;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 5) {
            mComparator = MediaScanService.byMimeType;
        } else if (PrefUtils.getIntPref(context, "selected_index") == 6) {
            mComparator = MediaScanService.byBucketName;
        } else {
            return;
        }
        Collections.sort(mArray, mComparator);
    }

    public void attachContext(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the MediaStore entry for the given path
     *
     * @param path File location
     */
    public void deleteFileAtPath(String path) {
        deleteMediaFile(new File(path));
    }

    public void setupActions() {
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works as a toggle: if the selected count already equals files.size() it clears
                // the selection; otherwise it selects every entry whose view type is 1.
                if (videoAdapter.getSelectedCount() == files.size()) {
                    // user wants to deselect all
                    videoAdapter.clearSelection();
                } else {
                    // user wants to select all
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).getViewType() == 1) {
                            videoAdapter.setItemSelected(i, true);
                        }
                        // The toolbar is shown as soon as the count passes zero during the loop.
                        final boolean shoulshow = videoAdapter.getSelectedCount() > 0;
                        if (shoulshow && bottomToolbar.getVisibility() == View.GONE) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if (!shoulshow && bottomToolbar.getVisibility() == View.VISIBLE) {
                            bottomToolbar.setVisibility(View.GONE);
                        }
                        bottomToolbar.getVisibility();
                    }
                }
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A key is stored only for a true flag, and the matching VideoData goes
                        // into arrayList, which removeAll uses afterwards.
                        SparseBooleanArray checkedItems = videoAdapter.getSelectedItems();
                        int keys[] = new int[checkedItems.size()];
                        ArrayList<VideoData> arrayList = new ArrayList<>();
                        StringBuilder listString = new StringBuilder();
                        for (int i = 0; i < checkedItems.size(); i++) {
                            if (checkedItems.valueAt(i)) {
                                keys[i] = checkedItems.keyAt(i);
                                listString.append(checkedItems.keyAt(i)).append(":");
                                arrayList.add(files.get(keys[i]));
                                Log.e("selecteditem", String.valueOf(files.get(keys[i]).path));
                            }
                        }
                        // Having every stored position checked empties groupPosition, which the
                        // scan result handler reads.
                        if (checkedItems.size() == files.size()) {
                            groupPosition = "";
                        }
                        // MediaStore entries are removed by index before files.removeAll, because
                        // removal shifts positions and the keys would then point at other videos.
                        // Only paths that exist as regular files are passed on, and an error on
                        // one entry skips just that entry.
                        for (int i = 0; i < keys.length; i++) {
                            try {
                                File pictureFile = new File(files.get(keys[i]).path);
                                if (pictureFile.exists() && pictureFile.isFile()) {
                                    deleteFileAtPath(files.get(keys[i]).path);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The deleted videos leave the list, which then takes the stored sort order.
                        files.removeAll(arrayList);
                        sortFiles(files);
                        videoAdapter.notifyDataSetChanged();
                        bottomToolbar.setVisibility(View.GONE);
                        // An emptied list leaves nothing to show, so the fragment is popped off
                        // the back stack; otherwise only the selection is reset.
                        if (files.size() > 0) {
                            videoAdapter.clearSelection();
                        } else {
                            getFragmentManager().popBackStack();
                        }
                        // The rescan starts after the local list has been updated, and its result
                        // comes back to ResultListReceiver.
                        startScanService();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected positions are gathered into keys the same way as in the delete action.
                SparseBooleanArray checkedItems = videoAdapter.getSelectedItems();
                int keys[] = new int[checkedItems.size()];
                ArrayList<VideoData> arrayList = new ArrayList<>();
                StringBuilder listString = new StringBuilder();
                for (int i = 0; i < checkedItems.size(); i++) {
                    if (checkedItems.valueAt(i)) {
                        keys[i] = checkedItems.keyAt(i);
                        listString.append(checkedItems.keyAt(i)).append(":");
                        arrayList.add(files.get(i));
                    }
                }
                Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                sendIntent.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < keys.length; i++) {
                    String ss = files.get(keys[i]).path;
                    Log.e("path", ss);
                    Uri uri = Uri.fromFile(new File(ss));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                // The chooser is launched through the fragment's context, and the selection is
                // cleared at once, without waiting for the share to finish.
                getContext().startActivity(Intent.createChooser(sendIntent, "share Video!"));
                videoAdapter.clearSelection();
                attachContext(getContext());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both shared adapters are redrawn when the fragment comes back to the foreground, each
        // behind its own null check because either may be unset.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        if (AlbumListFragment1.albumAdapter != null) {
            AlbumListFragment1.albumAdapter.notifyDataSetChanged();
        }
    }
}
