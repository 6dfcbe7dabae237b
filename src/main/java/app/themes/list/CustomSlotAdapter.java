/*
 * Shows custom theme slots in a RecyclerView. A slot that is not deleted shows its thumbnail,
 * loaded with Picasso; a deleted slot shows its title text instead; a slot that CustomSlotManager
 * reports as active also gets a selection mark. Each bound row gets a CustomSlotClickListener that
 * holds this adapter and the row position, and that listener reads prefs, slots and context from
 * here. The constructor stores the adapter in the static instance so other click listeners can
 * refresh the most recently built slot list.
 */
package app.themes.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import customslots.CustomSlotManager;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.TMyAppCustomSlot;
import app.helpers.PrefsHelper;

public class CustomSlotAdapter extends RecyclerView.Adapter {

    /**
     * Set by each constructor call, so it refers to the adapter built last; ThemeItemClickListener
     * refreshes through it.
     */
    public static CustomSlotAdapter instance;
    public Context context;
    public List<TMyAppCustomSlot> slots;
    public final SharedPreferences prefs;

    public CustomSlotAdapter(final Context context, final List<TMyAppCustomSlot> slots) {
        instance = this;
        this.context = context;
        this.slots = slots;
        // Preferences file named by PrefsHelper; CustomSlotClickListener writes its three flag
        // resets into it before acting on a tap.
        prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        prefs.edit();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CustomSlotViewHolder viewHolder = (CustomSlotViewHolder) holder;

        // The description is read here but used only in the branch for a slot that is not deleted.
        final TMyAppInstalledThemeDescription theme = slots.get(position).getDescription();
        // emptyIcon is hidden on every bind, whatever state the slot is in.
        viewHolder.emptyIcon.setVisibility(View.INVISIBLE);

            if (!slots.get(position).isDeleted()) {
                viewHolder.previewImage.setVisibility(View.VISIBLE);
                // fit() makes Picasso wait until previewImage has been measured and then scales
                // the image to its bounds.
                RequestCreator creator = Picasso.with(context).load(theme.getThumbnailUri());
                creator.placeholder(R.drawable.loading);
                creator.fit();
                // A null callback means nothing is told when the load succeeds or fails; the
                // loading placeholder stays on failure.
                creator.into(viewHolder.previewImage, null);
                viewHolder.title.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.previewImage.setVisibility(View.INVISIBLE);
                viewHolder.title.setVisibility(View.VISIBLE);
            }

        // The adapter position doubles as the slot index for CustomSlotManager, so the list order
        // must match the manager's slot numbering.
        viewHolder.selectedIcon.setVisibility(CustomSlotManager.getInstance().isSlotActive(position) ? View.VISIBLE : View.INVISIBLE);

        // A new listener is made on every bind, so after notifyDataSetChanged each row carries its
        // current position.
        viewHolder.itemView.setOnClickListener(new CustomSlotClickListener(this, position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, R.layout.theme_list_item, parent, false);
        return new CustomSlotViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class CustomSlotViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage, selectedIcon, emptyIcon;
        public TextView title;

        public CustomSlotViewHolder(View itemView) {
            super(itemView);

            previewImage = (ImageView) itemView.findViewById(R.id.previewImage);
            // emptyIcon comes from the previewImage2 view, which ThemeListAdapter uses as
            // smallPreview, since both adapters inflate theme_list_item.
            emptyIcon = (ImageView) itemView.findViewById(R.id.previewImage2);
            selectedIcon = (ImageView) itemView.findViewById(R.id.selectedIcon);
            title = (TextView) itemView.findViewById(R.id.themeList_Title);
            CardView card = (CardView) itemView.findViewById(R.id.theme_item_card);
        }
    }
}
