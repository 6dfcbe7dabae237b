/*
 * Builds the top menu settings page. onCreateView inflates the layout, attaches
 * TopMenuSeekListener to a seek bar restored from the current custom slot's transparency, and lets
 * a tap on the image open a top menu colour picker. It also routes the colour seek bar to
 * TopMenuColorChangeListener and fills a five-column grid with photo options tied to the theme's
 * topMenuTheme. Handlers act on the ThemeManager singleton and redraw through the controller
 * passed to the constructor.
 */
package app.colorsettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.PhotoAdapter;
import app.settings.KeyboardSettingsFragment;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import picture.myphoto.keyboard.myphotokeyboard.main.diyapp.views.TAppColorSeekBar;
import theme.CustomSlotStore;
import theme.PaletteFactory;
import theme.ThemeManager;

public class TopMenuFragment extends Fragment {
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public KeyboardSettingsFragment controller;
    public ImageView keyImage;
    public TAppColorSeekBar colorSeekBar;
    public SeekBar sizeSeekBar;
    public TAppTextViewMainTitle titleView;

    /**
     * Takes its collaborators through the constructor, which the ValidFragment lint check flags;
     * the annotation suppresses that check.
     */
    @SuppressLint({"ValidFragment"})
    public TopMenuFragment(KeyboardSettingsFragment keyboardSettingsFragment, Context context2) {
        this.context = context2;
        this.controller = keyboardSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131624339, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(2131428726);
        this.titleView = (TAppTextViewMainTitle) this.rootView.findViewById(2131429138);
        this.sizeSeekBar = (SeekBar) this.rootView.findViewById(2131428915);
        this.keyImage = (ImageView) this.rootView.findViewById(2131428164);
        this.colorSeekBar = (TAppColorSeekBar) this.rootView.findViewById(2131428869);
        this.sizeSeekBar.setOnSeekBarChangeListener(new TopMenuSeekListener(this));
        ThemeManager.getInstance();
        // setProgress runs after the listener is set. A stored value that differs from the current
        // progress therefore immediately runs TopMenuSeekListener, which also writes SizeStore and
        // the key theme's alpha.
        this.sizeSeekBar.setProgress(CustomSlotStore.getInstance().getCurrentSlot().transparency);
        this.keyImage.setOnClickListener(new TopMenuClickListener(this));
        this.colorSeekBar.setOnColorChangeListener(new TopMenuColorChangeListener(this));
        ThemeManager.getInstance();
        // PhotoAdapter gets the photo options and ThemeManager's topMenuTheme; the adapter lives
        // only in this local and the list.
        PhotoAdapter photoAdapter = new PhotoAdapter(getContext(), PaletteFactory.getPhotoOptions(), ThemeManager.getInstance().topMenuTheme);
        // Selection changes reach an empty callback, so choosing a photo triggers no redraw from
        // this page.
        photoAdapter.listener = new PhotoAdapter.PhotoSelectionListener() {
            @Override
            public void onSelectionChanged() {
            }
        };
        FragmentActivity activity = getActivity();
        // Same grid as the key colour page: five single-span columns, vertical, not reversed.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5, 1, false);
        // Every item takes a single span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(photoAdapter);
        return this.rootView;
    }
}
