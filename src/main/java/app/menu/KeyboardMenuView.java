/*
 * Runs the keyboard's menu panel, a FrameLayout that inflates the menu layout, wraps each menu
 * cell in a ButtonHolder and sends every cell's click to its own onClick. A click either flips a
 * setting in the AppSettings singleton, switches which of MyAppInputView's static panels are shown
 * (clipboard, templates, language list, fancy-font grid), or starts an activity in a new task. The
 * boolean fields cache each toggle's state so setKeyboardTheme can redraw on/off icons, and each
 * per-feature setter updates one field and one icon. Icons appear only once a theme with a
 * background style is set, and clicks do nothing until setListener has given a non-null listener.
 */
package app.menu;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.sticker.StickerTextAdapter;

import com.android.inputmethod.latin.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.fontsapp.TAppFontsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.introapp.TRemoveAdsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.CopyClickListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.CutClickListener;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.applanguages.TMyAppLanguage;
import picture.myphoto.keyboard.myphotokeyboard.main.onlinedataapp.OnlineDataState;
import picture.myphoto.keyboard.myphotokeyboard.main.settingsapp.TAppSettingsActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.soundsapp.TAppSoundListActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.translatorapp.TAppTranslatorActivity;
import picture.myphoto.keyboard.myphotokeyboard.main.wallpapersapp.TAppWallpaperActivity;

import app.themes.list.LanguageListAdapter;

import app.helpers.AppUtils;

import app.landenor.LandeNorAdapter;
import app.landenor.FancyFonts;

import app.language2.LanguageManager;

import app.keyboard.popups.BackClickListener;
import app.keyboard.popups.ClearClickListener;
import app.keyboard.popups.DeleteAction;
import app.keyboard.popups.MoveDownAction;
import app.keyboard.popups.MoveLeftAction;
import app.keyboard.popups.MoveRightAction;
import app.keyboard.popups.MoveUpAction;
import app.keyboard.popups.PasteClickListener;
import app.keyboard.popups.SelectAllClickListener;
import app.keyboard.popups.SelectClickListener;

import app.view.RepeatTouchListener;

import settings.AppSettings;
import app.settings.SettingsUpdater;

import theme.KeyboardTheme;

public class KeyboardMenuView extends FrameLayout implements View.OnClickListener
{

	/**
	 * Pairs a menu cell with the ImageView found under R.id.icon inside it, so icon swaps reuse
	 * that reference instead of searching the cell again.
	 */
	public static class ButtonHolder
	{

		public final RelativeLayout layout;

		public final ImageView icon;

		public ButtonHolder ( RelativeLayout l )
		{
			layout = l;
			icon = layout.findViewById(R.id.icon);
		}
	}

	public ButtonHolder languageButton;
	public ButtonHolder arrowsButton;
	public ButtonHolder clipboardButton;
	public ButtonHolder fontsButton;
	public ButtonHolder soundButton;
	public ButtonHolder soundListButton;
	public ButtonHolder landeNorButton;
	public ButtonHolder landeNorListButton;
	public ButtonHolder wallpaperButton;
	public ButtonHolder translatorButton;
	public ButtonHolder templatesButton;
	public ButtonHolder autoCorrectButton;
	public ButtonHolder predictionsButton;
	public ButtonHolder numbersRowButton;
	public ButtonHolder oneHandedButton;
	public ButtonHolder effectButton;
	public ButtonHolder animButton;
	public ButtonHolder fallingButton;
	public ButtonHolder sparkleButton;
	public ButtonHolder settingsButton;
	public ButtonHolder shareButton;
	public ButtonHolder removeAdsButton;

	/**
	 * Default shared preferences, read only in the constructor to decide whether the remove-ads
	 * cell is shown.
	 */
	public SharedPreferences preferences;

	/**
	 * The Listener interface has no methods, so this field's only effect is as a gate: onClick
	 * ignores every click while it is null.
	 */
	public Listener listener;
	public KeyboardTheme keyboardTheme;
	public Context context;


