// Stand-in for the Android support library's v4 Fragment under its obfuscated name f_2: the same
// Fragment, with the view created by a(LayoutInflater, ViewGroup, Bundle) and the saved state d_2.
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support Fragment whose view comes from a(LayoutInflater, ViewGroup, Bundle).
 */
public class f_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Creates the fragment's view; the base has none. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** startActivityForResult. */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** A fragment's saved state: a Parcelable holding a Bundle. */
    public static class d_2 implements Parcelable {
        final Bundle state;

        public d_2(Bundle state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(state);
        }

        public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
            @Override
            public d_2 createFromParcel(Parcel in) {
                return new d_2(in.readBundle(d_2.class.getClassLoader()));
            }

            @Override
            public d_2[] newArray(int size) {
                return new d_2[size];
            }
        };
    }
}
