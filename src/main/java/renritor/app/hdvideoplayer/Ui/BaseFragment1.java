/*
 * Empty base class over the support-library Fragment, adding no behavior.
 */
package renritor.app.hdvideoplayer.Ui;

import android.support.v4.app.Fragment;

public class BaseFragment1 extends Fragment {
}
