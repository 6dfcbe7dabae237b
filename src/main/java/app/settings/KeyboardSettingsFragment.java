/*
 * Hosts the custom keyboard theme editor. onCreateView inflates a live keyboard preview, themes
 * it, copies selection indices and shape values from ThemeManager and CustomSlotStore into static
 * fields, and fills a ViewPager with eight editor pages whose position is mirrored by eight tab
 * icons. applyThemeToViews rebuilds the preview theme from ThemeManager's themeState. onExit drops
 * the edited slot and saveAndExit persists it; both finish the host activity and then may show an
 * interstitial ad chosen by a stored preference.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.w_2;

import app.ads.AdManager;
import app.colorsettings.BackgroundFragment;
import app.colorsettings.BgColorFragment;
import app.colorsettings.ColorPickerFragment;
import app.colorsettings.FontColorFragment;
import app.colorsettings.GradientFragment;
import app.colorsettings.KeyColorFragment;
import app.colorsettings.ShapeSettingsFragment;
import app.colorsettings.TopMenuFragment;
import settings.AppSettings;
import app.diy.theme.PreferenceHelper;
import app.keyboard.controls.InputUtils;
import app.keyboard.popups.FloatBounds;
import app.keyboard.ui.InputViewParams;
import theme.CustomSlotStore;
import theme.KeyboardTheme;
import app.language2.LanguageManager;
import app.theme.ThemeFactory;
import theme.ThemeManager;

import java.util.ArrayList;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.TAppCustomActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main.TAppMainActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardContainer;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyKeyboardView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMyNumbersView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.TMySuggestionStripView;

/**
 * Registers itself on its own pager so that swiping between pages keeps the tab icons in step.
 */
public class KeyboardSettingsFragment extends Fragment implements ViewPager.OnPageChangeListener
{
    public TMySuggestionStripView suggestionStrip;
    public LinearLayout stripLayout;
    public TMyKeyboardContainer keyboardContainer;
    public TMyNumbersView numbersView;
    public TMyKeyboardView keyboardView;
    public ViewPager pager;
    public TAppCustomActivity activity;
    public View rootView;
    /**
     * Eight tab icons matched by index to the eight pager pages; each gets its own click listener
     * in onCreateView.
     */
    public ImageView tabButton1, tabButton2, tabButton3, tabButton4, tabButton5, tabButton6, tabButton7, tabButton8;
    /**
     * Static, so shared by every instance and overwritten from CustomSlotStore each time
     * onCreateView runs; the initial values only hold until then.
     */
    public static int keyHeight = 50;
    public static int cornerRadius = 20;
    public static int keyPadding = 0;
    /**
     * Filled in onCreateView from ThemeManager's index fields, for example keyColor from
     * selectedColorIndex and iconSize from currentBgIndex.
     */
    public static int keyColor;
    public static int borderColor;
    public static int fontSize;
    public static int keySpacing;
    public static int iconSize;
    public static int opacity;
    public static Shader.TileMode gradientTileMode = Shader.TileMode.MIRROR;
    public static int selectedPosition;
    /**
     * Taken from CustomSlotStore in onCreateView and passed with the shape values to the keyboard
     * view.
     */
    public ArrayList<Integer> selectedThemeIds;

