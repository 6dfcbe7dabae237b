// Stand-in for adroitandroid's ChipCloud (not served by any registry): a flow of tappable text
// chips. In SINGLE mode a tap selects that chip and deselects the one selected before; a tap on the
// selected chip deselects it. The listener hears of each selection and deselection.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {
    public enum Mode {
        SINGLE, MULTI
    }

    private static final int SELECTED_COLOR = Color.rgb(0x73, 0x6B, 0xFF);
    private static final int UNSELECTED_COLOR = Color.rgb(0xE0, 0xE0, 0xE0);

    private Mode mode = Mode.SINGLE;
    private Typeface typeface = Typeface.DEFAULT;
    private int textSize = -1;
    private boolean allCaps;
    private d2.a_2 chipListener;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setChipListener(d2.a_2 listener) {
        chipListener = listener;
    }

    /** addChips */
    public void c(String[] labels) {
        for (String label : labels) {
            addChip(label);
        }
    }

    private void addChip(String label) {
        final TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setTypeface(typeface);
        chip.setAllCaps(allCaps);
        if (textSize != -1) {
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        float density = getResources().getDisplayMetrics().density;
        chip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        showSelected(chip, false);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(indexOfChild(chip));
            }
        });
        addView(chip);
    }

    private void showSelected(TextView chip, boolean selected) {
        chip.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100f);
        background.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        chip.setBackground(background);
        chip.setTextColor(selected ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
    }

    private void toggle(int index) {
        TextView chip = (TextView) getChildAt(index);
        if (chip.isSelected()) {
            showSelected(chip, false);
            if (chipListener != null) {
                chipListener.b(index);
            }
            return;
        }
        if (mode == Mode.SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (i != index && other.isSelected() && other instanceof TextView) {
                    showSelected((TextView) other, false);
                    if (chipListener != null) {
                        chipListener.b(i);
                    }
                }
            }
        }
        showSelected(chip, true);
        if (chipListener != null) {
            chipListener.a(index);
        }
    }
}
