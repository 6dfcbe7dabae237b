// Stand-in for me.jfenn's ColorPickerDialog (not served by any registry): a dialog with the preset
// colours and red, green, blue (and alpha, when enabled) sliders; OK hands the chosen colour to the
// listener.
package me.jfenn.colorpickerdialog.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickerDialog extends DialogFragment {
    private int color = Color.BLACK;
    private boolean alphaEnabled = true;
    private int[] presets = new int[0];
    private OnColorPickedListener<ColorPickerDialog> listener;

    private View preview;
    private SeekBar alphaBar, redBar, greenBar, blueBar;

    public ColorPickerDialog withColor(int color) {
        this.color = color;
        return this;
    }

    public ColorPickerDialog withAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        return this;
    }

    public ColorPickerDialog withPresets(int... presets) {
        this.presets = presets == null ? new int[0] : presets.clone();
        return this;
    }

    public ColorPickerDialog withListener(OnColorPickedListener<ColorPickerDialog> listener) {
        this.listener = listener;
        return this;
    }

    private int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private int shownColor() {
        int alpha = alphaEnabled ? alphaBar.getProgress() : 255;
        return Color.argb(alpha, redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    private void setShownColor(int value) {
        alphaBar.setProgress(alphaEnabled ? Color.alpha(value) : 255);
        redBar.setProgress(Color.red(value));
        greenBar.setProgress(Color.green(value));
        blueBar.setProgress(Color.blue(value));
        preview.setBackgroundColor(shownColor());
    }

    private SeekBar addBar(Context context, LinearLayout parent) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (preview != null && alphaBar != null && redBar != null && greenBar != null && blueBar != null) {
                    preview.setBackgroundColor(shownColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        parent.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 40)));
        return bar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        content.setPadding(pad, pad, pad, pad);

        preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 48)));

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        int cell = dp(context, 30);
        int margin = dp(context, 3);
        for (final int preset : presets) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(preset);
            shape.setStroke(1, Color.GRAY);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShownColor(preset);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            lp.height = cell;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
        }
        content.addView(grid);

        alphaBar = addBar(context, content);
        alphaBar.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        redBar = addBar(context, content);
        greenBar = addBar(context, content);
        blueBar = addBar(context, content);
        setShownColor(color);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        color = shownColor();
                        if (listener != null) {
                            listener.onColorPicked(ColorPickerDialog.this, color);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