    /**
     * Puts the slot being edited back as last saved and drops a new one, then clears the selection.
     * selectedId must be read before it is reset to -1, the "nothing selected" value.
     */
    public void onExit()
    {
        ThemeManager themeManager = ThemeManager.getInstance();

        CustomSlotStore.getInstance().discard();
        CustomSlotStore.getInstance().removeSlot(themeManager.selectedId);

        themeManager.selectedId = -1;
        themeManager.selectedIndex = -1;

        // When the editor was opened from the keyboard, the main activity is started with NEW_TASK
        // and CLEAR_TOP before this activity finishes, so the user returns to the main screen.
        if(TAppCustomActivity.isFromKeyboard)
        {
            Intent i = new Intent(getActivity() , TAppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        getActivity().finish();
        // finish() only schedules the close, so getActivity() still returns the host while the ad
        // is chosen.
        showInterstitialAd();

    }


    /**
     * Clears the three external-source flags, applies and persists the theme of the selected slot
     * (or the newest slot when nothing is selected), returns RESULT_OK to the caller and finishes.
     */
    public void saveAndExit()
    {
        PreferenceHelper.putBoolean2(getContext() , "isFontExternal" , false);
        PreferenceHelper.putBoolean2(getContext() , "isSoundExternal" , false);

        PreferenceHelper.putBoolean2(getContext() , "isSwipeColorExternal" , false);

        ThemeManager themeManager = ThemeManager.getInstance();
        int index = themeManager.selectedIndex;
        LinearLayout view = stripLayout;

        // -1 means no existing slot was chosen, so the last slot is used; with three slots the
        // index is 2. The selection stays -1 in this branch.
        if(index == -1)
        {
            index = CustomSlotStore.getInstance().slots.size() - 1;
            themeManager.applyThemeToView(view , index);
            themeManager.persist();
        }
        else
        {
            themeManager.applyThemeToView(view , index);
            themeManager.persist();

            // Reset only after applyThemeToView and persist have used the index.
            themeManager.selectedId = -1;
            themeManager.selectedIndex = -1;
        }

        // setResult must come before finish() for the caller to receive it; the extra carries a
        // fixed value.
        Intent intent = new Intent();
        intent.putExtra("extra_theme" , 999999999);
        getActivity().setResult(Activity.RESULT_OK, intent);

        if(TAppCustomActivity.isFromKeyboard)
        {
            Intent i = new Intent(getActivity() , TAppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        getActivity().finish();
        showInterstitialAd();

    }

    /**
     * Builds a KeyboardTheme from ThemeManager's live ThemeState and pushes it into the keyboard
     * view, suggestion strip and container, then paints the strip layout with the state's
     * background color; the numbers view is not touched here. Call it after themeState changes to
     * refresh the preview.
     */
    public void applyThemeToViews()
    {
        ThemeManager themeManager = ThemeManager.getInstance();
        ThemeState state = themeManager.themeState;

        // KeyboardTheme
        KeyboardTheme theme = ThemeFactory.create(getContext() , state);
        keyboardView.setKeyboardTheme(theme);
        suggestionStrip.setKeyboardTheme(theme);
        keyboardContainer.setKeyboardTheme(theme);
        // Background
        stripLayout.setBackgroundColor(state.keyboardLayout.backgroundColor);
    }

    /**
     * Order matters: prefs must exist before showInterstitialAd can run, rootView must be inflated
     * before selectTab, the views must be looked up before themes and shape settings are applied,
     * and applyThemeToViews runs after the current theme so its values win on the three views it
     * sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        prefsEditor = prefs.edit();


        rootView = inflater.inflate(R.layout.fragment_customizer , container , false);
        pager = (ViewPager) rootView.findViewById(R.id.main_view_pager);

        // Set by the one-argument constructor; with the no-argument constructor it comes from
        // getActivity(), so the host must be a TAppCustomActivity or the cast throws.
        if(activity == null)
        {
            activity = (TAppCustomActivity) getActivity();
        }
        // The pages are managed by the activity's fragment manager, not this fragment's child
        // manager.
        FragmentManager manager = activity.getSupportFragmentManager();

        KeyboardPagerAdapter adapter = new KeyboardPagerAdapter(manager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        // Highlights the first tab to match page 0; rootView is already inflated, so lookup works
        // even though the tab fields are not yet assigned.
        selectTab(R.id.tab_keys);

        // Initialize the views for controlling which layout is shown:
        tabButton1 = (ImageView) rootView.findViewById(R.id.tab_keys);
        tabButton2 = (ImageView) rootView.findViewById(R.id.tab_split);
        tabButton3 = (ImageView) rootView.findViewById(R.id.tab_dvorak);
        tabButton4 = (ImageView) rootView.findViewById(R.id.tab_qwerty);
        tabButton5 = (ImageView) rootView.findViewById(R.id.tab_numbers);
        tabButton6 = (ImageView) rootView.findViewById(R.id.tab_phone);
        tabButton7 = (ImageView) rootView.findViewById(R.id.tab_phone_symbols);
        tabButton8 = (ImageView) rootView.findViewById(R.id.tab_emoji);

        // Each tab icon gets a different listener class, all built with this fragment.
        tabButton1.setOnClickListener(new BackButtonListener(KeyboardSettingsFragment.this));
        tabButton2.setOnClickListener(new SaveButtonListener(KeyboardSettingsFragment.this));
        tabButton3.setOnClickListener(new ApplyButtonListener(KeyboardSettingsFragment.this));
        tabButton4.setOnClickListener(new TabIconListener1(KeyboardSettingsFragment.this));
        tabButton5.setOnClickListener(new TabIconListener2(KeyboardSettingsFragment.this));
        tabButton6.setOnClickListener(new TabIconListener3(KeyboardSettingsFragment.this));
        tabButton7.setOnClickListener(new TabIconListener4(KeyboardSettingsFragment.this));
        tabButton8.setOnClickListener(new TabIconListener5(KeyboardSettingsFragment.this));

        // Initialize the views that will appear:
        stripLayout = ((LinearLayout) rootView.findViewById(R.id.candidate_strip_layout));
        suggestionStrip = ((TMySuggestionStripView) rootView.findViewById(R.id.candidate_strip));
        keyboardContainer = ((TMyKeyboardContainer) rootView.findViewById(R.id.keyboard_container));
        numbersView = ((TMyNumbersView) rootView.findViewById(R.id.number_strip));
        keyboardView = ((TMyKeyboardView) rootView.findViewById(R.id.key_layout));

        // Set the keyboard's LayoutParams:
        Object layout = w_2.d;
        getActivity();
        keyboardView.setKeyboardLayoutParams(new InputViewParams(null,
                new w_2(InputUtils.getCurrentSubtype()),
                0,
                false,
                false,
                false));

        // Set the keyboard's text sizes:
        keyboardView.setKeyboardTextSizes(
                new FloatBounds(
                        AppSettings.getInstance().getLeft(),
                        AppSettings.getInstance().getRight(),
                        AppSettings.getInstance().getTop(),
                        AppSettings.getInstance().getBottom()));

        // Don't show the number strip by default:
        numbersView.setVisibility(View.GONE);

        // Set the keyboard's Languages:
        LanguageManager manager2 = LanguageManager.getInstance();
        keyboardView.setLanguages(manager2.getSavedLanguages(), 0);

        // Set the themes of the views:
        picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager mgr = picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager.getInstance();
        // This ThemeManager is a different class from the imported one, hence the full name; its
        // current theme goes to all four views, including the numbers view that applyThemeToViews
        // leaves alone.
        KeyboardTheme myTheme = mgr.getCurrentTheme();
        keyboardContainer.setKeyboardTheme(myTheme);
        keyboardView.setKeyboardTheme(myTheme);
        suggestionStrip.setKeyboardTheme(myTheme);
        numbersView.setKeyboardTheme(myTheme);
        applyThemeToViews();

        // Render the keyboard in a hardware layer:
        keyboardView.setLayerType(2, null);

        ThemeManager themeManager = ThemeManager.getInstance();

        // Copies the indices of the theme being edited into the static fields.
        keyColor = themeManager.selectedColorIndex;
        borderColor = themeManager.currentFontIndex;
        fontSize = themeManager.selectedKeyIndex;
        keySpacing = themeManager.selectedTopIndex;
        iconSize = themeManager.currentBgIndex;

        // Shape settings
        opacity = CustomSlotStore.getInstance().getOpacity();
        cornerRadius = CustomSlotStore.getInstance().getCornerRadius();
        keyHeight = CustomSlotStore.getInstance().getKeyHeight();
        keyPadding = CustomSlotStore.getInstance().getKeyPadding();
        gradientTileMode = CustomSlotStore.getInstance().getGradientTileMode();
        selectedThemeIds = CustomSlotStore.getInstance().getSelectedThemeIds();

        // Pushes the just-loaded shape values to the preview in one call.
        keyboardView.applyShapeSettings(opacity, gradientTileMode, cornerRadius , keyHeight, keyPadding, selectedThemeIds);

        return rootView;
    }

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public KeyboardSettingsFragment()
    {
    }

    public KeyboardSettingsFragment(TAppCustomActivity paramView)
    {
        activity = paramView;
    }

    /**
     * Marks exactly the view whose id equals ab_id as selected and clears the other seven; an id
     * not in the list leaves all eight unselected. The array order matches pager positions 0 to 7.
     */
    public void selectTab(int ab_id)
    {
        final int[] ids = {
                R.id.tab_keys,
                R.id.tab_split,
                R.id.tab_dvorak,
                R.id.tab_qwerty,
                R.id.tab_numbers,
                R.id.tab_phone,
                R.id.tab_phone_symbols,
                R.id.tab_emoji
        };

        // The bound 8 must match the array length and the adapter's page count.
        for(int i = 0; i < 8; i++)
        {
            if(ab_id == ids[i])
            {
                rootView.findViewById(ids[i]).setSelected(true);
            }
            else
            {
                rootView.findViewById(ids[i]).setSelected(false);
            }
        }
    }

    /**
     * Creates one page fragment per position, each given this fragment and a context.
     */
    public class KeyboardPagerAdapter extends FragmentPagerAdapter
    {
        public KeyboardPagerAdapter(FragmentManager m)
        {
            super(m);
        }

        /**
         * Positions outside 0 to 7 fall back to a new ColorPickerFragment.
         */
        @Override
        public Fragment getItem(int pos)
        {
            // getItem is called to instantiate the fragment for the given page.
            switch(pos)
            {
                case 0:
                    return new ColorPickerFragment(KeyboardSettingsFragment.this, getContext());
                case 1:
                    return new BackgroundFragment(KeyboardSettingsFragment.this, getContext());
                case 2:
                    return new FontColorFragment(KeyboardSettingsFragment.this, getContext());
                case 3:
                    return new KeyColorFragment(KeyboardSettingsFragment.this, getContext());
                case 4:
                    return new TopMenuFragment(KeyboardSettingsFragment.this, getContext());
                case 5:
                    return new BgColorFragment(KeyboardSettingsFragment.this, getContext());
                case 6:
                    return new ShapeSettingsFragment(KeyboardSettingsFragment.this, getContext());
                case 7:
                    return new GradientFragment(KeyboardSettingsFragment.this, getContext());
                default:
                    return new ColorPickerFragment(KeyboardSettingsFragment.this, getContext());
            }
        }

        /**
         * Must equal the number of cases in getItem and the tab ids in selectTab.
         */
        @Override
        public int getCount()
        {
            // Show 8 total pages.
            return 8;
        }

        /**
         * Every page has an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            return "";
        }
    }

    // The Pager Listeners
    @Override
    public void onPageScrolled(int pos , float posOffset , int posOffsetPixels)
    {
    }

    /**
     * Maps the pager position to its tab id and highlights it, so swiping keeps the icons in step;
     * for example position 6 selects tab_phone_symbols, and position 0 or any unknown value
     * selects tab_keys.
     */
    @Override
    public void onPageSelected(int pos)
    {
        pager.setCurrentItem(pos);
        int id;

        switch(pos)
        {
            case 1:
                id = R.id.tab_split;
                break;
            case 2:
                id = R.id.tab_dvorak;
                break;
            case 3:
                id = R.id.tab_qwerty;
                break;
            case 4:
                id = R.id.tab_numbers;
                break;
            case 5:
                id = R.id.tab_phone;
                break;
            case 6:
                id = R.id.tab_phone_symbols;
                break;
            case 7:
                id = R.id.tab_emoji;
                break;
            default:
                id = R.id.tab_keys;
        }

        selectTab(id);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * The SimpleThemeFull preference picks the ad: admob or adx shows that one, ad-adx alternates
     * between them, and any other value or a missing key (default none) shows nothing.
     */
    public final void showInterstitialAd()
    {
        if(prefs.getString("SimpleThemeFull" , "none").equals("admob"))
        {
            AdManager.getInstance(getActivity()).showAdmob(getActivity());
        }
        else if(prefs.getString("SimpleThemeFull" , "none").equals("adx"))
        {
            AdManager.getInstance(getActivity()).showAdx(getActivity());
        }
        else if(prefs.getString("SimpleThemeFull" , "none").equals("ad-adx"))
        {
            // SimpleThemeFullAds1 defaults to true, so the first call shows showAdmob and stores
            // false, the next shows showAdx and stores true, and so on.
            if(prefs.getBoolean("SimpleThemeFullAds1" , true))
            {
                prefsEditor.putBoolean("SimpleThemeFullAds1" , false);
                AdManager.getInstance(getActivity()).showAdmob(getActivity());
            }
            else
            {
                prefsEditor.putBoolean("SimpleThemeFullAds1" , true);
                AdManager.getInstance(getActivity()).showAdx(getActivity());
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

}
