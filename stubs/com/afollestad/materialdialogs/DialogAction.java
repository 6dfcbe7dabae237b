// Stand-in for material-dialogs' DialogAction (the served 0.9.6.0 needs the old support library, which no
// registry serves): which button of the dialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
