package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of promoted apps in layout ad_activity_today_apps and ad_activity_exit.
 */
public class AppListView extends ListView {

    public AppListView(Context context) {
        super(context);
    }

    /**
     * Behaves as a plain ListView; this is the constructor layout inflation calls.
     */
    public AppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
