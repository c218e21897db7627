/*
 * Shows one folder's videos in a single-column RecyclerView and lets the user select, delete or
 * share them from a bottom toolbar. The video list and group position arrive as fragment arguments
 * in initViews, which also wires the toolbar handlers through setupClickListeners. Deleting
 * removes the chosen entries from the MediaStore, drops them from the in-memory list, re-sorts it
 * by the stored sort preference and then starts MediaScanService, whose reply comes back through
 * FilesResultReceiver. The list adapter lives in a static field, so every instance and the
 * onResume refresh work on that one shared adapter.
 */
package renritor.app.hdvideoplayer.Ui.Fragments1;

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

import settings.SettingsHelper;
import app.videomodel.VideoData;
import app.videoui.VideoGridAdapter;
import renritor.app.hdvideoplayer.AppController1;
import renritor.app.hdvideoplayer.Extra1.LicenseChecker;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Services1.MediaScanService;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;
import renritor.app.hdvideoplayer.widgets1.DividerItemDecoration;

public class VideoListFragmnet21 extends Fragment {

    /**
     * Static, so one adapter is shared by every instance of this fragment; initViews attaches
     * whatever it holds at that moment, and all selection, delete and share handlers go through
     * it.
     */
    public static VideoGridAdapter adapter;
    public CustomTextView locationText;
    public MainActivity1 mainActivity;
    /**
     * Starts empty and is replaced by the argument list. Its positions match adapter positions,
     * which the delete and share handlers rely on when they map selected keys back to videos.
     */
    public ArrayList<VideoData> videos = new ArrayList<>();
    /**
     * Defaults to "0", is overwritten by the "group_pos" argument, and is set to an empty string
     * when a delete covers every item; FilesResultReceiver checks it for emptiness.
     */
    public String groupPos = "0";
    ImageView selectAllView;
    ImageView deleteView;
    ImageView shareView;
    RelativeLayout bottomToolbar;
    Button actionButton;
    LicenseChecker settings;
    LinearLayout lastPlayLayout;
    Context context;
    Boolean grid = false;
    boolean selectionMode = false;
    private RecyclerView recyclerView;
    private FilesResultReceiver receiver;
    private VideoListFragmnet21 videoListFragmnet21;
    private boolean isAttached;
    private SettingsHelper settingsHelper;
    private static String currentFolder = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test2, container, false);
        // Any exception from setup, including an empty video list in initViews, is swallowed here
        // so the inflated view is still returned.
        try {
            setHasOptionsMenu(true);
            context = getContext();
            isAttached = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            videoListFragmnet21 = this;
            context = getContext();
            settingsHelper = new SettingsHelper(getContext());
            // mainActivity stays null when the host context is not a MainActivity1.
            if (context instanceof MainActivity1) {
                mainActivity = (MainActivity1) context;
            }
            setHasOptionsMenu(true);
            initViews(view);
        } catch (Exception e) {
        }

        return view;
    }

    private void initViews(View view) {
        locationText = (CustomTextView) view.findViewById(R.id.location);
        lastPlayLayout = (LinearLayout) view.findViewById(R.id.lin_last_play_song_list);
        recyclerView = (RecyclerView) view.findViewById(R.id.Image_recyclerview_new);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.devider)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        bottomToolbar = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);
        selectAllView = (ImageView) view.findViewById(R.id.menu_allselect);
        deleteView = (ImageView) view.findViewById(R.id.menu_delete);
        shareView = (ImageView) view.findViewById(R.id.menu_share);

        settings = new LicenseChecker(getContext());
        grid = settings.isEnabled();
        context = getContext();

        // Without arguments, videos stays the empty list and groupPos keeps "0".
        if (getArguments() != null) {
            videos = new ArrayList<>();
            ArrayList<VideoData> videoData = new ArrayList<>();
            videos = (ArrayList<VideoData>) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + videos.size() + " >>  " + videos.toArray());
            groupPos = getArguments().getString("group_pos");
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        // Needs at least one video: the header shows the parent directory of the first entry's
        // path, e.g. /storage/Movies/a.mp4 shows /storage/Movies. With an empty list get(0)
        // throws, and the rest of setup, including the click handlers, is skipped.
        locationText.setText(new File(videos.get(0).path).getParent().toString());
        Log.e("TAGG", " set Adapter :-------------- " + new File(videos.get(0).path).getParent().toString());
        locationText.setVisibility(View.VISIBLE);
        actionButton = (Button) view.findViewById(R.id.button2);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });
        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });
        setupClickListeners();
    }

    /**
     * Builds a fresh receiver on a Handler bound to the calling thread's looper, so results are
     * delivered on that thread, and asks MediaScanService for the "Album" action; a failure to
     * start the service is ignored.
     */
    private void requestFileList() {
        receiver = new FilesResultReceiver(new Handler());
        try {
            final Intent intent = new Intent(getContext(), MediaScanService.class);
            intent.putExtra("receiver", receiver);
            intent.putExtra("action", "Album");
            getContext().startService(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes MediaStore rows whose DATA column equals the file's path; only the index entry is
     * touched here. The canonical path is tried first because it resolves links and dot segments,
     * falling back to the absolute path if resolving throws. Example: for /storage/x/../v.mp4 the
     * first delete uses /storage/v.mp4 and, if that matched nothing, the second uses
     * /storage/x/../v.mp4.
     */
    public void removeFromMediaStore(File file) {
        final ContentResolver contentResolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // nothing matched the canonical path, so retry with the absolute one
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }

    }

    /**
     * Inner class, so it reads the fragment's groupPos, adapter and context when a result arrives
     * on the Handler passed in.
     */
    public class FilesResultReceiver extends ResultReceiver {

        public FilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 11 is acted on; every code still reaches the superclass.
            if (resultCode == 11) {
                final ArrayList<VideoData> videos = (ArrayList<VideoData>) resultData.getSerializable("FilesList");

                boolean flag = true;
                // The selection is cleared unless the reported list is non-empty while groupPos is
                // empty, in which case a toast is shown instead.
                if (videos != null && videos.size() > 0 && groupPos.isEmpty()) {
                    flag = false;
                    Toast.makeText(getContext(), "This folder is empty", Toast.LENGTH_SHORT).show();
                }

                if (flag) {
                    adapter.clearSelection();
                }
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    public void setupClickListeners() {
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works as a toggle: when every item is already selected, the selection is
                // cleared; otherwise each item whose view type is 1 is selected, and the bottom
                // toolbar is shown as soon as the adapter reports any selection.
                if (adapter.getSelectedCount() == videos.size()) {
                    adapter.clearSelection();
                } else {
                    for (int i = 0; i < videos.size(); i++) {
                        if (videos.get(i).getViewType() == 1)
                            adapter.setItemSelected(i, true);
                        boolean selected;
                        if (adapter.getSelectedCount() > 0) {
                            selected = true;
                        } else {
                            selected = false;
                        }

                        if (selected && bottomToolbar.getVisibility() == View.GONE) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if (!selected && bottomToolbar.getVisibility() == View.VISIBLE) {
                            bottomToolbar.setVisibility(View.GONE);
                        }

                        if (bottomToolbar.getVisibility() == View.GONE) {
                        }

                    }
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(" Delete ");

                alertDialogBuilder.setMessage("Are you sure?");


                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Selected positions are read from the adapter's key/value pairs. Only
                        // keys whose value is true are mapped to videos, and those videos are
                        // collected so they can be removed by value later.
                        SparseBooleanArray selections;
                        selections = adapter.getSelectedItems();
                        int[] pos = new int[selections.size()];
                        final ArrayList<VideoData> files = new ArrayList<>();


                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < selections.size(); i++) {
                            if (selections.valueAt(i)) {
                                pos[i] = selections.keyAt(i);
                                stringBuilder.append(selections.keyAt(i));
                                stringBuilder.append(":");
                                files.add(videos.get(pos[i]));
                                Log.e("selecteditem", String.valueOf(videos.get(pos[i]).path));
                            }
                        }

                        // Compares the number of selection entries with the list size; when they
                        // match, groupPos is emptied to mark that the whole folder is being
                        // deleted.
                        if (selections.size() == videos.size()) {
                            groupPos = "";
                        }

                        // Runs before the list is changed, because pos holds indexes into the
                        // current videos list and removing first would shift them. Paths that are
                        // missing or are directories are skipped, and an exception on one item
                        // does not stop the others.
                        for (int i = 0; i < pos.length; i++) {
                            try {
                                File file = new File(videos.get(pos[i]).path);
                                if (file.exists() && file.isFile()) {
                                    deleteFilePath(videos.get(pos[i]).path);
                                }
                            } catch (Exception ex) {
                            }
                        }

                        // The deleted videos leave the list, which then takes the stored sort order.
                        videos.removeAll(files);
                        sortFiles(videos);
                        adapter.notifyDataSetChanged();
                        bottomToolbar.setVisibility(View.GONE);
                        // With items left the selection is reset; when the list is empty the
                        // fragment pops itself off the back stack.
                        if (videos.size() > 0) {
                            adapter.clearSelection();
                        } else {
                            getFragmentManager().popBackStack();
                        }

                        // A rescan is requested after deleting, so the stored albums follow.
                        requestFileList();
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gathers the selected positions the same way as delete, then puts a file Uri for
                // each one into a single ACTION_SEND_MULTIPLE intent under EXTRA_STREAM and opens
                // a chooser. The selection is cleared right after the chooser starts.
                SparseBooleanArray selections;
                selections = adapter.getSelectedItems();
                int[] pos = new int[selections.size()];
                final ArrayList<VideoData> files = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < selections.size(); i++) {
                    if (selections.valueAt(i)) {
                        pos[i] = selections.keyAt(i);
                        stringBuilder.append(selections.keyAt(i));
                        stringBuilder.append(":");
                        files.add(videos.get(i));
                    }
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("renritor/*");

                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                for (int i = 0; i < pos.length; i++) {
                    String path = videos.get(pos[i]).path;
                    Log.e("path", path);

                    Uri uri = Uri.fromFile(new File(path));
                    imageUris.add(uri);
                    Log.e("usi path", String.valueOf(uri));

                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
                getContext().startActivity(Intent.createChooser(shareIntent, "share Video!"));
                adapter.clearSelection();
                onShared(getContext());
            }
        });
    }

    /**
     * Wraps the path in a File and passes it to removeFromMediaStore, so only the matching
     * MediaStore rows are removed.
     */
    public void deleteFilePath(String filePath) {
        File files = new File(filePath);
        removeFromMediaStore(files);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks a MediaScanService comparator from the stored "selected_index" preference: 0 byTitle,
     * 1 byDurationDesc, 2 bySizeDesc, 3 byPriority, 4 byResolution, 5 byMimeType, 6 byBucketName.
     * Any other value leaves the list in its current order. The list is sorted in place, so after
     * a delete the caller sees the new order in the same object.
     */
    public void sortFiles(ArrayList<VideoData> files) {
        if (PrefUtils.getIntPref(context, "selected_index") == 0) {
            Collections.sort(files, MediaScanService.byTitle);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 1) {
            Collections.sort(files, MediaScanService.byDurationDesc);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 2) {
            Collections.sort(files, MediaScanService.bySizeDesc);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 3) {
            Collections.sort(files, MediaScanService.byPriority);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 4) {
            Collections.sort(files, MediaScanService.byResolution);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 5) {
            Collections.sort(files, MediaScanService.byMimeType);
        } else if (PrefUtils.getIntPref(context, "selected_index") == 6) {
            Collections.sort(files, MediaScanService.byBucketName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both static adapters are redrawn when the fragment resumes, so changes made while it was
        // paused show up; each is skipped while it is null.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (AlbumListFragment1.adapter != null)
            AlbumListFragment1.adapter.notifyDataSetChanged();
    }

    public void onShared(Context context) {

    }
}
