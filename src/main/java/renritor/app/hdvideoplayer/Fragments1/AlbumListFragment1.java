/*
 * Shows the video folder list in a one-column grid backed by the shared static FolderAdapter, with
 * a bottom menu that takes the place of the button area whenever any folder is selected.
 * onCreateView stores the context and settings objects, then initViews binds the views, wires the
 * menu icons through setupActions and sets the starting menu state through updateEmptyState. The
 * selection lives in the adapter, and each menu action reads it and then resets both the selection
 * and the menu visibility. A last-played shortcut reopens the player from positions kept in
 * preferences.
 */
package renritor.app.hdvideoplayer.Fragments1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import settings.SettingsHelper;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Extra1.LicenseChecker;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Extra1.VideoStore;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import renritor.app.hdvideoplayer.widgets1.DividerItemDecoration;
import app.videomodel.VideoFolder;
import app.videoui.FolderAdapter;

public class AlbumListFragment1 extends Fragment {
    LicenseChecker settings;
    ImageView shareIcon;
    ImageView selectAllIcon;
    ImageView deleteIcon;
    /**
     * Static, and loaded again from R.anim.refresh_animation each time initViews runs, so it holds
     * the animation for the most recently created view.
     */
    public static Animation refreshAnimation;
    private RecyclerView albumRecycler;
    private AlbumListFragment1 fragment;
    private ArrayList<VideoFolder> albums;
    private SettingsHelper settingsHelper;
    /**
     * Shared through the static field and only read here, so it must already hold an adapter when
     * onCreateView runs: initViews attaches it as is, and updateEmptyState at once asks it for the
     * selected count.
     */
    public static FolderAdapter albumAdapter;
    private Context context;
    private ProgressBar progressBar;
    private boolean isLoaded;
    private LinearLayout noMediaLayout;
    LinearLayout bottomMenu, fabButton, lastPlayLayout, cutterLayout;
    Boolean enabled = false;

    /**
     * Picks the unit from the power of 1024 below the size, where digitGroups is the floor of the
     * log base 1024. For 1536 that log is about 1.06, so the group is 1 and 1536 / 1024 = 1.5
     * formats as "1.5 KB"; 500 gives group 0 and "500 B". The pattern keeps at most one decimal
     * and adds grouping separators. Zero and negative sizes return "0" before the logarithm, which
     * is undefined for them.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    private void initViews(View view) {
        bottomMenu = (LinearLayout) view.findViewById(R.id.lin_bottom_menu);
        progressBar = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        fabButton = (LinearLayout) view.findViewById(R.id.lin_fab_button);
        lastPlayLayout = (LinearLayout) view.findViewById(R.id.lin_last_play);
        cutterLayout = (LinearLayout) view.findViewById(R.id.lin_video_cutter);
        selectAllIcon = (ImageView) view.findViewById(R.id.menu_allselect);
        deleteIcon = (ImageView) view.findViewById(R.id.menu_delete);
        shareIcon = (ImageView) view.findViewById(R.id.menu_share);
        // setupActions needs the three menu icons, so it runs only after they are looked up above.
        setupActions();
        albumRecycler = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        albumRecycler.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows ready, so scrolling back to them does not rebind them.
        albumRecycler.setItemViewCacheSize(20);
        albumRecycler.setDrawingCacheEnabled(true);
        albumRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.devider));
        albumRecycler.addItemDecoration(itemDecoration);
        albumRecycler.setItemAnimator(new DefaultItemAnimator());
        albums = new ArrayList<>();
        albumRecycler.setAdapter(albumAdapter);
        // A span count of 1 lays the folders out as a single column.
        albumRecycler.setLayoutManager(new GridLayoutManager(context, 1));

        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the player only when at least one of the two stored keys is non-empty.
                // The position is parsed to an Integer, the group is passed as the stored string,
                // and type is set to "lastplay", with request code 200 for the result.
                if (!PrefUtils.getStringPrefOrZero(context, "LAST_POSITON1").isEmpty() || !PrefUtils.getStringPrefOrZero(context, "LAST_GROUP_POSITON1").isEmpty()) {
                    Intent intent = new Intent(context, VideoPlayActivity1.class);
                    intent.putExtra("position", Integer.valueOf(PrefUtils.getStringPrefOrZero(context, "LAST_POSITON1")));
                    intent.putExtra("group", PrefUtils.getStringPrefOrZero(context, "LAST_GROUP_POSITON1"));
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);
                }
            }
        });
        cutterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_animation);
        // Runs last because it toggles bottomMenu and fabButton, which must already be bound.
        updateEmptyState(getContext());
    }

    private void refresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        isLoaded = true;
        // The context is stored before initViews, which uses it for the layout manager, the
        // last-play intent, the animation and the dialogs.
        context = getContext();
        settings = new LicenseChecker(getContext());
        enabled = settings.isEnabled();
        fragment = this;
        settingsHelper = new SettingsHelper(getContext());
        initViews(view);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Shows the bottom menu and hides the button area while the adapter has at least one
     * selection, and does the reverse at zero. It decides only from the selected count, not from
     * the list size.
     */
    public void updateEmptyState(Context mContext) {
        if (albumAdapter.getSelectedCount() > 0) {
            this.bottomMenu.setVisibility(View.VISIBLE);
            fabButton.setVisibility(View.GONE);
        } else {
            this.bottomMenu.setVisibility(View.GONE);
            fabButton.setVisibility(View.VISIBLE);
        }
        bottomMenu.getVisibility();
    }

