package aj;

/** Stand-in for material-dialogs' DialogAction (package aj, obfuscated name). */
public enum b_2 {
    POSITIVE, NEGATIVE
}
