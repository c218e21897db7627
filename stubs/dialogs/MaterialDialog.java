package dialogs;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialogBase;

/** Stand-in for material-dialogs' MaterialDialog (renamed package dialogs; behaviour in MaterialDialogBase). */
public class MaterialDialog extends MaterialDialogBase {

    private MaterialDialog(Context context) {
        super(context);
    }

    /** getActionButton: the button of the action. */
    public View a(DialogAction action) {
        return getButton(action == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** Button callback. */
    public interface DialogCallback {
        void a(MaterialDialog dialog, DialogAction action);
    }

    /** Builder. */
    public static class MaterialDialogBuilder {
        private final MaterialDialog dialog;

        public MaterialDialogBuilder(Context context) {
            dialog = new MaterialDialog(context);
        }

        /** title */
        public MaterialDialogBuilder a(String title) {
            dialog.title = title;
            return this;
        }

        /** customView */
        public MaterialDialogBuilder a(int layoutRes, boolean wrapInScrollView) {
            dialog.layoutRes = layoutRes;
            dialog.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** positiveText */
        public MaterialDialogBuilder b(String positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }

        /** onPositive / onNegative */
        public MaterialDialogBuilder a(DialogCallback callback) {
            dialog.buttonCallback = positive -> callback.a(dialog, positive ? DialogAction.POSITIVE : DialogAction.NEGATIVE);
            return this;
        }

        /** build */
        public MaterialDialog c() {
            dialog.build();
            return dialog;
        }
    }
}
