/*
 * Shows video folders from VideoStore.items as a one-column list and lets the user act on a
 * multi-selection of them through a bottom menu. The static adapter holds the selection; each
 * action reads its SparseBooleanArray keys and uses them as indices into VideoStore.items, so
 * adapter positions must match that list's order. Deleting removes every video file of the chosen
 * folders and then asks MainActivity1 to rescan. Properties totals the chosen folders' videos and
 * sizes in a dialog. A last-played shortcut reopens the player from saved preferences, and
 * updateBottomMenu swaps the bottom menu and the floating button as selection comes and goes.
 */
package renritor.app.hdvideoplayer.Ui.Fragments1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.videomodel.VideoData;
import app.videomodel.VideoFolder;
import settings.SettingsHelper;
import app.videoui.FolderAdapter;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Extra1.LicenseChecker;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import renritor.app.hdvideoplayer.widgets1.DividerItemDecoration;

public class AlbumListFragment1 extends Fragment {

    /**
     * Static, so every instance shares it; this class reads it but never assigns it, and it must
     * be set before onCreateView runs initViews.
     */
    public static FolderAdapter adapter;
    public static Animation refreshAnimation;

    ImageButton shareButton, deleteButton;
    private RecyclerView recyclerView;
    private ArrayList<VideoFolder> items;
    private Context context;
    private boolean viewCreated;
    private AlbumListFragment1 thisFragment;
    LinearLayout lastPlayLayout, fabLayout,videoCutterLayout, bottomMenu;
    private ProgressBar progressBar;
    private SettingsHelper helper;
    private LinearLayout noMediaLayout;
    ImageButton selectAllButton;
    LicenseChecker licenseChecker;
    Boolean enabled = false;

