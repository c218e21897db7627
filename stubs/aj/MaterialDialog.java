package aj;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialogBase;

/** Stand-in for material-dialogs' MaterialDialog (package aj, readable names; behaviour in MaterialDialogBase). */
public class MaterialDialog extends MaterialDialogBase {

    private MaterialDialog(Context context) {
        super(context);
    }

    /** Button callback. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Single-choice callback. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        /** title */
        public Builder a(String title) {
            dialog.title = title;
            return this;
        }

        /** items from a string-array resource */
        public Builder a(int arrayRes) {
            dialog.itemsRes = arrayRes;
            return this;
        }

        /** callback of the positive and negative buttons */
        public Builder b(SingleButtonCallback callback) {
            dialog.buttonCallback = positive -> callback.onClick(dialog, positive ? DialogAction.POSITIVE : DialogAction.NEGATIVE);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            dialog.selectedIndex = selectedIndex;
            dialog.singleChoice = (view, index, text) -> callback.onSelection(dialog, view, index, text);
            return this;
        }

        /** show */
        public MaterialDialog d() {
            dialog.build();
            dialog.show();
            return dialog;
        }
    }
}
