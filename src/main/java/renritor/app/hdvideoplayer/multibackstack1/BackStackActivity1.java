/*
 * Gives an activity a BackStackManager created in onCreate and keeps its state across recreation.
 * onSaveInstanceState stores the manager's parcelable under "back_stack_manager", and
 * onRestoreInstanceState hands it back to a manager that onCreate has already built.
 */
package renritor.app.hdvideoplayer.multibackstack1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BackStackActivity1 extends AppCompatActivity{

	protected BackStackManager backStackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backStackManager = new BackStackManager();
	}

	@Override
	protected void onDestroy() {
		backStackManager = null;
		super.onDestroy();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getParcelable yields null when the key is absent, and restoreState ignores null.
		backStackManager.restoreState(savedInstanceState.getParcelable("back_stack_manager"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("back_stack_manager", backStackManager.saveState());
	}

}
