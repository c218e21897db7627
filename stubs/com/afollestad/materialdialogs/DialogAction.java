package com.afollestad.materialdialogs;

/** Stand-in for material-dialogs' DialogAction: which button of a MaterialDialog was pressed. */
public enum DialogAction {
    /**
     * There is no NEUTRAL, which the library has.
     */
    POSITIVE, NEGATIVE
}