	// for redrawing
	public boolean numbersRowEnabled;
	/**
	 * Each of these starts false, so icons drawn before the matching setter runs show the off
	 * drawable.
	 */
	public boolean oneHandedEnabled;
	public boolean soundEnabled;
	public boolean autoCorrectEnabled;
	public boolean predictionsEnabled;
	public boolean arrowsEnabled;
	public boolean landeNorEnabled;
	public boolean animEnabled;
	public boolean effectEnabled;
	public boolean fallingEnabled;
	public boolean sparkleEnabled;
	
	
	public KeyboardMenuView(Context context)
	{
		super(context);
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// initialize all views
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children directly here, which
		// findButton relies on, so this must come before any findButton call.
		inflater.inflate(R.layout.menu_keyboard, this);

		// Each findButton call also registers this view as the cell's click handler; an id missing
		// from the layout gives a null cell and the constructor fails with a NullPointerException
		// inside ButtonHolder.
		autoCorrectButton = findButton(R.id.autocorrect);
		predictionsButton = findButton(R.id.predictions);
		numbersRowButton = findButton(R.id.numbers_row);
		oneHandedButton = findButton(R.id.one_handed);
		arrowsButton = findButton(R.id.arrows);
		languageButton = findButton(R.id.lang);
		clipboardButton = findButton(R.id.clipboard);
		templatesButton = findButton(R.id.templates);
		landeNorButton = findButton(R.id.fancy_font);
		landeNorListButton = findButton(R.id.fancy_font_list);
		soundButton = findButton(R.id.sound);
		soundListButton = findButton(R.id.sound_list);
		fontsButton = findButton(R.id.fonts);
		wallpaperButton = findButton(R.id.wallpaper);
		translatorButton = findButton(R.id.translator);
		effectButton = findButton(R.id.effect);
		animButton = findButton(R.id.anim);
		fallingButton = findButton(R.id.falling);
		sparkleButton = findButton(R.id.sparkle);
		settingsButton = findButton(R.id.settings);
		shareButton = findButton(R.id.share);
		removeAdsButton = findButton(R.id.remove_ads);



		// Visibility is decided once at construction; with the key absent the default false hides
		// the cell, and a later change to the preference has no effect on an existing view.
		if (preferences.getBoolean("isRemoveAdsOptionIsOn", false))
		{
			removeAdsButton.layout.setVisibility(VISIBLE);
		}
		else
		{
			removeAdsButton.layout.setVisibility(GONE);
		}

	
		
	}
	
	
	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	
	/**
	 * Looks the cell up by id, wraps it, and makes this view its click listener, so every cell
	 * built here is dispatched through onClick.
	 */
	public final ButtonHolder findButton(int buttonId)
	{
		RelativeLayout ll = findViewById(buttonId);
		ButtonHolder b = new ButtonHolder(ll);
		ll.setOnClickListener(this);
		return b;
	}

