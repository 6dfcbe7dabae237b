/*
 * Backs a RecyclerView of square color tiles, one per entry in the shared colors list, where each
 * entry is either a swatch or the add slot. Binding a row attaches three click listeners that call
 * back into this adapter. Picking a color in showColorPicker overwrites an entry or inserts one
 * into the list. It then rebinds every row and asks the GradientFragment to refresh its preview.
 * The list is the only state shared by the adapter and those listeners, and the listeners mutate
 * it directly.
 */
package app.colors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.LayoutInflateHelper;

import app.diy.theme.PreferenceHelper;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;

import app.colorsettings.GradientFragment;

import resources.ColorResources;

public class ColorAdapter extends RecyclerView.Adapter
{
    public Context context;
    public GradientFragment callback;
    /**
     * Held by reference, not copied. The listeners and the picker change this exact list, so the
     * caller that passed it in sees every edit.
     */
    public ArrayList<Integer> colors;

    /**
     * A single LayoutParams instance is shared by every row's container. It is built once in the
     * constructor and must exist before the first onCreateViewHolder, because ViewHolder reads it.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Caches the four views of one item layout. Being an inner class, it reads itemLayoutParams
     * from the enclosing adapter to size the container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView colorSwatch, addButton, removeButton;
        public FrameLayout container;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.container = itemView.findViewById(R.id.main_container);
            this.colorSwatch = itemView.findViewById(R.id.color_swatch);
            this.addButton = itemView.findViewById(R.id.plus_button);
            this.removeButton = itemView.findViewById(R.id.minus_button);
            this.container.setLayoutParams(itemLayoutParams);
        }
    }

    public ColorAdapter(GradientFragment callback, Context context, ArrayList<Integer> colors)
    {
        this.callback = callback;
        this.context = context;
        this.colors = colors;

        // Falls back to 720 px when no screenWidth preference is stored. Each tile is a sixth of
        // that width on both sides: 720 / 6 gives 120 px squares, and 1080 gives 180, with integer
        // division dropping any remainder.
        int sw = PreferenceHelper.getIntOrDefault(context, "screenWidth", 720);
        this.itemLayoutParams = new RelativeLayout.LayoutParams(sw / 6, sw / 6);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View item = LayoutInflateHelper.inflate(parent, R.layout.item_gradient_color, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder currHolder = (ViewHolder) holder;
        // -111 marks the "add color" slot
        if (colors.get(position) == -111)
        {
            // The add slot shows only the plus button, with no swatch and no remove button.
            currHolder.colorSwatch.setVisibility(View.GONE);
            currHolder.removeButton.setVisibility(View.GONE);
            currHolder.addButton.setVisibility(View.VISIBLE);
        }
        else
        {
            currHolder.colorSwatch.setVisibility(View.VISIBLE);
            currHolder.removeButton.setVisibility(View.VISIBLE);
            currHolder.addButton.setVisibility(View.GONE);

            // The entry is used directly as an ARGB int for the tile background.
            currHolder.colorSwatch.setBackgroundColor(colors.get(position));
        }

        // Listeners are recreated on each bind and capture the position by value. Every list
        // change calls notifyDataSetChanged, so all rows rebind and the captured positions match
        // the list again. On the add slot the edit and remove targets are hidden, so only the add
        // listener can fire.
        currHolder.removeButton.setOnClickListener(new RemoveColorListener(this, position));
        currHolder.addButton.setOnClickListener(new AddColorListener(this));
        currHolder.colorSwatch.setOnClickListener(new EditColorListener(this, position));
    }

    @SuppressLint("ResourceType")
    public void showColorPicker(final boolean replace, final int index)
    {
        try
        {
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.withColor(Color.GREEN); // initial color
            dialog.withAlphaEnabled(false); // disable alpha slider
            // The presets are read, in the order listed, from a fixed set of color resource ids
            // through ColorResources.
            dialog.withPresets(
                            ColorResources.getColor(context, 2131099747),
                            ColorResources.getColor(context, 2131099758),
                            ColorResources.getColor(context, 2131099769),
                            ColorResources.getColor(context, 2131099780),
                            ColorResources.getColor(context, 2131099791),
                            ColorResources.getColor(context, 2131099793),
                            ColorResources.getColor(context, 2131099794),
                            ColorResources.getColor(context, 2131099795),
                            ColorResources.getColor(context, 2131099796),
                            ColorResources.getColor(context, 2131099748),
                            ColorResources.getColor(context, 2131099749),
                            ColorResources.getColor(context, 2131099750),
                            ColorResources.getColor(context, 2131099751),
                            ColorResources.getColor(context, 2131099752),
                            ColorResources.getColor(context, 2131099753),
                            ColorResources.getColor(context, 2131099754),
                            ColorResources.getColor(context, 2131099755),
                            ColorResources.getColor(context, 2131099756),
                            ColorResources.getColor(context, 2131099757),
                            ColorResources.getColor(context, 2131099759),
                            ColorResources.getColor(context, 2131099760),
                            ColorResources.getColor(context, 2131099761),
                            ColorResources.getColor(context, 2131099762),
                            ColorResources.getColor(context, 2131099763),
                            ColorResources.getColor(context, 2131099764),
                            ColorResources.getColor(context, 2131099765),
                            ColorResources.getColor(context, 2131099766),
                            ColorResources.getColor(context, 2131099767),
                            ColorResources.getColor(context, 2131099768),
                            ColorResources.getColor(context, 2131099770),
                            ColorResources.getColor(context, 2131099771),
                            ColorResources.getColor(context, 2131099772),
                            ColorResources.getColor(context, 2131099773),
                            ColorResources.getColor(context, 2131099774),
                            ColorResources.getColor(context, 2131099775),
                            ColorResources.getColor(context, 2131099776),
                            ColorResources.getColor(context, 2131099777),
                            ColorResources.getColor(context, 2131099778),
                            ColorResources.getColor(context, 2131099779),
                            ColorResources.getColor(context, 2131099781),
                            ColorResources.getColor(context, 2131099782),
                            ColorResources.getColor(context, 2131099783),
                            ColorResources.getColor(context, 2131099784),
                            ColorResources.getColor(context, 2131099785),
                            ColorResources.getColor(context, 2131099786),
                            ColorResources.getColor(context, 2131099787),
                            ColorResources.getColor(context, 2131099788),
                            ColorResources.getColor(context, 2131099789),
                            ColorResources.getColor(context, 2131099790),
                            ColorResources.getColor(context, 2131099792)
                    );
            // The list changes only inside this callback, after the user picks a color, not when
            // the dialog opens.
            dialog.withListener(new OnColorPickedListener()
                    {
                        @Override
                        public void onColorPicked(Object pickerView, int color)
                        {
                            Toast.makeText(context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
                            if (replace)
                            {
                                colors.set(index, color);
                            }
                            else
                            {
                                colors.add(index, color);
                            }
                            // A full rebind rather than a ranged notify keeps every listener's
                            // captured position in step with the shifted list. The preview refresh
                            // runs after it.
                            notifyDataSetChanged();
                            callback.updatePreview(true);

                        }
                    });
            // Relies on the static TAppCustomActivity.instance for a fragment manager. If it is
            // null, or building or showing the dialog throws, control goes to the catch below.
            dialog.show(TAppCustomActivity.instance.getSupportFragmentManager(), "RGB Color");
        }
        catch (Exception ex)
        {
            // The fallback toast is guarded too, so nothing thrown here escapes showColorPicker.
            try
            {
                Toast.makeText(context, "Color Dialog Not Supported to your device!", Toast.LENGTH_SHORT).show();
            }
            catch (Exception ignored)
            {
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // The add slot counts as an item because it lives in the same list as the colors.
        return this.colors.size();
    }
}
