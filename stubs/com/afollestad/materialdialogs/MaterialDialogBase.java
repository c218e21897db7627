package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Stand-in for the material-dialogs library: the one dialog behind its four names in this app
 * (com.afollestad.materialdialogs.MaterialDialog, aj.MaterialDialog, aj.f_2, dialogs.MaterialDialog),
 * built on the platform AlertDialog. Each name's builder fills the protected fields and calls build().
 */
public abstract class MaterialDialogBase extends AlertDialog {

    /** Reports a tapped item of a single-choice list. */
    protected interface SingleChoice {
        void chosen(View view, int index, CharSequence text);
    }

    protected String title;
    protected int itemsRes;
    protected int layoutRes;
    protected boolean wrapInScrollView;
    protected int selectedIndex = -1;
    /** Preselected indexes of a multi-choice list; null for a single-choice list. */
    protected Integer[] selectedIndexes;
    protected String positiveText;
    protected String negativeText;
    protected SingleChoice singleChoice;
    protected BiConsumer<Integer[], CharSequence[]> multiChoice;
    /** Also report the multi choice on every tap, not only on the positive button. */
    protected boolean alwaysCallMultiChoice;
    /** Told true for the positive button, false for the negative one. */
    protected Consumer<Boolean> buttonCallback;

    protected MaterialDialogBase(Context context) {
        super(context);
    }

    /** Applies what the builder collected and creates the dialog, so findViewById finds the custom view. */
    protected void build() {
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
                    buttonCallback.accept(true);
                }
            });
        }
        if (negativeText != null) {
            setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> {
                if (buttonCallback != null) {
                    buttonCallback.accept(false);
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
                    singleChoice.chosen(view, position, items[position]);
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
        multiChoice.accept(indexes.toArray(new Integer[0]), texts.toArray(new CharSequence[0]));
    }
}
