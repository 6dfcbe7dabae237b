// Stand-in for me.jfenn ColorPickerDialog's OnColorPickedListener (not served by any registry).
package me.jfenn.colorpickerdialog.interfaces;

public interface OnColorPickedListener<T> {
    void onColorPicked(T pickerView, int color);
}
