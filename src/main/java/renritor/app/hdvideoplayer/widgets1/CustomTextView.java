package renritor.app.hdvideoplayer.widgets1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use for titles and row labels.
 */
public class CustomTextView extends TextView {

    /**
     * Only the constructor that inflation from XML uses; it adds nothing to TextView.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
