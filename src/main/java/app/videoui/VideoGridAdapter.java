/*
 * RecyclerView adapter that binds each VideoData to a row showing thumbnail, duration, name,
 * resolution, date, optional size and path, and handles tap-to-play plus multi-selection. A tap
 * outside selection mode hands the whole list in a Bundle to VideoListActivity11.openVideo with
 * the position and viewMode, then shows an interstitial ad if one is loaded. A long press, or a
 * tap while selecting, toggles a position in selectedItems, rebinds every row and reports to
 * VideoListActivity11.onSelectionChanged. Display choices come from PrefUtils preferences read on
 * every bind.
 */
package app.videoui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import images.ImageLoader;
import app.videomodel.VideoData;
import settings.SettingsHelper;
import renritor.app.hdvideoplayer.Extra1.PrefUtils;
import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.Ui.Activityes1.MainActivity1;
import renritor.app.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;
import renritor.app.hdvideoplayer.widgets1.roundedimageview.RoundedImageView;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final int portraitSpan = 2;
	public final int landscapeSpan = 2;
	public final int headerSpan = 1;
	int viewMode = 0;
	public boolean selectionMode = false;
	private final Context context;
	private final ArrayList<VideoData> videos;
	private MainActivity1 mainActivity;
	private final SettingsHelper settings;
	private SparseBooleanArray selectedItems;
	private InterstitialAd ad;
	VideoListActivity11 activity;

	/**
	 * Ids are stable and equal to positions. mainActivity is set only when the context is a
	 * MainActivity1. The ad is created before it is loaded, since loadAd does nothing while ad is
	 * null.
	 */
	public VideoGridAdapter(VideoListActivity11 activity, Context context, ArrayList<VideoData> videos, int viewMode) {
		this.context = context;
		this.videos = videos;
		this.viewMode = viewMode;
		this.activity = activity;
		Log.e("TAG", "FilesGridAdapter1: " + videos.size());
		if (context instanceof MainActivity1)
			mainActivity = (MainActivity1) context;
		settings = new SettingsHelper(context);
		selectedItems = new SparseBooleanArray();
		setHasStableIds(true);
		setupAd();
		loadAd();
	}

	/**
	 * Splits whole seconds with integer division: 3725000 ms gives 3725 s, so hours 1, minutes 2,
	 * seconds 5, shown as 1:02:05. 65000 ms gives 01:05, since hours appear only when above zero.
	 * -1000 ms gives seconds of -1 and returns an empty string. A fresh Formatter per call keeps
	 * the method free of shared state.
	 */
	public static String formatDuration(int milliseconds) {
		int seconds = (milliseconds / 1000) % 60;
		int minutes = ((milliseconds / 1000) / 60) % 60;
		int hours = (milliseconds / 1000) / 3600;
		final StringBuilder mFormatBuilder;
		final Formatter mFormatter;
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(
				mFormatBuilder, Locale.getDefault()
		);
		mFormatBuilder.setLength(0);
		if (hours > 0)
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		else if (seconds == -1)
			return mFormatter.format("").toString();
		else
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	@Override
	public int getItemCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public int getItemViewType(int position) {
		return videos.get(position).getViewType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		Log.d("TAG", "onCreateViewHolder: "+viewType);
		switch (viewType) {
			case 0:
				return null;
			case 1:
				return new VideoViewHolder(inflater.inflate(R.layout.row_video_item, parent, false));
			case 2:
				return null;
			default:
				return null;
		}
	}

	/**
	 * Picks the largest unit whose value is strictly above 1 and shows one decimal. 1536 gives 1.5
	 * KB, while exactly 1024 gives 1024.0 B because k equals 1. DecimalFormat follows the default
	 * locale, so the decimal separator may differ.
	 */
	public String formatFileSize(long size) {

		String hrSize;
		double b = size;
		double k = size / 1024.0;
		double m = ((size / 1024.0) / 1024.0);
		double g = (((size / 1024.0) / 1024.0) / 1024.0);
		double t = ((((size / 1024.0) / 1024.0) / 1024.0) / 1024.0);

		DecimalFormat dec = new DecimalFormat("0.0");

		if (t > 1) {
			hrSize = dec.format(t).concat(" TB");
		} else if (g > 1) {
			hrSize = dec.format(g).concat(" GB");
		} else if (m > 1) {
			hrSize = dec.format(m).concat(" MB");
		} else if (k > 1) {
			hrSize = dec.format(k).concat(" KB");
		} else {
			hrSize = dec.format(b).concat(" B");
		}

		return hrSize;
	}

	/**
	 * selectionMode ends true exactly when something is selected. Deselection deletes the key, so
	 * getSelectedCount counts only selected positions, and every change rebinds all rows.
	 */
	public void setItemSelected(int position, boolean isSelect) {
		if (isSelect) selectedItems.put(position, isSelect);
		else selectedItems.delete(position);
		notifyDataSetChanged();
		if (!selectionMode) {
			selectionMode = true;
		}
		if (getSelectedCount() <= 0) {
			selectionMode = false;
		}
		activity.onSelectionChanged(context);

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		VideoData item = videos.get(position);

		// onCreateViewHolder builds a holder only for view type 1, so rows of any other type are
		// left unbound.
		if (_holder.getItemViewType() != 1)
			return;

		final VideoData itemVideo = videos.get(position);
		String mime = itemVideo.mimeType;
		VideoViewHolder holder = (VideoViewHolder) _holder;
		// Thumbnails load only when the thumbnail preference is 0. Load failures are ignored, and
		// the image view keeps its previous content.
		if (PrefUtils.getIntPrefC(context, "thumbnail") == 0) {
			try {
				ImageLoader.with(context).load(itemVideo.path).into(holder.thumbnailImage);
			} catch (Exception e) {
			}
		}

		holder.durationText.setVisibility(View.VISIBLE);

		// Opens a MediaPlayer on the file on every bind just to read its duration, then releases
		// it. MediaPlayer.create returns null when it cannot open the file, so that case, like any
		// other failure, shows 00:00.
		try {
			MediaPlayer mp = MediaPlayer.create(context, Uri.parse(videos.get(position).path));
			int duration = mp.getDuration();
			mp.release();
			holder.durationText.setText(formatDuration(duration));
		} catch (Exception e) {
			String dur = "00:00";
			holder.durationText.setText(dur);
		}

		String str;

		// With file_extention set to 2, the extension is kept and only a leading dot is removed:
		// .clip.mp4 becomes clip.mp4. Otherwise the last extension is cut when a dot appears after
		// the first character: a.b.mp4 becomes a.b, while .hidden stays as it is.
		if (PrefUtils.getTimeoutPref(context, "file_extention") == 2) {
			str = videos.get(position).title;

			if (str.startsWith("."))
				str = str.replaceFirst(".", "");

		} else {

			str = videos.get(position).title;
			if (str.indexOf(".") > 0)
				str = str.substring(0, str.lastIndexOf("."));

		}
		holder.videoName.setText(str);

		holder.resolutionText.setVisibility(View.VISIBLE);
		holder.resolutionText.setText(videos.get(position).width + "x" + videos.get(position).height);
		holder.dateText.setText(videos.get(position).date);
		// Size is shown only when the size preference is 5. In that case size must hold a decimal
		// byte count, because Long.parseLong throws on anything else.
		if (PrefUtils.getCountPref(context, "size") == 5) {
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(String.valueOf(formatFileSize(Long.parseLong(videos.get(position).size))));
		} else
			holder.sizeText.setVisibility(View.GONE);


		holder.dateText.setText(videos.get(position).date);
		if (PrefUtils.getCountPref(context, "size") == 5) {
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText(String.valueOf(formatFileSize(Long.parseLong(videos.get(position).size))));
		} else holder.sizeText.setVisibility(View.GONE);

		PrefUtils.getStringPrefOrZero(context, videos.get(position).bucketName).equals(videos.get(position).title);
		// Colours are reset on every bind so that a recycled row never keeps another item's
		// styling.
		holder.durationText.setTextColor(ContextCompat.getColor(context, R.color.gray));
		holder.videoName.setTextColor(ContextCompat.getColor(context, R.color.black));
		holder.sizeText.setTextColor(ContextCompat.getColor(context, R.color.gray));
		holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.gray));
		holder.locationText.setTextColor(ContextCompat.getColor(context, R.color.gray));
		holder.resolutionText.setTextColor(ContextCompat.getColor(context, R.color.gray));

		Log.i("jj", "onBindViewHolder: " + videos.get(position).folderPath);
		holder.locationText.setText(videos.get(position).path);
		holder.mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.d("TAG", "onClick: " + position + " >> " + videos.get(position).getViewType());
				if (selectionMode) {
					toggleItemSelected(position);
					return;
				}
				selectionMode = false;

				ArrayList<VideoData> mVideos = new ArrayList<VideoData>();

				for (VideoData video : videos) {
					if (video.path != null) {
						mVideos.add(video);
					}
				}

				// The full videos list goes under Data. openVideo receives the tapped position and
				// the adapter's viewMode, and the ad shows afterwards only if it is loaded.
				Bundle bundle = new Bundle();
				bundle.putSerializable("Data", videos);

				activity.openVideo(position, viewMode, bundle);
				showAd();
			}
		});

		// SparseBooleanArray returns false for absent keys, so unselected rows get a white
		// background.
		Boolean selection = selectedItems.get(position);
		if (selection != null) {
			if (selection) {
				holder.selectionBackground.setBackgroundResource(R.drawable.bg_video_selected);
			} else {
				holder.selectionBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
		}
		holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				toggleItemSelected(position);
				return true;
			}
		});
	}


	/**
	 * Returns the position itself as the id, matching the stable-ids flag set in the constructor.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void toggleItemSelected(int position) {
		setItemSelected(position, !selectedItems.get(position));
	}

	/**
	 * Replacing the array rather than clearing it means a SparseBooleanArray obtained earlier from
	 * getSelectedItems keeps the old selection.
	 */
	public void clearSelection() {
		selectedItems = new SparseBooleanArray();
		notifyDataSetChanged();
		selectionMode = false;
		activity.onSelectionChanged(context);
	}

	public int getSelectedCount() {
		return selectedItems.size();
	}

	public SparseBooleanArray getSelectedItems() {
		return selectedItems;
	}

	public boolean isSelectionMode() {
		return selectionMode;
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

			// Reloading after each close lets the next showAd find a ready ad. showAd does nothing
			// until one has loaded.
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

	public static class VideoViewHolder extends RecyclerView.ViewHolder {
		CustomTextView durationText;
		private final RelativeLayout selectionBackground;
		private final FrameLayout mainLayout;
		RoundedImageView thumbnailImage;
		ImageView defaultImage;
		CustomTextView videoName;
		CustomTextView sizeText;
		CustomTextView dateText;
		CustomTextView locationText;
		CustomTextView resolutionText;

		public VideoViewHolder(View view) {
			super(view);
			durationText = (CustomTextView) view.findViewById(R.id._time);
			selectionBackground = (RelativeLayout) view.findViewById(R.id.selection_bg);
			mainLayout = (FrameLayout) view.findViewById(R.id.mainlayout);
			thumbnailImage = (RoundedImageView) view.findViewById(R.id.video_img);
			defaultImage = (ImageView) view.findViewById(R.id.default_img);
			videoName = (CustomTextView) view.findViewById(R.id.video_name);
			sizeText = (CustomTextView) view.findViewById(R.id.size);
			dateText = (CustomTextView) view.findViewById(R.id.date);
			locationText = (CustomTextView) view.findViewById(R.id.location);
			resolutionText = (CustomTextView) view.findViewById(R.id.resolution);
		}
	}

}