	/**
	 * Stores the theme and redraws every icon; toggle icons are picked from the cached boolean
	 * fields, so those fields should be set before this call for the icons to match the settings.
	 */
	public void setKeyboardTheme(KeyboardTheme theme)
	{
		keyboardTheme = theme;

		// replace images
		setButtonIcon(languageButton, keyboardTheme, R.drawable.theme_icon_language);

		setButtonIcon(fontsButton, keyboardTheme, R.drawable.theme_icon_font);

		setButtonIcon(clipboardButton, keyboardTheme, R.drawable.theme_icon_clip);

		setButtonIcon(soundButton, keyboardTheme, soundEnabled ? R.drawable.theme_icon_sound_on : R.drawable.theme_icon_sound_off);

		setButtonIcon(soundListButton, keyboardTheme, R.drawable.theme_icon_sound_list);

		// The mapping here is inverted compared with the other toggles: while fancy fonts are
		// enabled the drawable ending in _off is shown, and setLandeNorEnabled uses the same
		// mapping.
		setButtonIcon(landeNorButton, keyboardTheme, landeNorEnabled ? R.drawable.theme_icon_fancy_font_off : R.drawable.theme_icon_fancy_font);

		setButtonIcon(landeNorListButton, keyboardTheme, R.drawable.theme_icon_fancy_font_list);

		setButtonIcon(wallpaperButton, keyboardTheme, R.drawable.theme_settings_icon_wallpaper);

		setButtonIcon(translatorButton, keyboardTheme, R.drawable.theme_icon_translation);

		setButtonIcon(templatesButton, keyboardTheme, R.drawable.theme_icon_sticker);


		
		setButtonIcon(autoCorrectButton, keyboardTheme, autoCorrectEnabled ? R.drawable.theme_settings_icon_auto_correct_on : R.drawable.theme_settings_icon_auto_correct_off);

		setButtonIcon(predictionsButton, keyboardTheme, predictionsEnabled ? R.drawable.theme_settings_icon_predictions_on : R.drawable.theme_settings_icon_predictions_off);

		setButtonIcon(numbersRowButton, keyboardTheme, numbersRowEnabled ? R.drawable.theme_settings_icon_number_row_on : R.drawable.theme_settings_icon_number_row_off);

		setButtonIcon(oneHandedButton, keyboardTheme, oneHandedEnabled ? R.drawable.theme_settings_icon_one_handed_on : R.drawable.theme_settings_icon_one_handed_off);

		setButtonIcon(arrowsButton, keyboardTheme, arrowsEnabled ? R.drawable.theme_settings_icon_arrows_on : R.drawable.theme_settings_icon_arrows_off);

		setButtonIcon(effectButton, keyboardTheme, effectEnabled ? R.drawable.theme_settings_icon_keytap_on : R.drawable.theme_settings_icon_keytap_off);

		setButtonIcon(animButton, keyboardTheme, animEnabled ? R.drawable.theme_settings_icon_animation_on : R.drawable.theme_settings_icon_animation_off);

		setButtonIcon(fallingButton, keyboardTheme, fallingEnabled ? R.drawable.theme_settings_icon_falling_on : R.drawable.theme_settings_icon_falling_off);

		setButtonIcon(sparkleButton, keyboardTheme, sparkleEnabled ? R.drawable.theme_settings_icon_sparkle_on : R.drawable.theme_settings_icon_sparkle_off);

		setButtonIcon(settingsButton, keyboardTheme, R.drawable.theme_settings_icon_setting_icon);

		setButtonIcon(shareButton, keyboardTheme, R.drawable.theme_settings_icon_share);

		setButtonIcon(removeAdsButton, keyboardTheme, R.drawable.theme_settings_icon_ads);


	}

	/**
	 * Any failure leaves the current icon unchanged: a null theme or a theme with no
	 * backgroundStyle throws inside the try and the exception is swallowed. mutate gives this
	 * drawable its own state so later changes to it do not reach other users of the same resource.
	 */
	public final void setButtonIcon(ButtonHolder button, KeyboardTheme theme, int iconId)
	{
		try
		{
			ImageView icon = button.icon;
			// no icon is set until a theme is present
			Objects.requireNonNull(theme.backgroundStyle);
			icon.setImageDrawable(ContextCompat.getDrawable(context, iconId).mutate());
		}
		catch( Exception ignore )
		{

		}
	}
	