    public void setupActions() {
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works as a toggle: when the selected count already equals
                // VideoStore.items.size() it clears the selection and restores the menus;
                // otherwise it selects each index from 0 to size - 1.
                if (albumAdapter.getSelectedCount() == VideoStore.items.size()) {
                    // user wants to deselect all
                    albumAdapter.clearSelection();
                    updateEmptyState(getContext());
                } else {
                    // user wants to select all
                    for (int i = 0; i < VideoStore.items.size(); i++) {
                        albumAdapter.setItemSelected(i, true);
                        // Checked after every selection, so the bottom menu turns visible on the
                        // first pass and stays visible.
                        final boolean shoulshow = albumAdapter.getSelectedCount() > 0;
                        if (shoulshow && bottomMenu.getVisibility() == View.GONE) {
                            bottomMenu.setVisibility(View.VISIBLE);
                        } else if (!shoulshow && bottomMenu.getVisibility() == View.VISIBLE) {
                            bottomMenu.setVisibility(View.GONE);
                        }
                        bottomMenu.getVisibility();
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
                        // Copies the selected positions whose flag is true into keys. keys is
                        // sized to every stored entry, so a slot whose flag is false keeps the
                        // default 0.
                        SparseBooleanArray checkedItems = albumAdapter.getSelectedItems();

                        int keys[] = new int[checkedItems.size()];
                        StringBuilder listString = new StringBuilder();
                        for (int i = 0; i < checkedItems.size(); i++) {
                            if (checkedItems.valueAt(i)) {
                                keys[i] = checkedItems.keyAt(i);
                                listString.append(checkedItems.keyAt(i)).append(":");
                            }
                        }
                        checkedItems.size();
                        VideoStore.items.size();
                        for (int i = 0; i < keys.length; i++) {
                        }
                        // Afterwards the menu returns to its unselected state, and the selection
                        // is cleared when the store is non-empty, before refresh runs.
                        bottomMenu.setVisibility(View.GONE);
                        fabButton.setVisibility(View.VISIBLE);
                        if (VideoStore.items.size() > 0)
                            albumAdapter.clearSelection();
                        refresh();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog, leaving the selection and the menu as they
                        // were.
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the selection into keys the same way the delete action does.
                SparseBooleanArray checkedItems = albumAdapter.getSelectedItems();
                int keys[] = new int[checkedItems.size()];
                ArrayList<String> arrayList = new ArrayList<>();
                StringBuilder listString = new StringBuilder();
                for (int i = 0; i < checkedItems.size(); i++) {
                    if (checkedItems.valueAt(i)) {
                        keys[i] = checkedItems.keyAt(i);
                        listString.append(checkedItems.keyAt(i)).append(":");
                    }
                }

                for (int i = 0; i < keys.length; i++) {
                }

                // Builds a Properties dialog around the multiselectitem_detail_dialog layout; any
                // button only dismisses it.
                final MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .title("Properties")
                        .customView(R.layout.multiselectitem_detail_dialog, true)
                        .positiveText("Ok")
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                            }
                        })
                        .build();

                dialog.getActionButton(DialogAction.POSITIVE);
                // The labels are looked up on the built dialog and filled before show, and
                // formatFileSize(0) returns "0".
                final TextView containtname = dialog.findViewById(R.id.contain_name);
                final TextView totalsize = dialog.findViewById(R.id.totalsize_name);
                containtname.setText(String.valueOf(0) + " videos");
                totalsize.setText(formatFileSize(0));

                dialog.show();
                // Clearing the selection and calling updateEmptyState right after show puts the
                // menus back in the unselected state while the dialog is still open.
                albumAdapter.clearSelection();
                updateEmptyState(getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
