/*
 * Edits key shape and gradient options. Four shape buttons choose a shape index that is stored in
 * KeyboardSettingsFragment.opacity and ThemeManager's theme.shape, and that decides which of five
 * option rows stay visible. Two tile buttons choose MIRROR or REPEAT, stored in gradientTileMode
 * and theme.tileMode. Four seek bars each feed a listener that receives this fragment. Each
 * selection ends in applySettings, which hands those statics and settings.selectedThemeIds to
 * settings.keyboardView.applyShapeSettings.
 */
package app.colorsettings;

import android.content.Context;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.settings.KeyboardSettingsFragment;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.TAppTextViewMainTitle;
import theme.CustomSlotStore;
import theme.ThemeManager;

public class ShapeSettingsFragment extends Fragment
{
    public KeyboardSettingsFragment settings;

    public View rootView;
    /**
     * The two tile-mode buttons that selectTileMode toggles.
     */
    public ImageView mirrorButton, repeatButton;
    public SeekBar opacitySeekBar;
    public SeekBar alphaSeekBar;
    public SeekBar spacingSeekBar;
    public SeekBar radiusSeekBar;
    public TAppTextViewMainTitle opacityTitle;
    public TAppTextViewMainTitle alphaTitle;
    public TAppTextViewMainTitle radiusTitle;
    public TAppTextViewMainTitle spacingTitle;
    /**
     * The four shape buttons, which selectShape maps to indexes 0 to 3.
     */
    public ImageView mirrorOption;
    public ImageView repeatOption;
    public ImageView option3;
    public ImageView option4;
    /**
     * Option rows that selectShape shows or hides for each shape.
     */
    public RelativeLayout layoutOption1, layoutOption2, layoutOption3, layoutOption4,layoutOption5;
    /**
     * Only settings is kept; onCreateView and applySettings both dereference it.
     */
    public ShapeSettingsFragment(KeyboardSettingsFragment settings,Context context)
    {
        this.settings = settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_shape_settings, container, false);
        RelativeLayout scrollView = rootView.findViewById(R.id.gradient_options);

        mirrorOption = rootView.findViewById(R.id.mirror_option);
        repeatOption = rootView.findViewById(R.id.repeat_option);
        option3 =  rootView.findViewById(R.id.three_option);
        option4 =  rootView.findViewById(R.id.four_option);

        // Each click listener receives this fragment.
        mirrorOption.setOnClickListener(new FirstOptionClickListener(this));
        repeatOption.setOnClickListener(new SecondOptionClickListener(this));
        option3.setOnClickListener(new ThirdOptionClickListener(this));
        option4.setOnClickListener(new FourthOptionClickListener(this));


        layoutOption1 = rootView.findViewById(R.id.layout_option1);
        alphaSeekBar = rootView.findViewById(R.id.alpha_seekbar);
        alphaTitle = rootView.findViewById(R.id.tv_alpha_title);
        // The listener is attached before the value is set. If that value differs from the
        // bar's current progress, setProgress also reaches ProgressSeekListener, with fromUser
        // false.
        alphaSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        // The alpha the keys are drawn with: the editor's, which a new slot (transparency -1) starts at 255.
        alphaSeekBar.setProgress(ThemeManager.getInstance().keyTheme.alpha);


        layoutOption2 = rootView.findViewById(R.id.layout_option2);
        mirrorButton = rootView.findViewById(R.id.mirror_button);
        repeatButton = rootView.findViewById(R.id.repeat_button);
        mirrorButton.setOnClickListener(new FifthOptionClickListener(this));
        repeatButton.setOnClickListener(new SettingsButtonClickListener(this));

        layoutOption3 = rootView.findViewById(R.id.layout_option3);
        opacitySeekBar = rootView.findViewById(R.id.seekbar_opacity);
        opacityTitle = rootView.findViewById(R.id.tv_opacity_title);
        // Same listener-then-value order as the alpha bar; the start value is
        // CustomSlotStore.getCornerRadius, which SeekBar clamps into the bar's range.
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        ThemeManager.getInstance();
        opacitySeekBar.setProgress(CustomSlotStore.getInstance().getCornerRadius());

        layoutOption4 = rootView.findViewById(R.id.layout_option4);
        spacingSeekBar = rootView.findViewById(R.id.spacing_seekbar);
        radiusTitle = rootView.findViewById(R.id.tv_radius_title);
        // Starts at CustomSlotStore.getKeyPadding, with the listener attached first, so a changed
        // value reaches SizeSeekListener.
        spacingSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        ThemeManager.getInstance();
        spacingSeekBar.setProgress(CustomSlotStore.getInstance().getKeyPadding());

        layoutOption5 = rootView.findViewById(R.id.layout_option5);
        radiusSeekBar = rootView.findViewById(R.id.radius_seek_bar);
        spacingTitle = rootView.findViewById(R.id.tv_spacing_title);
        // Starts at CustomSlotStore.getKeyHeight, with the listener attached first, so a changed
        // value reaches BlurSeekListener.
        radiusSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        ThemeManager.getInstance();
        radiusSeekBar.setProgress(CustomSlotStore.getInstance().getKeyHeight());

