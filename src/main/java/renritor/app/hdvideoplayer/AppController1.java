/*
 * Stores the running Application in a static field during onCreate, so getInstance returns it;
 * before that it returns null.
 */
package renritor.app.hdvideoplayer;

import android.app.Application;

public class AppController1 extends Application {

    private static AppController1 mInstance;
    public static boolean flag = false;
    public static int counter = 0;

    public static synchronized AppController1 getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

}
