package dialogs;

/** Stand-in for material-dialogs' DialogAction (renamed package dialogs). */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
