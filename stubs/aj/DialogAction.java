package aj;

/** Stand-in for material-dialogs' DialogAction (package aj, readable names). */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
