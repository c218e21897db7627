/*
 * Shared activity base that installs the layout's toolbar as the action bar, shows the title in a
 * custom text view with a back icon, and closes the activity when the home/up item is selected.
 */
package renritor.app.hdvideoplayer.Ui;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import renritor.app.hdvideoplayer.R;
import renritor.app.hdvideoplayer.widgets1.CustomTextView;

public class BaseActivity1 extends AppCompatActivity {
    Boolean aBoolean=false;
    private Toolbar toolbar;
    public CustomTextView tv_tital;
    /**
     * Needs the content view set first, with a toolbar that holds a tv_tital child; the built-in
     * action bar title is hidden so only that view shows the text.
     */
    public void setupToolbar(int titleId, boolean showHomeUp){
        toolbar = findViewById(R.id.toolbar);
        tv_tital = toolbar.findViewById(R.id.tv_tital);
        tv_tital.setText(getResources().getString(titleId));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (showHomeUp==true){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }else {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed on to the superclass.
        if(item.getItemId() ==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
