package renritor.app.hdvideoplayer.widgets1.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that shows a video's thumbnail in a list row.
 */
public class RoundedImageView extends ImageView {

    /**
     * Only the XML inflation constructor; it draws like a plain ImageView.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
