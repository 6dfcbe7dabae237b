/*
 * RecyclerView adapter that shows installed themes as thumbnail tiles, with a mark on the tile of
 * the current theme. Each bind attaches a ThemeItemClickListener2, which resets external-style
 * preferences and calls selectTheme. selectTheme applies the theme through ThemeManager, moves the
 * mark with a reveal animation and refreshes this list and two other adapters through their static
 * instances. The static instance field points at the adapter built most recently.
 */
package app.themes.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import utils.AnimationUtils2;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.TMyAppInstalledThemeDescription;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;

public class ThemeAdapter extends RecyclerView.Adapter {

	public List<TMyAppInstalledThemeDescription> themes;

	public final SharedPreferences preferences;
	public Context context;

	/**
	 * Holder whose mark this adapter last set visible; null until the first successful apply.
	 */
	public ThemeViewHolder selectedHolder = null;
	public static ThemeAdapter instance;

	public ThemeAdapter(Context context, List<TMyAppInstalledThemeDescription> themes) {
		instance = this;

		this.context = context;
		this.themes = themes;

		// Preferences file name comes from c1.a_2.b; ThemeItemClickListener2 writes its boolean
		// flags into this file.
		final String prefsKey = c1.a_2.b(context);
		this.preferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
		preferences.edit();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = com.google.android.material.datepicker.LayoutInflateHelper.inflate(parent, 2131624296, parent, false);
		ThemeViewHolder result = new ThemeViewHolder(view);

		return result;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ThemeViewHolder themeHolder = (ThemeViewHolder)holder;

		TMyAppInstalledThemeDescription theme = themes.get(position);
		themeHolder.theme = theme;

		// Badge and title are hidden on every row, so only the thumbnail and mark can show.
		themeHolder.badgeView.setVisibility(View.INVISIBLE);
		themeHolder.titleView.setVisibility(View.INVISIBLE);

		final Uri thumbnailUri = theme.getThumbnailUri();
		Picasso picasso = Picasso.with(context);
		RequestCreator requestCreator = picasso.load(thumbnailUri);
		// The placeholder drawable shows until Picasso finishes loading the thumbnail.
		requestCreator.placeholder(2131231949);
		requestCreator.into(themeHolder.thumbnailView, null);

		// The mark is recomputed from ThemeManager on every bind, so recycled views never keep a
		// stale mark.
		themeHolder.selectedMark.setVisibility(isSelected(theme) ? View.VISIBLE : View.INVISIBLE);

		// A new listener per bind ties the click to the theme and holder of this position.
		themeHolder.itemView.setOnClickListener(new ThemeItemClickListener2(this, theme, themeHolder));
	}

	@Override
	public int getItemCount() {
		return themes.size();
	}

	/**
	 * Compares with equals against ThemeManager's current description; a null current theme means
	 * no row is selected.
	 */
	public final boolean isSelected(TMyAppInstalledThemeDescription theme) {
		boolean isSelected = false;
		TMyAppInstalledThemeDescription current = ThemeManager.getInstance().getCurrentDescription();

		if (current != null && current.equals(theme)) {
			isSelected = true;
		}

		return isSelected;
	}

	public void selectTheme(final ThemeViewHolder holder) {
		if (isSelected(holder.theme)) {
			// Tapping the theme already in use only shows a toast and changes nothing.
			Toast.makeText(context, context.getResources().getString(2131952138), Toast.LENGTH_SHORT).show();
		}
		else {
			// Listeners are notified before applyTheme runs, whether or not the apply succeeds.
			ThemeManager.getInstance().notifyUpdateListeners();

			if (ThemeManager.getInstance().applyTheme(holder.theme)) {
				if (selectedHolder != null) {
					selectedHolder.selectedMark.setVisibility(View.INVISIBLE);
				}

				selectedHolder = holder;
				holder.selectedMark.setVisibility(View.VISIBLE);

				// The reveal starts at the mark's centre; a 48 by 48 px mark gives x 24, y 24.
				final int x = holder.selectedMark.getWidth() / 2;
				final int y = holder.selectedMark.getHeight() / 2;
				final ImageView mark = holder.selectedMark;
				AnimationUtils2.reveal(mark, null, true, x, y, -1L);
				holder.selectedMark.setVisibility(View.VISIBLE);
			}

			// Runs whether or not applyTheme succeeded, and rebinds every row so the marks follow
			// ThemeManager's state.
			notifyDataSetChanged();

			// Either static instance may be null when its list was never created; the catch then
			// skips the remaining refresh.
			try {
				ThemeListAdapter.instance.notifyDataSetChanged();
				CustomSlotAdapter.instance.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Holds the views of one theme tile, plus the theme bound to it in onBindViewHolder.
	 */
	public class ThemeViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnailView;
		public ImageView badgeView;
		public ImageView selectedMark;
		public TextView titleView;

		public TMyAppInstalledThemeDescription theme = null;

		public ThemeViewHolder(View itemView) {
			super(itemView);

			thumbnailView = (ImageView) itemView.findViewById(2131428096);
			badgeView = (ImageView) itemView.findViewById(2131428091);
			selectedMark = (ImageView) itemView.findViewById(2131428095);
			titleView = (TextView) itemView.findViewById(2131429141);
			CardView cardView = (CardView) itemView.findViewById(2131427649);
		}
	}
}