        // Any mode other than MIRROR, null included, selects the repeat button, and selectTileMode
        // then writes REPEAT back to both stores.
        int selectedTileId;

        if (KeyboardSettingsFragment.gradientTileMode == Shader.TileMode.MIRROR) {
            selectedTileId = R.id.mirror_button;
        } else {
            selectedTileId = R.id.repeat_button;
        }

        // selectTileMode ends in applySettings, so settings.keyboardView must already exist while
        // the view is being created.
        selectTileMode(selectedTileId);


        // Restores the shape from the 0 to 3 index; any other value matches no case, so no shape
        // button is selected, the option rows keep their layout visibility and selectShape is not
        // called.
        switch (KeyboardSettingsFragment.opacity) {
            case 0:
                selectShape(R.id.mirror_option);
                break;

            case 1:
                selectShape(R.id.repeat_option);
                break;

            case 2:
                selectShape(R.id.three_option);
                break;
            case 3:
                selectShape(R.id.four_option);
                break;


        }

        return rootView;
    }

    /**
     * Passes the current statics and the selected ids in the order applyShapeSettings takes them.
     */
    public void applySettings() {

        settings.keyboardView.applyShapeSettings(
                KeyboardSettingsFragment.opacity,
                KeyboardSettingsFragment.gradientTileMode,
                KeyboardSettingsFragment.cornerRadius,
                KeyboardSettingsFragment.keyHeight,
                KeyboardSettingsFragment.keyPadding,
                settings.selectedThemeIds
        );
    }

    /**
     * Marks only the matching button as selected. An id outside the list clears all four, matches
     * no case below and leaves the statics unchanged, but applySettings still runs.
     */
    public void selectShape(int selectedId) {

        int[] ids = {
                R.id.mirror_option,
                R.id.repeat_option,
                R.id.three_option,
                R.id.four_option
        };

        for (int i = 0; i < 4; i++) {
            if (selectedId == ids[i]) {

                View overlay = rootView.findViewById(ids[i]);
                overlay.setSelected(true);

            } else {

                View overlay = rootView.findViewById(ids[i]);
                overlay.setSelected(false);
            }
        }

        // For example, repeat_option (1) shows rows 1, 2, 3 and 5; mirror_option (0) hides all
        // five; three_option (2) shows 1, 3 and 4; four_option (3) shows 1 and 3.
        switch (selectedId) {

            case R.id.repeat_option:

                KeyboardSettingsFragment.opacity = 1;
               ThemeManager.getInstance().theme.shape = 1;
                layoutOption1.setVisibility(View.VISIBLE);
                layoutOption2.setVisibility(View.VISIBLE);
                layoutOption3.setVisibility(View.VISIBLE);
                layoutOption4.setVisibility(View.GONE);
                layoutOption5.setVisibility(View.VISIBLE);
                break;

            case R.id.mirror_option:
                KeyboardSettingsFragment.opacity = 0;
                ThemeManager.getInstance().theme.shape = 0;
                layoutOption1.setVisibility(View.GONE);
                layoutOption2.setVisibility(View.GONE);
                layoutOption3.setVisibility(View.GONE);
                layoutOption4.setVisibility(View.GONE);
                layoutOption5.setVisibility(View.GONE);
                break;

            case R.id.three_option:
                KeyboardSettingsFragment.opacity = 2;
                ThemeManager.getInstance().theme.shape = 2;
                layoutOption1.setVisibility(View.VISIBLE);
                layoutOption2.setVisibility(View.GONE);
                layoutOption3.setVisibility(View.VISIBLE);
                layoutOption4.setVisibility(View.VISIBLE);
                layoutOption5.setVisibility(View.GONE);

                break;
            case R.id.four_option:
                KeyboardSettingsFragment.opacity = 3;
                ThemeManager.getInstance().theme.shape = 3;
                layoutOption1.setVisibility(View.VISIBLE);
                layoutOption2.setVisibility(View.GONE);
                layoutOption3.setVisibility(View.VISIBLE);
                layoutOption4.setVisibility(View.GONE);
                layoutOption5.setVisibility(View.GONE);

                break;

        }
        applySettings();
    }

    /**
     * Same selection pattern for the two tile buttons; an unknown id clears both and leaves the
     * mode unchanged, but applySettings still runs.
     */
    public void selectTileMode(int selectedId) {

        int[] ids = {R.id.mirror_button, R.id.repeat_button};

        for (int i = 0; i < 2; i++) {
            if (selectedId == ids[i]) {

                View overlay = rootView.findViewById(ids[i]);
                overlay.setSelected(true);

            } else {

                View overlay = rootView.findViewById(ids[i]);
                overlay.setSelected(false);
            }
        }

        switch (selectedId) {

            case R.id.repeat_button:
                KeyboardSettingsFragment.gradientTileMode = Shader.TileMode.REPEAT;
                ThemeManager.getInstance().theme.tileMode = Shader.TileMode.REPEAT;
                break;

            case R.id.mirror_button:
                KeyboardSettingsFragment.gradientTileMode = Shader.TileMode.MIRROR;
                ThemeManager.getInstance().theme.tileMode = Shader.TileMode.MIRROR;
                break;
        }

        // The keyboard view takes the new tile mode right away.
        applySettings();
    }
}
