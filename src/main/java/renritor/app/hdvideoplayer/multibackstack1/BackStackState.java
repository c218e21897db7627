/*
 * Parcelable snapshot of one back stack: an int index and a stack of BackStackEntry objects. It
 * can only be built from a parcel through CREATOR, because the sole constructor is private. The
 * index, the count and then each entry are written and read in that order.
 */
package renritor.app.hdvideoplayer.multibackstack1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Stack;

public class BackStackState implements Parcelable{

	private BackStackState(Parcel in) {
		index = in.readInt();
		int size = in.readInt();
		// Entries were written bottom first, so pushing them in read order rebuilds the same
		// stack. For example, A then B leaves B on top.
		for (int i = 0; i < size; i++) {
			entries.push(BackStackEntry.CREATOR.createFromParcel(in));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel s, int flags) {
		s.writeInt(index);
		int size = entries.size();
		s.writeInt(size);
		for (int i = 0; i < size; i++) {
			entries.get(i).writeToParcel(s, flags);
		}
	}

	public static final Parcelable.Creator<BackStackState> CREATOR = new Parcelable.Creator<BackStackState>() {
		@Override
		public BackStackState createFromParcel(Parcel in) {
			return new BackStackState(in);
		}

		@Override
		public BackStackState[] newArray(int size) {
			return new BackStackState[size];
		}
	};

	public final int index;
	private final Stack<BackStackEntry> entries = new Stack<BackStackEntry>();
}
