/*
 * Shows one group of videos, received through the fragment arguments, as a vertical list backed by
 * the static VideoGridAdapter, and drives the options menu, the multi-select toolbar and a
 * network-stream launcher. initViews reads the arguments, wires the list and buttons, and starts
 * the player from the last-play row. The menu sorts by a stored index, and picks visible fields
 * through a colon-separated preference that SettingsSaveTask turns into per-field preferences.
 * Deleting goes through the MediaStore, then re-sorts the shared files list and starts a
 * MediaScanService album scan whose FilesResultReceiver may clear the selection. Sharing sends
 * file URIs of the selected rows.
 */
package renritor.app.hdvideoplayer.Ui.Fragments1;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.videomodel.VideoData;
import app.videoui.VideoGridAdapter;
import settings.SettingsHelper;
import renritor.app.hdvideoplayer.AppController1;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Extra1.LicenseChecker;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.Services1.MediaScanService;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.Ui.Activityes1.SettingActivity11;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;

public class VideoListFragment1 extends Fragment {
    Context context;
    private  RecyclerView recyclerView;
    /**
     * Static, so every instance of this fragment and any other class reads the same adapter; all
     * list, selection and refresh calls here go through it.
     */
    public static VideoGridAdapter adapter;
    private VideoListFragment1 thisFragment;
    private VideoListFragment1.FilesResultReceiver fileReceiver;
    /**
     * The videos this fragment shows; replaced by the "FilesList" argument in initViews and shrunk
     * in place by the delete flow, so row positions in the adapter index into it.
     */
    ArrayList<VideoData> files=new ArrayList<>();
    public MainActivity1 mainActivity;
    private SettingsHelper settingsHelper;
    private Menu optionsMenu;
    private ProgressBar progressBar;
    private LinearLayout noMediaLayout;
    private boolean viewCreated;
    public CustomTextView locationText;
    RelativeLayout bottomToolbar;
    ImageView selectAllButton,deleteButton,shareButton;
    LinearLayout lastPlayLayout;
    /**
     * Group position forwarded to the player as the "group" extra; starts at "0", is replaced by
     * the "group_pos" argument, and becomes "" when every row is deleted.
     */
    String groupPos="0";
    private static  String defaultValue = "";
    LicenseChecker preferences;
    Boolean enabled=false;


