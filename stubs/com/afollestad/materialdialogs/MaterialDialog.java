// Stand-in for the material-dialogs library (its served 0.9.x build needs the Android support
// library, which no reachable registry serves): the members the app calls, handing on to
// androidx AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Collects a title, a message and button texts, then show() builds and shows an androidx
 * AlertDialog and wraps it. A button text left at 0 adds no button. Each button passes the wrapper
 * and its action to its callback, and a null callback is skipped.
 */
public class MaterialDialog {
    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction action);
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private int positiveText, negativeText;
        private SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder title(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(int content) {
            builder.setMessage(content);
            return this;
        }

        public Builder positiveText(int text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog[] shown = new MaterialDialog[1];
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, relay(onPositive, DialogAction.POSITIVE, shown));
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, relay(onNegative, DialogAction.NEGATIVE, shown));
            }
            shown[0] = new MaterialDialog(builder.show());
            return shown[0];
        }

        private static DialogInterface.OnClickListener relay(final SingleButtonCallback callback, final DialogAction action, final MaterialDialog[] shown) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onClick(shown[0], action);
                    }
                }
            };
        }
    }
}
