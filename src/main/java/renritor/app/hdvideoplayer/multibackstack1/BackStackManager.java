/*
 * Holds a stack of BackStackState objects and converts it to and from a parcelable. saveState
 * wraps the live list in a SavedStackList, so the entries are read when that object is written to
 * a parcel. restoreState appends the restored states to whatever is already on the stack rather
 * than replacing it, and does nothing for null.
 */
package renritor.app.hdvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackStackManager {

	protected final LinkedList<BackStackState> stack = new LinkedList<BackStackState>();
	
	public Parcelable saveState() {
		return new SavedStackList(stack);
	}

	public void restoreState(Parcelable parcel) {
		if (parcel != null) {
			stack.addAll(((SavedStackList) parcel).entries);
		}
	}

	static class SavedStackList implements Parcelable {

		/**
		 * Reads a count followed by that many states, each read directly through
		 * BackStackState.CREATOR. This matches writeToParcel, which writes no class names.
		 */
		private SavedStackList(Parcel in) {
			int size = in.readInt();
			entries = new ArrayList<BackStackState>(size);
			for (int i = 0; i < size; i++) {
				entries.add(BackStackState.CREATOR.createFromParcel(in));
			}
		}

		public SavedStackList(List<BackStackState> entries) {
			this.entries = entries;
		}

		final List<BackStackState> entries;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			int size = entries.size();
			dest.writeInt(size);
			for (int i = 0; i < size; i++) {
				entries.get(i).writeToParcel(dest, flags);
			}
		}

		public static final Parcelable.Creator<SavedStackList> CREATOR = new Parcelable.Creator<SavedStackList>() {
			@Override
			public SavedStackList createFromParcel(Parcel in) {
				return new SavedStackList(in);
			}

			@Override
			public SavedStackList[] newArray(int size) {
				return new SavedStackList[size];
			}
		};
	}

}
