// Stand-in for the material-dialogs library (its served 0.9.x build needs the Android support
// library, which no reachable registry serves): the members the app calls, handing on to
// androidx AlertDialog.
package c.a.a;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class f {
    private final AlertDialog dialog;

    f(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface m {
        void a(f dialog, b_2 action);
    }

    /** Builder: d title, a content, c positive text, b negative text, b/a their callbacks, c show. */
    public static class d_2 {
        private final AlertDialog.Builder builder;
        private int positiveText, negativeText;
        private m onPositive, onNegative;

        public d_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public d_2 d(int title) {
            builder.setTitle(title);
            return this;
        }

        public d_2 a(int content) {
            builder.setMessage(content);
            return this;
        }

        public d_2 c(int text) {
            positiveText = text;
            return this;
        }

        public d_2 b(int text) {
            negativeText = text;
            return this;
        }

        public d_2 b(m callback) {
            onPositive = callback;
            return this;
        }

        public d_2 a(m callback) {
            onNegative = callback;
            return this;
        }

        public f c() {
            final f[] shown = new f[1];
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, relay(onPositive, b_2.POSITIVE, shown));
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, relay(onNegative, b_2.NEGATIVE, shown));
            }
            shown[0] = new f(builder.show());
            return shown[0];
        }

        private static DialogInterface.OnClickListener relay(final m callback, final b_2 action, final f[] shown) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.a(shown[0], action);
                    }
                }
            };
        }
    }
}