    /**
     * Picks the largest power of 1024 not above size, using log10(size)/log10(1024) truncated to
     * an int, then formats with at most one decimal. For example, 1536 gives digitGroups 1 and
     * 1536/1024 = 1.5, so "1.5 KB", while 500 gives 0 and "500 B". A size of zero or below returns
     * "0" with no unit, which also keeps log10 away from zero and negative numbers.
     */
    public static String readableFileSize(long size){
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @SuppressLint("WrongConstant")
    private void initViews(View rootView) {
        // Every view is looked up before setupButtons, because that method attaches listeners to
        // the three menu buttons found here.
        bottomMenu = rootView.findViewById(R.id.lin_bottom_menu);

        progressBar = (ProgressBar) rootView.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) rootView.findViewById(R.id.noMediaLayout);
        fabLayout = (LinearLayout) rootView.findViewById(R.id.lin_fab_button);
        lastPlayLayout = (LinearLayout) rootView.findViewById(R.id.lin_last_play);
        videoCutterLayout = rootView.findViewById(R.id.lin_video_cutter);

        selectAllButton = (ImageButton) rootView.findViewById(R.id.menu_allselect);
        deleteButton = (ImageButton) rootView.findViewById(R.id.menu_delete);
        shareButton = (ImageButton) rootView.findViewById(R.id.menu_share);

        setupButtons();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.album_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getResources().getDrawable(R.drawable.devider)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        items = new ArrayList<VideoFolder>();
        recyclerView.setAdapter(adapter);
        // A span count of 1 lays the folders out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The player opens only when at least one of the saved last-play preferences is
                // non-empty. The position preference is parsed as an Integer and sent as
                // "position", the group is passed as a string, and "type" is set to "lastplay"
                // with request code 200.
                if (!PrefUtils.getStringPrefOrZero(AlbumListFragment1.this.context, "LAST_POSITON1").isEmpty() || !PrefUtils.getStringPrefOrZero(AlbumListFragment1.this.context, "LAST_GROUP_POSITON1").isEmpty()) {
                    Intent intent = new Intent(AlbumListFragment1.this.context, VideoPlayActivity1.class);
                    intent.putExtra("position", Integer.valueOf(PrefUtils.getStringPrefOrZero(AlbumListFragment1.this.context, "LAST_POSITON1")));
                    intent.putExtra("group", PrefUtils.getStringPrefOrZero(AlbumListFragment1.this.context, "LAST_GROUP_POSITON1"));
                    intent.putExtra("type", "lastplay");
                    AlbumListFragment1.this.startActivityForResult(intent, 200);
                }
            }
        });
        videoCutterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the video cutter entry does nothing.
            }
        });
        // Stored in a static field so code outside this fragment can reach it, and it is replaced
        // on each view creation.
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_animation);
        // Sets the starting state: with nothing selected, the bottom menu is hidden and the
        // floating button layout is shown.
        updateBottomMenu(getContext());
    }
    /**
     * Rescans the media store; MainActivity1 rebuilds the folders from the result.
     */
    private void refreshList(){
        ((MainActivity1) context).scanVideos();
    }
    /**
     * Exactly one of bottomMenu and fabLayout is visible afterwards: the menu while at least one
     * item is selected, the floating button otherwise.
     */
    public void updateBottomMenu(Context c) {
        if (adapter.getSelectedCount() > 0) {
            bottomMenu.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.GONE);
        } else {
            bottomMenu.setVisibility(View.GONE);
            fabLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupButtons() {
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // This works as a toggle. If the selected count already equals the number of
                // folders, it clears the selection. Otherwise it selects every index from 0 to
                // size-1.
                if (AlbumListFragment1.adapter.getSelectedCount() == VideoStore.items.size()) {
                    AlbumListFragment1.adapter.clearSelection();
                    return;
                }
                for (int i = 0; i < VideoStore.items.size(); i++) {
                    AlbumListFragment1.adapter.setItemSelected(i, true);
                    boolean hasSelection = AlbumListFragment1.adapter.getSelectedCount() > 0;
                    boolean showBottomLay = hasSelection;
                    // After the first selection the count is above zero, so a hidden menu is shown
                    // once, and later passes change nothing.
                    if (showBottomLay && AlbumListFragment1.this.bottomMenu.getVisibility() == View.GONE) {
                        AlbumListFragment1.this.bottomMenu.setVisibility(View.VISIBLE);
                    } else if (!showBottomLay && AlbumListFragment1.this.bottomMenu.getVisibility() == View.VISIBLE) {
                        AlbumListFragment1.this.bottomMenu.setVisibility(View.GONE);
                    }
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                AlertDialog.Builder build = new AlertDialog.Builder(context);
                build.setTitle(" Delete ");
                build.setMessage( "Are you sure?");
                build.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The deletion runs only after the user confirms with Yes; No just cancels
                        // the dialog.
                        SparseBooleanArray mSelectedItems = AlbumListFragment1.adapter.getSelectedItems();
                        int[] idList = new int[mSelectedItems.size()];
                        StringBuilder b = new StringBuilder();
                        for (int i = 0; i < mSelectedItems.size(); i++) {
                            // Only entries whose value is true copy their key into idList, and the
                            // keys are folder indices into VideoStore.items. The StringBuilder
                            // builds a colon-separated key list such as "0:3:" that the handler
                            // never reads.
                            if (mSelectedItems.valueAt(i)) {
                                idList[i] = mSelectedItems.keyAt(i);
                                b.append(mSelectedItems.keyAt(i));
                                b.append(":");
                            }
                        }
                        int length = mSelectedItems.size();
                        int size = VideoStore.items.size();
                        // Every video of each selected folder leaves the media store.
                        for (int i2 : idList) {
                            for (VideoData video : VideoStore.items.get(i2).getVideos()) {
                                VideoListFragment1.deleteFile(new File(video.path));
                            }
                        }
                        // The bottom menu is hidden directly instead of through updateBottomMenu,
                        // and the selection is cleared only when folders remain. refreshList then
                        // rescans so the list shows the deletions.
                        bottomMenu.setVisibility(View.GONE);
                        if (VideoStore.items.size() > 0) {
                            adapter.clearSelection();
                        }
                        refreshList();

                    }
                });
                build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                build.create().show();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Despite the button's name, this builds no share intent. It gathers the selected
                // folder indices the same way as delete, then shows a Properties dialog with the
                // totals.
                SparseBooleanArray mSelectedItems = AlbumListFragment1.adapter.getSelectedItems();
                int[] idList = new int[mSelectedItems.size()];
                ArrayList<Uri> files = new ArrayList<>();
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < mSelectedItems.size(); i++) {
                    if (mSelectedItems.valueAt(i)) {
                        idList[i] = mSelectedItems.keyAt(i);
                        b.append(mSelectedItems.keyAt(i));
                        b.append(":");
                    }
                }

                // Counts the videos of the selected folders and adds up their sizes.
                int videoCount = 0;
                long totalsize1 = 0;
                for (int i2 : idList) {
                    for (VideoData video : VideoStore.items.get(i2).getVideos()) {
                        videoCount++;
                        // Each video's size is a string that must parse as a decimal long, or
                        // Long.parseLong throws NumberFormatException. For example, two folders
                        // with 3 and 2 videos give videoCount 5, and the parsed sizes add up in
                        // totalsize1.
                        totalsize1 += Long.parseLong(video.size);
                    }
                }

                MaterialDialog.Builder dialog = new MaterialDialog.Builder(AlbumListFragment1.this.context).title("Properties").customView(R.layout.multiselectitem_detail_dialog, true).positiveText("Ok").onAny(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                });
                MaterialDialog dmaterialDialog = dialog.build();
                dmaterialDialog.getActionButton(DialogAction.POSITIVE);
                // The dialog has to be built before findViewById can reach the TextViews inside
                // its custom layout, and both are filled in before show is called.
                TextView contains = (TextView) dmaterialDialog.findViewById(R.id.contain_name);
                TextView totalsize = (TextView) dmaterialDialog.findViewById(R.id.totalsize_name);
                contains.setText(String.valueOf(videoCount) + " videos");
                totalsize.setText(readableFileSize(totalsize1));
                dmaterialDialog.show();
                // The selection is cleared as soon as the dialog appears, and updateBottomMenu
                // brings the floating button back.
                AlbumListFragment1.adapter.clearSelection();
                updateBottomMenu(getContext());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album_list, container, false);
        // context, licenseChecker and helper all come from getContext(), which is fetched here before
        // initViews, since the views set up there depend on context.
        this.viewCreated = true;
        this.context = getContext();
        licenseChecker = new LicenseChecker(getContext());
        // The result of the license check is stored in enabled, but nothing else in this class
        // reads it.
        enabled = licenseChecker.check();
        this.thisFragment = this;
        this.helper = new SettingsHelper(getContext());
        initViews(rootView);
        // setHasOptionsMenu(true) is called once the views have been initialised.
        setHasOptionsMenu(true);
        return rootView;
    }


    /**
     * Both lifecycle overrides only forward to the superclass, so this fragment does no reloading
     * when it resumes; the list changes only through refreshList after a deletion.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
