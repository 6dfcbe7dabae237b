package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import picture.myphoto.keyboard.myphotokeyboard.R;

/**
 * Rationale dialog shown before a permission request: a picture, a title picture and an allow
 * button. The fields are set before show(); the allow button goes to positiveListener, or only
 * closes the dialog when there is none.
 */
public class PermissionDialog extends Dialog {
    public int image;
    public int message;
    public boolean cancelable;
    public OnPositiveListener positiveListener;

    public interface OnPositiveListener {
        void onClick(PermissionDialog dialog);
    }

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        setCancelable(cancelable);
        ((ImageView) findViewById(R.id.permission_image)).setImageResource(image);
        ((ImageView) findViewById(R.id.permission_message)).setImageResource(message);
        findViewById(R.id.permission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener != null) {
                    positiveListener.onClick(PermissionDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }
}
