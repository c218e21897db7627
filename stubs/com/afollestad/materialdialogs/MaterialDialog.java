package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

/** Stand-in for material-dialogs' MaterialDialog (the behaviour is in MaterialDialogBase). */
public class MaterialDialog extends MaterialDialogBase {

    private MaterialDialog(Context context) {
        super(context);
    }

    /** getActionButton: the button of the action. */
    public View a(DialogAction action) {
        return getButton(action == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** Button callback. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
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

        /** customView */
        public Builder a(int layoutRes, boolean wrapInScrollView) {
            dialog.layoutRes = layoutRes;
            dialog.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** positiveText */
        public Builder b(String positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }

        /** onPositive / onNegative */
        public Builder a(SingleButtonCallback callback) {
            dialog.buttonCallback = positive -> callback.onClick(dialog, positive ? DialogAction.POSITIVE : DialogAction.NEGATIVE);
            return this;
        }

        /** build */
        public MaterialDialog c() {
            dialog.build();
            return dialog;
        }
    }
}
