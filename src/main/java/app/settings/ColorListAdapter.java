package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of colour swatches of the custom theme editor. Each item is drawn from two colours that the
 * subclass reads from it: the fill and the border. Tapping a swatch marks it as selected and hands
 * its index to the listener; selectedIndex -1 means no swatch is chosen.
 */
public abstract class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.SwatchHolder> {
    public interface OnColorSelectedListener {
        void onColorSelected(int index);
    }

    public final Context context;
    public final List items;
    public int selectedIndex = -1;
    public OnColorSelectedListener listener;

    public ColorListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getPrimaryValue(Object item);

    public abstract int getSecondaryValue(Object item);

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        int margin = size / 8;
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, final int position) {
        Object item = items.get(position);
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setCornerRadius(6 * density);
        swatch.setColor(getPrimaryValue(item));
        swatch.setStroke((int) ((position == selectedIndex ? 4 : 2) * density),
                position == selectedIndex ? Color.WHITE : getSecondaryValue(item));
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onColorSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