    /**
     * Looks up every view before setClickListeners runs, because the listeners it attaches
     * reference these fields. It also loads the license state and the arguments. An exception in
     * that block is swallowed, leaving the previous files and groupPos in place.
     */
    private void initViews(View view){
        locationText = (CustomTextView)view.findViewById(renritor.app.hdvideoplayer.R.id.location);
        lastPlayLayout=(LinearLayout)view.findViewById(R.id.lin_last_play);
        progressBar = (ProgressBar)view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.Image_recyclerview2);
        recyclerView.setVisibility(View.GONE);
        bottomToolbar = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);
        selectAllButton = (ImageView) view.findViewById(R.id.menu_allselect);
        deleteButton = (ImageView) view.findViewById(R.id.menu_delete);
        shareButton = (ImageView) view.findViewById(R.id.menu_share);
        setClickListeners();
        try {
            preferences=new LicenseChecker(getContext());
            enabled=preferences.isEnabled();
            context=getContext();
            if(getArguments()!=null) {
                files = new ArrayList<>();
                // The freshly created list is replaced at once by the deserialized argument, so it
                // only matters when the argument lookup throws.
                files=(ArrayList<VideoData>)getArguments().getSerializable("FilesList");
                groupPos=getArguments().getString("group_pos");
            }
        }catch (Exception e){}

        Log.e("TAG", "lin_video_cutter: "+files.size()+" ?? "+groupPos);
        // With data present the list is shown and the location label takes the parent directory of
        // the first video. For example, a first path of /storage/videos/a.mp4 shows
        // /storage/videos.
        if(files != null && files.size() > 0) {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            Log.e("TAGG", " set Adapter :-------------- ");
            recyclerView.setLayoutManager(linearLayoutManager);
            File file=new File(files.get(0).path);
            locationText.setText(file.getParent().toString());
            // A stored location field of 4 means the Location entry is ticked in the Fields
            // dialog; SettingsSaveTask writes 4 when it is ticked and 50 when it is not.
            if(PrefUtils.getLocationField(context,"location")==4){
                locationText.setVisibility(View.VISIBLE);
            }else{
                locationText.setVisibility(View.GONE);
            }
        }else{
            Toast.makeText(getContext(),"No any data",Toast.LENGTH_SHORT).show();
        }
        // Whatever the stored last-played title for the first video's bucket, the player is
        // started at position 0 of this group with type "lastplay" and request code 200; the
        // comparison only changes what is logged.
        lastPlayLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onBindViewHolder: "+files.size());
                if(files.size() > 0) {
                    Log.e("TAG", "onBindViewHolder: "+ PrefUtils.getLastPlayed(context,files.get(0).bucketName)+"   >   "+files.get(0).title+" >> 0");
                    if (PrefUtils.getLastPlayed(context, files.get(0).bucketName).equals(files.get(0).title)) {
                        Log.e("TAG", "onClick:------ "+groupPos);
                        Intent i = new Intent(context, VideoPlayActivity1.class);
                        i.putExtra("position",0);
                        i.putExtra("group",groupPos);
                        i.putExtra("type","lastplay");
                        startActivityForResult(i, 200);
                    }else{
                        Log.e("TAG", "onClick:------ 0000000000");
                        Intent i = new Intent(context, VideoPlayActivity1.class);
                        i.putExtra("position",0);
                        i.putExtra("group",groupPos);
                        i.putExtra("type","lastplay");
                        startActivityForResult(i, 200);
                    }
                }


            }
        });
    }
    /**
     * Rejects null or empty input before handing the string to URLUtil.isValidUrl, so a blank
     * dialog field yields the invalid-URL toast instead of an intent.
     */
    public static boolean isValidUrl(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        return URLUtil.isValidUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        setHasOptionsMenu(true);

        try {
            context  = getContext(); viewCreated = true; Log.e("TAGG", "onCreate view:-------------- ");
            this.thisFragment = this;
            this.context = getContext();
            this.settingsHelper = new SettingsHelper(getContext());
            initViews(rootView);
            // mainActivity stays null unless the host context is a MainActivity1.
            if (context instanceof MainActivity1){
                mainActivity = (MainActivity1) context;
            }
        }catch (Exception e){}

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.optionsMenu = menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items the host or earlier inflations added, so only this fragment's
        // menu shows; the my_move group is then forced visible.
        menu.clear();
        inflater.inflate(renritor.app.hdvideoplayer.R.menu.menu_filie_list_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
        menu.setGroupVisible(R.id.my_move, true);
    }
    /**
     * Removes the file's row from the MediaStore files table by matching the DATA column; the media
     * provider deletes the file on disk with its row. It uses the application's ContentResolver, so it does not depend
     * on the fragment still being attached.
     */
    public static void deleteFile(File file) {
        ContentResolver contentResolver = AppController1.getInstance().getApplicationContext().getContentResolver();

        String canonicalPath;

        try {
            // The canonical path resolves symlinks and "..", which is how MediaStore normally
            // records DATA; if resolving fails, the absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");

        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // When no row matched, a second delete is tried with the absolute path, but only if it
        // differs from the path already tried. For example, /sdcard/v.mp4 may resolve canonically
        // to /storage/emulated/0/v.mp4 while the row holds the former.
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();

            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }
    /**
     * Sorts the given list in place with the MediaScanService comparator chosen by the stored
     * "selected_index": 0 title, 1 duration, 2 size, 3 priority, 4 resolution, 5 MIME type, 6
     * bucket name. Any other value leaves the order unchanged.
     */
    public void sortFiles(ArrayList<VideoData> files){
        if (PrefUtils.getInt(context,"selected_index")== 0) {
            Collections.sort(files, MediaScanService.byTitle);

        } else if (PrefUtils.getInt(context,"selected_index")== 1) {
            Collections.sort(files, MediaScanService.byDurationDesc);

        } else if (PrefUtils.getInt(context,"selected_index") == 2) {
            Collections.sort(files, MediaScanService.bySizeDesc);

        } else if (PrefUtils.getInt(context,"selected_index")== 3) {
            Collections.sort(files, MediaScanService.byPriority);

        } else if (PrefUtils.getInt(context,"selected_index") == 4) {
            Collections.sort(files, MediaScanService.byResolution);

        } else if (PrefUtils.getInt(context,"selected_index")== 5) {
            Collections.sort(files, MediaScanService.byMimeType);
        } else if (PrefUtils.getInt(context,"selected_index") == 6) {
            Collections.sort(files, MediaScanService.byBucketName);
        }

    }



    /**
     * Track which of the six display fields the current Fields selection includes; reset when the
     * Fields item is chosen and set by SettingsSaveTask, which writes a fallback value for each
     * field still false.
     */
    boolean thumbnailSet, lengthSet, extensionSet,resolutionSet,locationSet,sizeSet=false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.sort_by:
                // The dialog preselects the stored index; choosing an entry stores it, re-sorts
                // the shared files list, reattaches the adapter and notifies it, so the new order
                // appears without reloading.
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(context)
                        .title("Sort by").items(R.array.sort_by)
                        .itemsCallbackSingleChoice(PrefUtils.getInt(context,"selected_index"),      new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog f, View v, int which, CharSequence text)
                            {
                                PrefUtils.putInt(context,"selected_index",which);
                                sortFiles(files);
                                recyclerView.setAdapter(adapter);
                                refresh(); adapter.notifyDataSetChanged();
                                return true;

                            }
                        })
                        ;
                dialog.show();
                break;
            case R.id.fields:
                thumbnailSet=false; lengthSet=false; extensionSet=false;resolutionSet=false;locationSet=false;sizeSet=false;
                // The stored selection is a colon-separated index list. For example, "0:1:" splits
                // to ["0","1"], because split drops trailing empty strings, and becomes the
                // preselected indices {0, 1}.
                String str = PrefUtils.getString(getContext(),"multiselected_index");
                String[] split = str.split(":");
                Integer[] multiselectedIndex = new Integer[split.length];
                for(int i = 0; i < split.length; i++){
                    if(split[i] != null){
                        multiselectedIndex[i] = Integer.parseInt(split[i]);
                    }
                }

                dialog = new MaterialDialog.Builder(context)
                        .title( "Fields").items(R.array.fields)
                        .itemsCallbackMultiChoice(multiselectedIndex, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                StringBuilder stringBuilder = new StringBuilder();
                                if(which.length > 0) {
                                    for (Integer i : which) {
                                        stringBuilder.append(i);
                                        stringBuilder.append(":");
                                        PrefUtils.putString(getContext(),"multiselected_index",stringBuilder.toString());

                                    }
                                }else{
                                    PrefUtils.putString(getContext(),"multiselected_index","0:1:5");
                                }
                                return true;
                            }
                        }).onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        new SettingsSaveTask().execute();
                        dialog.dismiss();
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }).alwaysCallMultiChoiceCallback()
                        .positiveText("Ok")
                        .negativeText("Cancle");
                dialog.show();
                break;
            // Request code 100 identifies the settings screen; code 200 is used for player
            // launches from the last-play row.
            case R.id.settings:
                Intent i = new Intent(getContext(),SettingActivity11.class);
                startActivityForResult(i,100);
                break;


            case R.id.NetworkStream:
                showNetworkStreamDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a plain dialog holding a URL field. The license state is re-read on each OK press;
     * when it is not enabled the press does nothing and the dialog stays open.
     */
    public void showNetworkStreamDialog(){
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_network_stream);

        TextView dialogText = (TextView)dialog.findViewById(R.id.text);
        final EditText urlInput = (EditText)dialog.findViewById(R.id.et_url);

        TextView cancelButton = (TextView)dialog.findViewById(R.id.dialogButtonCancel);

        TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preferences=new LicenseChecker(getContext());
                enabled=preferences.isEnabled();
                // Once enabled, the dialog closes after either a valid URL, which starts the
                // player with type "URL" and the address in "VURL", or an invalid one, which only
                // shows a toast.
                if(enabled){
                    String url = urlInput.getText().toString();
                    if(isValidUrl(url)){
                        Intent i = new Intent(context, VideoPlayActivity1.class);
                        i.putExtra("position",0);
                        i.putExtra("VURL",url);
                        i.putExtra("type","URL");
                        startActivity(i);
                    }else{
                        Toast.makeText(context, "Video url is invalid.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs off the UI thread to turn the stored multi-select string into one preference per
     * display field, then refreshes the label and both list adapters on the UI thread. It reads
     * and writes the fragment's flag fields, so their reset in the Fields menu case must happen
     * before it runs.
     */
    public class SettingsSaveTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String str = PrefUtils.getString(context,"multiselected_index");
            String[] split = str.split(":");
            Integer[] multiselectedIndex = new Integer[split.length];
            for(int i = 0; i < split.length; i++){
                if(split[i] != null){
                    multiselectedIndex[i] = Integer.parseInt(split[i]);
                    // Each ticked index is stored as its own value in its field, so a field's
                    // preference equals its index exactly when it is shown. For example, "0:4:"
                    // writes thumbnail 0 and location 4.
                    if(multiselectedIndex[i] == 0){
                        PrefUtils.setThumbnailField(context,"thumbnail",multiselectedIndex[i]);
                        thumbnailSet = true;

                    }else if(multiselectedIndex[i] == 1){
                        lengthSet = true;
                        PrefUtils.setLengthField(context,"length",multiselectedIndex[i]);

                    }else if(multiselectedIndex[i] == 2){
                        extensionSet = true;
                        PrefUtils.setExtensionField(context,"file_extention",multiselectedIndex[i]);

                    }else if(multiselectedIndex[i] == 3){
                        resolutionSet = true;
                        PrefUtils.setResolutionField(context,"resolution",multiselectedIndex[i]);

                    }else if(multiselectedIndex[i] == 4){
                        locationSet = true;
                        PrefUtils.setLocationField(context,"location",multiselectedIndex[i]);

                    }else if(multiselectedIndex[i] == 5){
                        sizeSet = true;
                        PrefUtils.setSizeField(context,"size",multiselectedIndex[i]);

                    }
                }
            }
            // Unticked fields get distinct values outside the index range (10, 20, 30, 40, 50,
            // 60). With "0:4:", length becomes 20, extension 30, resolution 40 and size 60, and
            // the location label will show because location is 4.
            if(!thumbnailSet){
               PrefUtils.setThumbnailField(context,"thumbnail",10);
            }
            if(!lengthSet){
                PrefUtils.setLengthField(context,"length",20);
            }
            if(!extensionSet){
                PrefUtils.setExtensionField(context,"file_extention",30);
            }
            if(!resolutionSet){
                PrefUtils.setResolutionField(context,"resolution",40);
            }
            if(!locationSet){
                PrefUtils.setLocationField(context,"location",50);
            }
            if(!sizeSet){
                PrefUtils.setSizeField(context,"size",60);
            }
            return null;


        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onSaveFinished(aVoid);
        }

        /**
         * Runs on the UI thread through onPostExecute. It toasts, toggles the location label by
         * the same rule initViews uses, and notifies this adapter and, when it exists,
         * AlbumListFragment1's static adapter so both lists redraw with the new fields.
         */
        protected void onSaveFinished(Void aVoid) {

            super.onPostExecute(aVoid);
            Toast.makeText(getContext(),"Data Change",Toast.LENGTH_SHORT).show();

            if(PrefUtils.getLocationField(context,"location")==4){
                locationText.setVisibility(View.VISIBLE);
            }else{
                locationText.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (AlbumListFragment1.adapter != null){
                AlbumListFragment1.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives results from MediaScanService. The Handler is created on the thread that calls
     * startAlbumScan, which is the UI thread here, so onReceiveResult runs there too.
     */
    public class FilesResultReceiver extends ResultReceiver {
        public FilesResultReceiver(Handler handler) {
            super(handler);
        }

        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only result code 11 carrying a "FilesList" bundle is inspected; other codes go
            // straight to the base class.
            if (resultCode == 11) {
                ArrayList<VideoData> files = (ArrayList<VideoData>) resultData.getSerializable("FilesList");

                // nothing left after the scan: drop the selection
                if (files == null || files.size() <= 0) {
                    adapter.clearSelection();
                }
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Passes the receiver inside the intent so the service can report back, and asks for the
     * "Album" action; failures to start the service are ignored.
     */
    private void startAlbumScan() {
        fileReceiver = new FilesResultReceiver(new Handler());
        try {
            Intent intent = new Intent(getContext(), MediaScanService.class);
            intent.putExtra("receiver" , fileReceiver);
            intent.putExtra("action","Album");
            getContext().startService(intent);
        }catch (Exception e){}
    }

    /**
     * Keeps the selection toolbar and the last-play row mutually exclusive: the toolbar shows only
     * while at least one row is selected.
     */
    public void updateBottomToolbar(Context context){
        if (adapter.getSelectedCount()>0){
            bottomToolbar.setVisibility(View.VISIBLE);
            lastPlayLayout.setVisibility(View.GONE);
        } else {
            bottomToolbar.setVisibility(View.GONE);
            lastPlayLayout.setVisibility(View.VISIBLE);
        }
        bottomToolbar.getVisibility();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adapter!=null) {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void refresh(){

    }

    public void deleteFileByPath(String path){
        deleteFile(new java.io.File(path));
    }

    /**
     * Must run after initViews has found the three toolbar buttons, since it dereferences them
     * immediately.
     */
    public void setClickListeners(){

      selectAllButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // If every row is already selected the press clears the selection. Otherwise it
              // selects each row whose view type is 1 and shows or hides the toolbar to match the
              // selected count.
              if (adapter.getSelectedCount()==files.size()){
                  adapter.clearSelection();
              } else {
                  for (int i =0;i<files.size();i++){
                      if (files.get(i).getViewType()== 1){
                          adapter.setItemSelected(i,true);
                      }

                          boolean actionModeOn = adapter.getSelectedCount() > 0;
                      if (actionModeOn && bottomToolbar.getVisibility() == View.GONE){
                          bottomToolbar.setVisibility(View.VISIBLE);
                      }else if (!actionModeOn && bottomToolbar.getVisibility() == View.VISIBLE){
                          bottomToolbar.setVisibility(View.GONE);
                      }
                      bottomToolbar.getVisibility();
                  }
              }
          }
      });

      deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setTitle(" Delete ");
              builder.setMessage("Are you sure?");

              builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // Collects the positions marked true, along with their VideoData objects,
                      // before anything is removed, because positions refer to the list as it is
                      // now.
                      SparseBooleanArray sparseBooleanArray = adapter.getSelectedItems();
                      int[] selectedItem = new int[sparseBooleanArray.size()];
                      ArrayList<VideoData> selectedVideos = new ArrayList<>();
                      StringBuilder stringBuilder = new StringBuilder();
                      for (int i = 0; i < sparseBooleanArray.size(); i++) {
                          if (sparseBooleanArray.valueAt(i)) {
                              selectedItem[i] = sparseBooleanArray.keyAt(i);
                              stringBuilder.append(sparseBooleanArray.keyAt(i));
                              stringBuilder.append(":");
                              selectedVideos.add(files.get(selectedItem[i]));
                              Log.e("selecteditem",""+files.get(selectedItem[i]).path);
                          }
                      }if (sparseBooleanArray.size() == files.size())
                          groupPos = "";

                      // Each file is removed through deleteFileByPath only if it exists as a
                      // regular file; a failure for one file is swallowed, so the loop continues
                      // with the rest.
                      for (int i = 0; i < selectedItem.length; i++) {
                              try {
                                  java.io.File file = new java.io.File(files.get(selectedItem[i]).path);
                                  if (file.exists() && file.isFile())
                                      deleteFileByPath(files.get(selectedItem[i]).path);
                              } catch (Exception e) {
                              }
                      }
                      // The deleted videos leave the list the adapter shows, which then takes the
                      // stored sort order.
                      files.removeAll(selectedVideos);
                      // Re-sorting after removal keeps the stored order; the adapter is notified
                      // after that so it redraws the shortened list.
                      sortFiles(files);
                      adapter.notifyDataSetChanged();

                      bottomToolbar.setVisibility(View.GONE);
                      // An emptied list closes this screen by popping the back stack; otherwise
                      // the selection is cleared. Either way a fresh album scan follows so other
                      // lists see the change.
                      if (files.size() > 0) {
                          adapter.clearSelection();
                      } else {
                          getFragmentManager().popBackStack();
                      }
                      startAlbumScan();
                  }
              });

              builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      dialog.cancel();
                  }
              });

              AlertDialog alert = builder.create();
              alert.show();



          }
      });

      shareButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {


              SparseBooleanArray sparseBooleanArray = adapter.getSelectedItems();
              int[] selectedItem = new int[sparseBooleanArray.size()];
              ArrayList<VideoData> selectedVideos = new ArrayList<>();
              StringBuilder stringBuilder = new StringBuilder();
              for (int i = 0; i<sparseBooleanArray.size() ; i++) {
                  if (sparseBooleanArray.valueAt(i)) {
                      selectedItem[i] = sparseBooleanArray.keyAt(i);
                      stringBuilder.append(sparseBooleanArray.keyAt(i));
                      stringBuilder.append(":");
                      selectedVideos.add(files.get(i));
                  }
              }

              Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
              shareIntent.setType("video/*");
              ArrayList<Uri> arrayPath = new ArrayList<Uri>();

              for (int i = 0; i<selectedItem.length;i++){
                  String path = files.get(selectedItem[i]).path;
                  Log.e("path", path);
                  Uri usi = Uri.fromFile(new File(path));
                  arrayPath.add(usi);
                  Log.e("usi path", String.valueOf(usi));
                  // The same list object is put again on each pass, so the extra ends up holding
                  // every URI added.
                  shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayPath);
              }

              getContext().startActivity(Intent.createChooser(shareIntent, "share Video!"));
              // After handing off the share, the selection is dropped and updateBottomToolbar
              // hides the toolbar and shows the last-play row again.
              adapter.clearSelection();
              updateBottomToolbar(getContext());
          }

      });
    }
}
