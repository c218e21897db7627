package aj;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialogBase;

/** Stand-in for material-dialogs' MaterialDialog (package aj, obfuscated names; behaviour in MaterialDialogBase). */
public class f_2 extends MaterialDialogBase {

    private f_2(Context context) {
        super(context);
    }

    /** Single-choice callback. */
    public interface g_2 {
        boolean a(f_2 dialog, View itemView, int which, CharSequence text);
    }

    /** Multi-choice callback. */
    public interface f_3 {
        boolean a(f_2 dialog, Integer[] which, CharSequence[] text);
    }

    /** Button callback. */
    public interface j_2 {
        void a(f_2 dialog, b_2 which);
    }

    /** Builder. */
    public static class a_2 {
        private final f_2 dialog;

        public a_2(Context context) {
            dialog = new f_2(context);
        }

        /** title */
        public a_2 a(String title) {
            dialog.title = title;
            return this;
        }

        /** items from a string-array resource */
        public a_2 a(int arrayRes) {
            dialog.itemsRes = arrayRes;
            return this;
        }

        /** itemsCallbackSingleChoice */
        public a_2 a(int selectedIndex, g_2 callback) {
            dialog.selectedIndex = selectedIndex;
            dialog.singleChoice = (view, index, text) -> callback.a(dialog, view, index, text);
            return this;
        }

        /** itemsCallbackMultiChoice */
        public a_2 a(Integer[] selectedIndexes, f_3 callback) {
            dialog.selectedIndexes = selectedIndexes;
            dialog.multiChoice = (indexes, texts) -> callback.a(dialog, indexes, texts);
            return this;
        }

        /** onPositive / onNegative */
        public a_2 a(j_2 callback) {
            dialog.buttonCallback = positive -> callback.a(dialog, positive ? b_2.POSITIVE : b_2.NEGATIVE);
            return this;
        }

        /** cancelListener */
        public a_2 a(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        /** alwaysCallMultiChoiceCallback */
        public a_2 b() {
            dialog.alwaysCallMultiChoice = true;
            return this;
        }

        /** positiveText */
        public a_2 b(String positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }

        /** negativeText */
        public a_2 c(String negativeText) {
            dialog.negativeText = negativeText;
            return this;
        }

        /** show */
        public f_2 d() {
            dialog.build();
            dialog.show();
            return dialog;
        }
    }
}
