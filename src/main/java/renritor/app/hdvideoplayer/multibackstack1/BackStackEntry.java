/*
 * Parcelable record of one fragment: its type name, its arguments bundle and an optional
 * Fragment.SavedState. writeToParcel and the private parcel constructor must handle the same
 * fields in the same order, with an int tag before the saved state that tells the reader how it
 * was written; an unknown tag throws IllegalStateException.
 */
package renritor.app.hdvideoplayer.multibackstack1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public class BackStackEntry implements Parcelable {

	private BackStackEntry(Parcel in) {
		final ClassLoader cl = getClass().getClassLoader();
		fragmentType = in.readString();
		arguments = in.readBundle(cl);
		// -1: no saved state, 0: written inline, 1: written as a parcelable subclass
		switch (in.readInt()) {
		case -1:
			savedState = null;
			break;
		case 0:
			savedState = Fragment.SavedState.CREATOR.createFromParcel(in);
			break;
		case 1:
			savedState = in.readParcelable(cl);
			break;
		default:
			throw new IllegalStateException();
		}
	}

	public final String fragmentType;

	public final Bundle arguments;

	public final Fragment.SavedState savedState;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel s, int flags) {
		s.writeString(fragmentType);
		s.writeBundle(arguments);
		if (savedState == null) {
			s.writeInt(-1);
		} else if (savedState.getClass() == Fragment.SavedState.class) {
			s.writeInt(0);
			savedState.writeToParcel(s, flags);
		} else {
			s.writeInt(1);
			s.writeParcelable(savedState, flags);
		}
	}

	public static final Parcelable.Creator<BackStackEntry> CREATOR = new Parcelable.Creator<BackStackEntry>() {
		@Override
		public BackStackEntry createFromParcel(Parcel in) {
			return new BackStackEntry(in);
		}

		@Override
		public BackStackEntry[] newArray(int size) {
			return new BackStackEntry[size];
		}
	};
}
