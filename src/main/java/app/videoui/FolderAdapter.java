/*
 * RecyclerView adapter showing one row per VideoBucket with its name and video count, for both
 * opening a folder and multi-selection. A tap outside selection mode sends the bucket's videos,
 * position and id to VideoListActivity11, then shows an interstitial ad if one is loaded. A long
 * press, or any tap while selecting, toggles that position in selectedItems. Each selection change
 * rebinds all rows and reports to MainActivity1.onSelectionChanged.
 */
package app.videoui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import app.videomodel.VideoBucket;
import settings.SettingsHelper;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	ArrayList<VideoBucket> folders = new ArrayList<VideoBucket>();
	public boolean selectionMode = false;
	int lastSelectedPosition = 0;
	Context context;
	MainActivity1 activity;
	private SparseBooleanArray selectedItems;
	private SettingsHelper settings;
	private InterstitialAd ad;

	/**
	 * Sets only the context. Folders stays empty and selectedItems, activity and ad stay null, so
	 * selection and click handling rely on the three-argument constructor.
	 */
	public FolderAdapter(Activity context) {
		this.context = context;
	}

	/**
	 * Holds the caller's list by reference. setupAd must run before loadAd, because loadAd does
	 * nothing while ad is null.
	 */
	public FolderAdapter(MainActivity1 activity, Context context, ArrayList<VideoBucket> list) {
		folders = list;
		this.context = context;
		this.activity = activity;
		this.settings = new SettingsHelper(context);
		selectedItems = new SparseBooleanArray();
		setupAd();
		loadAd();
	}

	@Override
	public int getItemCount() {
		return folders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_album_items, null));
	}

	/**
	 * Afterwards selectionMode is true exactly when at least one position is selected: it is
	 * forced on, then turned off if the count fell to zero. Deselecting deletes the key instead of
	 * storing false, so getSelectedCount equals the number of selected rows.
	 */
	public void setItemSelected(int position, boolean isSelect) {
		if (isSelect)
			selectedItems.put(position, isSelect);
		else
			selectedItems.delete(position);
		notifyDataSetChanged();
		if (!selectionMode) selectionMode = true;
		if (getSelectedCount() <= 0) selectionMode = false;
		activity.onSelectionChanged(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		FolderViewHolder holder = (FolderViewHolder) _holder;
try {
	// A bucket named "0" is labelled Internal Memory. Any exception in this block, such as a
	// missing name or video list, is swallowed, and the row keeps whatever text it had before.
	if (folders.get(position).getBucketName().equalsIgnoreCase("0")) {
		holder.folderName.setText("Internal Memory");
	} else holder.folderName.setText(folders.get(position).getBucketName());

	holder.videoCountText.setText(folders.get(position).getVideos().size() + " Video");

	// When last_played is "1", the bucket whose name equals last_bucket keeps its current colours
	// while every other row is reset to black and gray. Otherwise every row is reset.
	if (PrefUtils.getStringPrefOrZero(context, "last_played").equals("1")) {
		if (!PrefUtils.getStringPrefOrZero(context, "last_bucket").equals(folders.get(position).getBucketName())) {
			holder.folderName.setTextColor(ContextCompat.getColor(context, R.color.black));
			holder.videoCountText.setTextColor(ContextCompat.getColor(context, R.color.gray));
		}
	} else {

		holder.folderName.setTextColor(ContextCompat.getColor(context, R.color.black));
		holder.videoCountText.setTextColor(ContextCompat.getColor(context, R.color.gray));
	}
} catch (Exception e){}

		Boolean selection = selectedItems.get(position);
		if (selection != null) {
			if (selection) {
				holder.selectionBackground.setBackgroundResource(R.drawable.bg_video_selected);
			} else {
				holder.selectionBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}

		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (selectionMode) {
					toggleItemSelected(position);
					return;
				}

				selectionMode = false;

				folders.get(position).setSelected(1);
				folders.get(lastSelectedPosition).setSelected(0);

				// The video list goes under FilesList, the position as a decimal string under
				// group_pos and the bucket id under bucket_id. The ad is shown only after the
				// activity has been started.
				Bundle args = new Bundle();
				args.putSerializable("FilesList", folders.get(position).getVideos());
				args.putString("group_pos", String.valueOf(position));
				args.putString("bucket_id", folders.get(position).getBucketId());

				Intent in = new Intent(context, VideoListActivity11.class);
				in.putExtras(args);
				context.startActivity(in);
				showAd();
			}
		});
		holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				toggleItemSelected(position);
				return true;
			}
		});
	}

	/**
	 * clear() empties the previously held list object, which may be the caller's list from the
	 * constructor, before a fresh list is made. Passing that same object as folders1 would
	 * therefore add nothing. Selections are reset because old positions no longer match the new
	 * rows.
	 */
	public void updateFolders(ArrayList<VideoBucket> folders1) {
		folders.clear();
		folders = new ArrayList<VideoBucket>();
		selectedItems = new SparseBooleanArray();
		folders.addAll(folders1);
		Log.e("TAG", "AddAll: " + folders1.size() + " >>> " + folders.size());
		notifyDataSetChanged();
	}

	public void toggleItemSelected(int position) {
		setItemSelected(position, !selectedItems.get(position));
	}

	/**
	 * Replacing the array means a SparseBooleanArray fetched earlier through getSelectedItems
	 * still holds the old selection.
	 */
	public void clearSelection() {
		selectionMode = false;
		selectedItems = new SparseBooleanArray();
		notifyDataSetChanged();
		activity.onSelectionChanged(context);
	}

	public boolean isSelectionMode() {
		return selectionMode;
	}

	public int getSelectedCount() {
		return selectedItems.size();
	}

	public SparseBooleanArray getSelectedItems() {
		return selectedItems;
	}

	public void setupAd() {
		ad = new InterstitialAd(context);
		ad.setAdUnitId(context.getResources().getString(R.string.admob_inter));
		ad.setAdListener(new AdListener() {
			@Override
			public void a() {
				super.a();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
			}

			@Override
			public void b() {
				super.b();
			}

			// Reloading after each close lets the next showAd find a ready ad.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadAd();
			}

			@Override
			public void d() {
				super.d();
			}

			@Override
			public void e() {
				super.e();
			}

			@Override
			public void f() {
				super.f();
			}
		});
	}

	public void loadAd() {
		if (ad != null) {
			ad.loadAd(new AdRequest.Builder().build());
		}
	}

	public void showAd() {
		if (ad != null && ad.isLoaded()) {
			ad.show();
		}
	}

	public static class FolderViewHolder extends RecyclerView.ViewHolder {
		FrameLayout rootView;
		RelativeLayout selectionBackground;
		CustomTextView folderName, videoCountText;

		public FolderViewHolder(View view) {
			super(view);
			rootView = (FrameLayout) view.findViewById(R.id.rootview);
			selectionBackground = (RelativeLayout) view.findViewById(R.id.selection_bg);
			folderName = (CustomTextView) view.findViewById(R.id.folder_name);
			videoCountText = (CustomTextView) view.findViewById(R.id.no_video);
		}
	}
}