	@Override
	public void onClick(View v)
	{
		if( listener != null )
		{
			switch( v.getId() )
			{

			case R.id.anim:
				// The feature switch happens in MyAppInputView.toggleFeature; this view's
				// animEnabled field and icon are not changed here, and the effect, falling and
				// sparkle cases work the same way.
				MyAppInputView.toggleFeature("anim");
				break;

			case R.id.arrows:
			{
				// Unlike the predictions and sound cases, this case and numbers_row also assign
				// the new value to the singleton field before persisting it through
				// SettingsUpdater under a resource key.
				AppSettings settings = AppSettings.getInstance();
				settings.arrowsEnabled = !AppSettings.getInstance().arrowsEnabled;
				boolean enabled = settings.arrowsEnabled;
				SharedPreferences.Editor editor = settings.editor;
				SettingsUpdater.putBoolean(settings.context, 2131952007, editor, enabled);
				settings.editor.commit();
				settings.editor.apply();
				break;
			}
	
			case R.id.autocorrect:
				// Autocorrect can only be flipped while predictions are on; otherwise the click
				// does nothing, and the predictions case switches autocorrect off whenever
				// predictions are turned off.
				if (AppSettings.getInstance().predictionsEnabled)
				{
					AppSettings.getInstance().setAutoCorrectEnabled(!AppSettings.getInstance().autoCorrectEnabled);
				}
				break;

			case R.id.clipboard:
			{
				// INVISIBLE keeps the menu's layout space while GONE removes the other panels;
				// then the clipboard panel, header, item list and top bar are shown and the edit
				// layout is hidden.
				MyAppInputView.menuKeyboardView.setVisibility(INVISIBLE);
				MyAppInputView.mainPanelLayout.setVisibility(GONE);
				MyAppInputView.emojiRootLayout.setVisibility(GONE);
				MyAppInputView.suggestionStripView.setVisibility(GONE);
				MyAppInputView.keyboardView.setVisibility(GONE);
				MyAppInputView.gifSearchLayout.setVisibility(GONE);
				MyAppInputView.tabBarLayout.setVisibility(GONE);
				MyAppInputView.templatesPanelLayout.setVisibility(GONE);
				MyAppInputView.templatesHeader.setVisibility(GONE);
				MyAppInputView.clipboardPanelLayout.setVisibility(VISIBLE);
				MyAppInputView.clipboardHeader.setVisibility(VISIBLE);
				MyAppInputView.clipboardItemsLayout.setVisibility(VISIBLE);
				MyAppInputView.clipboardTopBar.setVisibility(VISIBLE);
				MyAppInputView.clipboardEditLayout.setVisibility(GONE);
				MyAppInputView.languagePanelLayout.setVisibility(GONE);
				MyAppInputView.fontPanelLayout.setVisibility(GONE);
				// Fresh listener objects are installed on each opening, replacing whatever the
				// buttons had before.
				MyAppInputView.selectAllButton.setOnClickListener(new SelectAllClickListener());
				MyAppInputView.copyButton.setOnClickListener(new CopyClickListener());
				MyAppInputView.pasteButton.setOnClickListener(new PasteClickListener());
				MyAppInputView.selectButton.setOnClickListener(new SelectClickListener());
				MyAppInputView.cutButton.setOnClickListener(new CutClickListener());
				MyAppInputView.leftButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new MoveLeftAction()));
				MyAppInputView.clearButton.setOnClickListener(new ClearClickListener());
				MyAppInputView.rightButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new MoveRightAction()));
				MyAppInputView.upButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new MoveUpAction()));
				MyAppInputView.downButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new MoveDownAction()));
				MyAppInputView.deleteButton.setOnTouchListener(new RepeatTouchListener(200L, 50L, new DeleteAction()));
				MyAppInputView.backButton.setOnClickListener(new BackClickListener());
				// "clipboard" is the platform's clipboard service name, so the cast to
				// ClipboardManager matches what that service returns.
				ClipboardManager clipboard = (ClipboardManager) p_2.q.getSystemService("clipboard");
				int i = 0;
				// copy every non-empty clip item that is not listed yet
				try
				{
					// With no primary clip the loop condition throws and the catch ends the scan;
					// an item whose text is null also throws, and items after it are not read. In
					// both cases the adapter below is still built from the list as it stands.
					for (; i < clipboard.getPrimaryClip().getItemCount(); i++)
					{
						if (clipboard.getPrimaryClip() != null
								&& clipboard.getPrimaryClip().getItemAt(i) != null
								&& clipboard.getPrimaryClip().getItemAt(i).getText().length() != 0)
						{
							// Concatenating with "" turns the CharSequence into a String before it
							// is trimmed and compared.
							String text = "" + clipboard.getPrimaryClip().getItemAt(i).getText();
							// The text is checked and stored trimmed, as the cut and copy buttons
							// store it, so a clip is listed only once.
							if (!MyAppInputView.clipboardTexts.contains(text.trim()))
							{
								String item = "" + clipboard.getPrimaryClip().getItemAt(i).getText();
								MyAppInputView.clipboardTexts.add(item.trim());
							}
						}
					}
				}
				catch( Exception ignore )
				{

				}
				// A new adapter is built on each opening over the shared clipboardTexts list and
				// also stored in MyAppInputView.clipboardAdapter; the empty view is shown when
				// that list has no items.
				StickerTextAdapter adapter = MyAppInputView.clipboardAdapter = new StickerTextAdapter(MyAppInputView.appContext, MyAppInputView.clipboardTexts);
				MyAppInputView.clipboardListView.setAdapter(adapter);
				MyAppInputView.clipboardListView.setEmptyView(MyAppInputView.clipboardEmptyView);
				break;
			}

			case R.id.effect:
				MyAppInputView.toggleFeature("effect");
				break;

			case R.id.falling:
				MyAppInputView.toggleFeature("falling");
				break;

			case R.id.sparkle:
				MyAppInputView.toggleFeature("sparkle");
				break;

			case R.id.fancy_font:
				// Toggling is allowed only when OnlineDataState reports English; enabling also
				// calls refreshLandeNor, while disabling only stores the new value.
				if (OnlineDataState.isEnglish())
				{
					boolean enabled = !AppSettings.getInstance().landeNorEnabled;
					AppSettings.getInstance().setLandeNorEnabled(enabled);
					if (enabled)
					{
						MyAppInputView.refreshLandeNor();
					}
					break;
				}
				Toast.makeText(context, "Fancy font only works with english!", Toast.LENGTH_SHORT).show();
				break;

			case R.id.fancy_font_list:
				if (AppSettings.getInstance().landeNorEnabled)
				{
					// The map is reloaded from "hm_fancy" on every opening and replaces the static
					// FancyFonts.fontMaps shared with other code; row order follows the key
					// iteration order of the returned map.
					FancyFonts.fontMaps = AppUtils.loadStringMap(MyAppInputView.appContext, "hm_fancy");
					// The keys become the rows shown by LandeNorAdapter.
					ArrayList list = new ArrayList<>(FancyFonts.fontMaps.keySet());
					LandeNorAdapter adapter = new LandeNorAdapter(MyAppInputView.appContext, list, MyAppInputView.keyboardView);
					MyAppInputView.fontGridView.setAdapter(adapter);
					MyAppInputView.menuKeyboardView.setVisibility(INVISIBLE);
					MyAppInputView.mainPanelLayout.setVisibility(GONE);
					MyAppInputView.emojiRootLayout.setVisibility(GONE);
					MyAppInputView.suggestionStripView.setVisibility(GONE);
					MyAppInputView.keyboardView.setVisibility(GONE);
					MyAppInputView.gifSearchLayout.setVisibility(GONE);
					MyAppInputView.tabBarLayout.setVisibility(GONE);
					MyAppInputView.clipboardPanelLayout.setVisibility(GONE);
					MyAppInputView.clipboardHeader.setVisibility(GONE);
					MyAppInputView.templatesPanelLayout.setVisibility(GONE);
					MyAppInputView.templatesHeader.setVisibility(GONE);
					MyAppInputView.languagePanelLayout.setVisibility(GONE);
					MyAppInputView.fontPanelLayout.setVisibility(VISIBLE);
					break;
				}
				// Reached only when fancy fonts are off, in which case the grid is neither filled
				// nor shown.
				Toast.makeText(MyAppInputView.appContext, "First Enable The Fancy Fonts Option.", Toast.LENGTH_SHORT).show();
				break;

			case R.id.fonts:
			{
				// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
				// application context rather than from an activity; the "ifFromKbd" extra tells
				// the target it was opened from the keyboard.
				Intent intent = new Intent(MyAppInputView.appContext, TAppFontsActivity.class);
				intent.putExtra("ifFromKbd", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyAppInputView.appContext.startActivity(intent);
				break;
			}

			case R.id.lang:
			{
				// The adapter is rebuilt from LanguageManager's current list on each opening, so
				// languages added since the last opening appear.
				List<TMyAppLanguage> list = LanguageManager.getInstance().getLanguages();
				LanguageListAdapter adapter = new LanguageListAdapter(MyAppInputView.appContext, list);
				MyAppInputView.languageListView.setAdapter(adapter);
				MyAppInputView.menuKeyboardView.setVisibility(INVISIBLE);
				MyAppInputView.mainPanelLayout.setVisibility(GONE);
				MyAppInputView.emojiRootLayout.setVisibility(GONE);
				MyAppInputView.suggestionStripView.setVisibility(GONE);
				MyAppInputView.keyboardView.setVisibility(GONE);
				MyAppInputView.gifSearchLayout.setVisibility(GONE);
				MyAppInputView.tabBarLayout.setVisibility(GONE);
				MyAppInputView.clipboardPanelLayout.setVisibility(GONE);
				MyAppInputView.clipboardHeader.setVisibility(GONE);
				MyAppInputView.templatesPanelLayout.setVisibility(GONE);
				MyAppInputView.templatesHeader.setVisibility(GONE);
				MyAppInputView.languagePanelLayout.setVisibility(VISIBLE);
				MyAppInputView.fontPanelLayout.setVisibility(GONE);
				break;
			}

			case R.id.settings:
			{
				// Uses this view's context rather than appContext, and setFlags replaces any
				// existing flags, unlike the addFlags used by the fonts, sound list, translator
				// and wallpaper cases.
				Intent intent = new Intent(context, TAppSettingsActivity.class);
				intent.putExtra("ifFromKbd", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}

			case R.id.numbers_row:
			{
				AppSettings settings = AppSettings.getInstance();
				settings.numbersRowEnabled = !AppSettings.getInstance().numbersRowEnabled;
				boolean enabled = settings.numbersRowEnabled;
				SharedPreferences.Editor editor = settings.editor;
				SettingsUpdater.putBoolean(settings.context, 2131952025, editor, enabled);
				settings.editor.commit();
				settings.editor.apply();
				break;
			}

			case R.id.one_handed:
			{
				AppSettings settings;
				// Cycles the mode: any value other than 3 becomes 3, and 3 becomes 1; for example,
				// 1 gives 3, 2 gives 3 and 3 gives 1.
				int mode = 1;
				if (AppSettings.getInstance().getOneHandedMode() != 3)
				{
					settings = AppSettings.getInstance();
					mode = 3;
				}
				else
				{
					settings = AppSettings.getInstance();
				}
				settings.setOneHandedMode(mode);
				break;
			}
	
			case R.id.predictions:
			{
				// The new value is the inverse of the singleton's field and is only persisted
				// here; when it is false, autocorrect is also turned off, so turning predictions
				// off from true to false leaves autocorrect false as well.
				boolean enabled = !AppSettings.getInstance().predictionsEnabled;
				AppSettings settings = AppSettings.getInstance();
				SharedPreferences.Editor editor = settings.editor;
				SettingsUpdater.putBoolean(settings.context, 2131952027, editor, enabled);
				settings.editor.commit();
				settings.editor.apply();
				if (!enabled)
				{
					AppSettings.getInstance().setAutoCorrectEnabled(enabled);
				}
				break;
			}

			case R.id.remove_ads:
			{
				Intent intent = new Intent(context, TRemoveAdsActivity.class);
				intent.putExtra("ifFromKbd", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			}

			case R.id.share:
				// Sharing is handed to AppUtils.shareApp with this view's context, and no local
				// state changes.
				AppUtils.shareApp(context);
				break;

			case R.id.sound:
			{
				// Persists the inverted sound flag through SettingsUpdater without assigning the
				// singleton field here; the icon changes only when setSoundEnabled is called.
				boolean enabled = !AppSettings.getInstance().soundEnabled;
				AppSettings settings = AppSettings.getInstance();
				SharedPreferences.Editor editor = settings.editor;
				SettingsUpdater.putBoolean(settings.context, 2131952035, editor, enabled);
				settings.editor.commit();
				settings.editor.apply();
				break;
			}

			case R.id.sound_list:
				// The sound list opens only while sound is enabled; otherwise a toast asks the
				// user to enable it first.
				if (AppSettings.getInstance().soundEnabled)
				{
					Intent intent = new Intent(MyAppInputView.appContext, TAppSoundListActivity.class);
					intent.putExtra("ifFromKbd", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyAppInputView.appContext.startActivity(intent);
					break;
				}
				Toast.makeText(context, "First Enable The Sounds Option..!", Toast.LENGTH_SHORT).show();
				break;

			case R.id.templates:
			{
				// When the stored list is empty, templates are loaded through OnlineDataState and
				// the list is read again; if it is still empty, the panel opens with an empty
				// adapter.
				ArrayList list = AppUtils.loadStringList(MyAppInputView.prefs, "templates_key");
				if (list.size() == 0)
				{
					OnlineDataState.loadTemplates(MyAppInputView.appContext);
					list = AppUtils.loadStringList(MyAppInputView.prefs, "templates_key");
				}
				// The list is copied so the adapter holds its own ArrayList rather than the one
				// returned by AppUtils.
				StickerTextAdapter adapter = new StickerTextAdapter(MyAppInputView.appContext, new ArrayList<>(list));
				MyAppInputView.templatesListView.setAdapter(adapter);
				MyAppInputView.templatesListView.setTextFilterEnabled(true);
				MyAppInputView.menuKeyboardView.setVisibility(INVISIBLE);
				MyAppInputView.mainPanelLayout.setVisibility(GONE);
				MyAppInputView.emojiRootLayout.setVisibility(GONE);
				MyAppInputView.suggestionStripView.setVisibility(GONE);
				MyAppInputView.keyboardView.setVisibility(GONE);
				MyAppInputView.gifSearchLayout.setVisibility(GONE);
				MyAppInputView.tabBarLayout.setVisibility(GONE);
				MyAppInputView.clipboardPanelLayout.setVisibility(GONE);
				MyAppInputView.clipboardHeader.setVisibility(GONE);
				MyAppInputView.templatesPanelLayout.setVisibility(VISIBLE);
				MyAppInputView.templatesHeader.setVisibility(VISIBLE);
				MyAppInputView.languagePanelLayout.setVisibility(GONE);
				MyAppInputView.fontPanelLayout.setVisibility(GONE);
				break;
			}

			case R.id.translator:
			{
				Intent intent = new Intent(MyAppInputView.appContext, TAppTranslatorActivity.class);
				intent.putExtra("ifFromKbd", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyAppInputView.appContext.startActivity(intent);
				break;
			}

			case R.id.wallpaper:
			{
				Intent intent = new Intent(MyAppInputView.appContext, TAppWallpaperActivity.class);
				// This activity reads a different extra key, "isfromkeyboard", from the
				// "ifFromKbd" key used by the other launches, so its receiver must check that key.
				intent.putExtra("isfromkeyboard", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyAppInputView.appContext.startActivity(intent);
				break;
			}


			default:
				// Any unlisted id throws, which only happens for a view registered with this
				// listener outside this class, since the listener null check above lets nothing
				// through when no listener is set.
				throw new RuntimeException();
			}
		}
	}
	

	
	/**
	 * Has no methods; setting any instance through setListener is what enables onClick.
	 */
	@SuppressWarnings("unused")
	public interface Listener
	{
	}

	/**
	 * Each setter stores its flag and redraws only its own icon with the current keyboardTheme;
	 * before a theme is set, the icon stays unchanged because setButtonIcon swallows the failure.
	 */
	public void setNumbersRowEnabled(boolean numbersRowEnabled)
	{
		this.numbersRowEnabled = numbersRowEnabled;
		setButtonIcon(numbersRowButton, keyboardTheme, numbersRowEnabled ? R.drawable.theme_settings_icon_number_row_on : R.drawable.theme_settings_icon_number_row_off);
	}

	public void setOneHandedEnabled(boolean oneHandedEnabled)
	{
		this.oneHandedEnabled = oneHandedEnabled;
		setButtonIcon(oneHandedButton, keyboardTheme, oneHandedEnabled ? R.drawable.theme_settings_icon_one_handed_on : R.drawable.theme_settings_icon_one_handed_off);
	}

	/**
	 * The stored flag is also used by setKeyboardTheme, so calling this before a theme is set
	 * still gives the right icon once the theme arrives.
	 */
	public void setSoundEnabled(boolean soundEnabled)
	{
		this.soundEnabled = soundEnabled;
		setButtonIcon(soundButton, keyboardTheme, soundEnabled ? R.drawable.theme_icon_sound_on : R.drawable.theme_icon_sound_off);
	}

	public void setAutoCorrectEnabled(boolean autoCorrectEnabled)
	{
		this.autoCorrectEnabled = autoCorrectEnabled;
		setButtonIcon(autoCorrectButton, keyboardTheme, autoCorrectEnabled ? R.drawable.theme_settings_icon_auto_correct_on : R.drawable.theme_settings_icon_auto_correct_off);
	}

	public void setPredictionsEnabled(boolean predictionsEnabled)
	{
		this.predictionsEnabled = predictionsEnabled;
		setButtonIcon(predictionsButton, keyboardTheme, predictionsEnabled ? R.drawable.theme_settings_icon_predictions_on : R.drawable.theme_settings_icon_predictions_off);
	}

	public void setArrowsEnabled(boolean arrowsEnabled)
	{
		this.arrowsEnabled = arrowsEnabled;
		setButtonIcon(arrowsButton, keyboardTheme, arrowsEnabled ? R.drawable.theme_settings_icon_arrows_on : R.drawable.theme_settings_icon_arrows_off);
	}

	/**
	 * Enabled shows the drawable ending in _off and disabled the plain one, the same inverted
	 * mapping as in setKeyboardTheme.
	 */
	public void setLandeNorEnabled(boolean landeNorEnabled)
	{
		this.landeNorEnabled = landeNorEnabled;
		setButtonIcon(landeNorButton, keyboardTheme, landeNorEnabled ? R.drawable.theme_icon_fancy_font_off : R.drawable.theme_icon_fancy_font);
	}

	public void setAnimEnabled(boolean animEnabled)
	{
		this.animEnabled = animEnabled;
		setButtonIcon(animButton, keyboardTheme, animEnabled ? R.drawable.theme_settings_icon_animation_on : R.drawable.theme_settings_icon_animation_off);
	}

	public void setSparkleEnabled(boolean sparkleEnabled)
	{
		this.sparkleEnabled = sparkleEnabled;
		setButtonIcon(sparkleButton, keyboardTheme, sparkleEnabled ? R.drawable.theme_settings_icon_sparkle_on : R.drawable.theme_settings_icon_sparkle_off);
	}

	public void setEffectEnabled(boolean effectEnabled)
	{
		this.effectEnabled = effectEnabled;
		setButtonIcon(effectButton, keyboardTheme, effectEnabled ? R.drawable.theme_settings_icon_keytap_on : R.drawable.theme_settings_icon_keytap_off);
	}

	public void setFallingEnabled(boolean fallingEnabled)
	{
		this.fallingEnabled = fallingEnabled;
		setButtonIcon(fallingButton, keyboardTheme, fallingEnabled ? R.drawable.theme_settings_icon_falling_on : R.drawable.theme_settings_icon_falling_off);
	}



}
