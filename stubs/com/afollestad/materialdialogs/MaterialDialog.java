// Stand-in for material-dialogs' MaterialDialog (the served 0.9.6.0 needs the old support library, which no
// registry serves): a platform AlertDialog with the content and the two buttons the app sets, each calling
// its callback with the button that was pressed.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final AlertDialog dialog;

    MaterialDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context).setMessage(builder.content);
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, (d, w) -> builder.press(this, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, (d, w) -> builder.press(this, DialogAction.NEGATIVE));
        }
        dialog = b.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        final Context context;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int text) {
            positiveText = context.getText(text);
            return this;
        }

        public Builder negativeText(int text) {
            negativeText = context.getText(text);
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

        void press(MaterialDialog dialog, DialogAction which) {
            SingleButtonCallback callback = which == DialogAction.POSITIVE ? onPositive : onNegative;
            if (callback != null) {
                callback.onClick(dialog, which);
            }
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
