/*
 * ListView adapter that shows video titles and narrows them with a case-insensitive substring
 * search. The first filtering pass snapshots the current list as originalList, and every later
 * search runs against that snapshot, so filtering with empty text restores the full set.
 * publishResults swaps in the matches and tells the list to redraw, or to invalidate when nothing
 * matched.
 */
package app.videoui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.videomodel.VideoData;
import renritor.app.hdvideoplayer.R;

public class VideoSearchAdapter extends BaseAdapter implements Filterable {

	Context context;
	LayoutInflater inflater;
	ArrayList<VideoData> originalList;
	public ArrayList<VideoData> filteredList = new ArrayList<VideoData>();
	private SparseBooleanArray selectedItems;
	SearchFilter filter;
	public ArrayList<VideoData> getFilteredList() {
		return filteredList;
	}

	/**
	 * The given list is shown as it is and kept by reference until the first filter result
	 * replaces it.
	 */
	public VideoSearchAdapter(Context context, ArrayList<VideoData> filteredList) {
		this.context = context;
		this.filteredList = filteredList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedItems = new SparseBooleanArray();
	}

	public int getCount() {
		try {
			return filteredList.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Filter getFilter() {
		// One SearchFilter is created lazily and reused for every query.
		if (filter == null) {
			filter = new SearchFilter();
			notifyDataSetChanged();
		}
		return filter;
	}

	public Object getItem(int position) {
		return filteredList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		SearchViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_item, null);
			holder = new SearchViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.search_title);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}

		// Selected positions get a fixed highlight colour. SparseBooleanArray returns false for
		// absent keys, so every other row is transparent.
		if (selectedItems.get(position)) {
			convertView.setBackgroundColor(0x9934B5E4);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.titleText.setText(filteredList.get(position).title);

		return convertView;
	}

	public class SearchViewHolder {
		TextView titleText;
	}

	private class SearchFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence filterText) {
			Locale locale = Locale.getDefault();
			FilterResults results = new FilterResults();

			if (originalList == null) {
				originalList = new ArrayList<VideoData>(filteredList);
			}

			if (filterText != null && filterText.toString().length() > 0) {

				ArrayList<VideoData> newValues = new ArrayList<VideoData>();
				for (int i = 0, l = originalList.size(); i < l; i++) {

					VideoData contact = originalList.get(i);

					if (originalList.get(i).title.toString().toLowerCase(locale).contains(filterText.toString().toLowerCase(locale))) {
						newValues.add(contact);
					}
				}
				results.count = newValues.size();
				results.values = newValues;
			} else {
				synchronized (this) {
					results.values = originalList;
					results.count = originalList.size();
				}
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			Log.e("published", "published");
			Log.i("publish result", "publish result");

			// The results list becomes filteredList directly, so after an empty search
			// filteredList and originalList are the same object.
			filteredList = (ArrayList<VideoData>) results.values;

			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

}
