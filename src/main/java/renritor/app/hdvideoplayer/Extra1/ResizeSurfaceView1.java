/*
 * Adds nothing to SurfaceView; its three constructors pass straight through, so it can be built in
 * code or inflated from layout XML with or without a default style attribute.
 */
package renritor.app.hdvideoplayer.Extra1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The SurfaceView the player draws its video on.
 */
public class ResizeSurfaceView1 extends SurfaceView {

    public ResizeSurfaceView1(Context context) {
        super(context);
    }

    public ResizeSurfaceView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeSurfaceView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
