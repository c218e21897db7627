/*
 * Imitates material-dialogs' MaterialDialog on the platform AlertDialog. Builder setters only
 * store fields on one dialog instance. build() or show() then turns those fields into the title,
 * the custom or list view and the buttons, and calls create(). A list tap or the positive button
 * reports the selection through the stored callbacks.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material-dialogs library's MaterialDialog, built on the platform AlertDialog.
 * The builder collects the dialog's parts; build() and show() apply them.
 */
public class MaterialDialog extends AlertDialog {

    /** Button callback. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Single-choice callback. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Multi-choice callback. */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    private CharSequence title;
    private int itemsRes;
    private int layoutRes;
    private boolean wrapInScrollView;
    private int selectedIndex = -1;
    /** Preselected indexes of a multi-choice list; null for a single-choice list. */
    private Integer[] selectedIndexes;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private ListCallbackSingleChoice singleChoice;
    private ListCallbackMultiChoice multiChoice;
    /** Also report the multi choice on every tap, not only on the positive button. */
    private boolean alwaysCallMultiChoice;
    /** Told of the positive and the negative button. */
    private SingleButtonCallback buttonCallback;

    private MaterialDialog(Context context) {
        super(context);
    }

    /** The button of the action. */
    public View getActionButton(DialogAction action) {
        return getButton(action == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** Applies what the builder collected and creates the dialog, so findViewById finds the custom view. */
    private void build() {
        Context context = getContext();
        setTitle(title);
        if (layoutRes != 0) {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            setView(view);
        }
        ListView list = itemsRes == 0 ? null : itemList(context.getResources().getTextArray(itemsRes));
        if (positiveText != null) {
            setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> {
                if (list != null && multiChoice != null) {
                    reportMultiChoice(list);
                }
                if (buttonCallback != null) {
                    buttonCallback.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> {
                if (buttonCallback != null) {
                    buttonCallback.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        create();
    }

    /** A single- or multi-choice list of the items, with the given selection checked. */
    private ListView itemList(CharSequence[] items) {
        boolean multi = selectedIndexes != null;
        ListView list = new ListView(getContext());
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, items));
        if (multi) {
            for (Integer index : selectedIndexes) {
                if (index != null && index >= 0 && index < items.length) {
                    list.setItemChecked(index, true);
                }
            }
        } else if (selectedIndex >= 0 && selectedIndex < items.length) {
            list.setItemChecked(selectedIndex, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (multi) {
                if (alwaysCallMultiChoice && multiChoice != null) {
                    reportMultiChoice(list);
                }
            } else {
                if (singleChoice != null) {
                    // The callback's boolean result is ignored here, while in the library a false
                    // result refuses the selection.
                    singleChoice.onSelection(this, view, position, items[position]);
                }
                // As in the library: without a positive button a tap picks the item and closes the dialog.
                if (positiveText == null) {
                    dismiss();
                }
            }
        });
        setView(list);
        return list;
    }

    private void reportMultiChoice(ListView list) {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        List<Integer> indexes = new ArrayList<>();
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (checked.get(i)) {
                indexes.add(i);
                texts.add((CharSequence) list.getItemAtPosition(i));
            }
        }
        // The boolean result is ignored here, unlike the library, where returning false refuses
        // the change in checked items.
        multiChoice.onSelection(this, indexes.toArray(new Integer[0]), texts.toArray(new CharSequence[0]));
    }

    public static class Builder {
        private final MaterialDialog dialog;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        public Builder title(CharSequence title) {
            dialog.title = title;
            return this;
        }

        /** Items from a string-array resource. */
        public Builder items(int arrayRes) {
            dialog.itemsRes = arrayRes;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            dialog.selectedIndex = selectedIndex;
            dialog.singleChoice = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndexes, ListCallbackMultiChoice callback) {
            dialog.selectedIndexes = selectedIndexes;
            dialog.multiChoice = callback;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            dialog.alwaysCallMultiChoice = true;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            dialog.layoutRes = layoutRes;
            dialog.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            dialog.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            dialog.negativeText = negativeText;
            return this;
        }

        /** The callback of every button. */
        public Builder onAny(SingleButtonCallback callback) {
            dialog.buttonCallback = callback;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public MaterialDialog build() {
            dialog.build();
            return dialog;
        }

        public MaterialDialog show() {
            dialog.build();
            dialog.show();
            return dialog;
        }
    }
}
