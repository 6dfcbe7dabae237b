// Stand-in for Crowdfire's CFAlertDialog (not served by any registry), with the plain and shrunk
// names the app uses: a dialog, as an alert or a bottom sheet, that shows an optional header view,
// a title, a message and its buttons, and calls the listener of the button pressed.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle {
        ALERT, BOTTOM_SHEET
    }

    public enum CFAlertActionStyle {
        POSITIVE, NEGATIVE
    }

    public enum CFAlertActionAlignment {
        JUSTIFIED
    }

    /** The parameters the dialog is built from; set before the dialog is first shown. */
    public d_2 c;

    public CFAlertDialog(Context context, d_2 params) {
        this(context, 0, params);
    }

    public CFAlertDialog(Context context, int theme, d_2 params) {
        super(context, theme);
        c = params;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        d_2 params = c != null ? c : new d_2(getContext());
        boolean sheet = params.m == CFAlertStyle.BOTTOM_SHEET;
        Context context = getContext();

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(20), dp(16), dp(20), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float r = dp(12);
        background.setCornerRadii(sheet ? new float[]{r, r, r, r, 0, 0, 0, 0} : new float[]{r, r, r, r, r, r, r, r});
        panel.setBackground(background);

        View header = params.n;
        if (header == null && params.o > 0) {
            header = LayoutInflater.from(context).inflate(params.o, panel, false);
        }
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            panel.addView(header);
        }
        if (!TextUtils.isEmpty(params.g)) {
            TextView title = new TextView(context);
            title.setText(params.g);
            title.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, dp(8), 0, dp(4));
            panel.addView(title);
        }
        if (!TextUtils.isEmpty(params.f)) {
            TextView message = new TextView(context);
            message.setText(params.f);
            message.setTextColor(Color.rgb(0x61, 0x61, 0x61));
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setPadding(0, dp(4), 0, dp(8));
            panel.addView(message);
        }
        for (int i = 0; i < params.q.size(); i++) {
            panel.addView(createButton(params.q.get(i), i));
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(panel);
        setContentView(scroll);
        setCancelable(params.r);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = context.getResources().getDisplayMetrics().widthPixels;
            window.setLayout(sheet ? ViewGroup.LayoutParams.MATCH_PARENT : width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(sheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    private View createButton(final c_2 action, final int index) {
        Button button = new Button(getContext());
        button.setText(action.b);
        button.setAllCaps(false);
        // -1 (white) for both colours means the style's own colours.
        boolean positive = action.e == CFAlertActionStyle.POSITIVE;
        int backgroundColor = action.d != -1 ? action.d : (positive ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xE0, 0xE0, 0xE0));
        int textColor = action.d == -1 && action.c == -1 ? (positive ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21)) : action.c;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        shape.setCornerRadius(dp(6));
        button.setBackground(shape);
        button.setTextColor(textColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        button.setLayoutParams(lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action.g != null) {
                    action.g.onClick(CFAlertDialog.this, index);
                }
            }
        });
        return button;
    }

    /** The dialog's parameters (DialogParams). */
    public static class d_2 {
        /** context */
        public Context a;
        /** message */
        public CharSequence f;
        /** title */
        public CharSequence g;
        /** theme; 0 for the default */
        public int i;
        /** dialog style */
        public CFAlertStyle m = CFAlertStyle.ALERT;
        /** header view */
        public View n;
        /** header layout, or -1 for none */
        public int o = -1;
        /** buttons */
        public List<c_2> q = new ArrayList<>();
        /** cancelable */
        public boolean r = true;

        public d_2(Context context) {
            a = context;
        }
    }

    public static class DialogParams extends d_2 {
        public DialogParams(Context context) {
            super(context);
        }
    }

    /** An action button (CFAlertActionButton). */
    public static class c_2 {
        public final Context a;
        public final CharSequence b;
        public final int c;
        public final int d;
        public final CFAlertActionStyle e;
        public final CFAlertActionAlignment f;
        public final DialogInterface.OnClickListener g;

        public c_2(Context context, CharSequence text, int textColor, int backgroundColor, CFAlertActionStyle style,
                   CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            a = context;
            b = text;
            c = textColor;
            d = backgroundColor;
            e = style;
            f = alignment;
            g = listener;
        }
    }

    /** The builder, under its shrunk name. */
    public static class b_2 {
        /** the parameters */
        public final DialogParams a;

        public b_2(Context context) {
            a = new DialogParams(context);
        }

        /** addButton */
        public b_2 a(CharSequence text, int textColor, int backgroundColor, CFAlertActionStyle style,
                     CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            a.q.add(new c_2(a.a, text, textColor, backgroundColor, style, alignment, listener));
            return this;
        }

        /** create */
        public CFAlertDialog b() {
            return a.i == 0 ? new CFAlertDialog(a.a, a) : new CFAlertDialog(a.a, a.i, a);
        }

        /** setHeaderView */
        public b_2 c(View view) {
            a.n = view;
            a.o = -1;
            return this;
        }

        /** show */
        public CFAlertDialog d() {
            CFAlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }

    public static class Builder extends b_2 {
        public Builder(Context context) {
            super(context);
        }

        public Builder addButton(CharSequence text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            a(text, textColor, backgroundColor, style, alignment, listener);
            return this;
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            a.m = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            a.g = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public CFAlertDialog show() {
            return d();
        }
    }
}
