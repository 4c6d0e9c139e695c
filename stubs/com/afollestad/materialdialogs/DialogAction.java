// Stand-in for the material-dialogs library (its served 0.9.x build needs the Android support
// library, which no reachable registry serves): the dialog action a button callback is told.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
