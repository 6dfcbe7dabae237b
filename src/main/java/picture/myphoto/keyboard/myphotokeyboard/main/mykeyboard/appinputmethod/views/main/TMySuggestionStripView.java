package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.y_2;

import app.keyboard.KeyboardInputService;
import app.keyboard.ui.BatteryBoostClickListener;
import app.keyboard.ui.CpuCoolClickListener;
import app.keyboard.ui.RamBoostClickListener;
import panels.ControlStripListener;
import panels.PanelListener;
import panels.SettingsPanelListener;
import picture.myphoto.keyboard.myphotokeyboard.R;
import picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import theme.KeyboardTheme;

/**
 * The row above the keys: the suggested words, the menu, storage, mic and expand buttons, the
 * three boost buttons that slide out when expanded, and the GIF search bar.
 */
public class TMySuggestionStripView extends RelativeLayout implements View.OnClickListener {
    /** Hears the strip's control buttons. */
    public interface ControlListener {
    }

    /** Hears the strip's doctor (RAM) button. */
    public interface StripListener {
    }

    public interface OnDoctorClickListener extends StripListener {
    }

    public static final int MAX_SUGGESTIONS = 3;

    /** The search row that replaces the suggestions, and its text box; one of each per process. */
    public static View searchContainer;
    public static EditText searchBar;

    public final LinearLayout innerLayout;
    public final LinearLayout suggestionsLayout;
    public final LinearLayout optionsLayout;
    public final ImageView menuButton;
    public final ImageView storageButton;
    public final ImageView micButton;
    public final ImageView expandButton;
    public final ImageView ramButton;
    public final ImageButton slideButton1;
    public final ImageButton slideButton2;
    public final ImageButton slideButton3;
    public final View clearSearchButton;
    public boolean expanded;
    public ControlListener controlListener;
    public PanelListener panelListener;
    public StripListener doctorListener;
    public KeyboardInputService service;
    public y_2 suggestions;
    public KeyboardTheme keyboardTheme;
    public Typeface typeface = Typeface.DEFAULT;

    public TMySuggestionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.suggestion_strip, this, true);
        innerLayout = findViewById(R.id.strip_inner);
        suggestionsLayout = findViewById(R.id.strip_suggestions);
        optionsLayout = findViewById(R.id.strip_options);
        menuButton = findViewById(R.id.strip_menu);
        storageButton = findViewById(R.id.strip_storage);
        micButton = findViewById(R.id.strip_mic);
        expandButton = findViewById(R.id.strip_expand);
        ramButton = findViewById(R.id.strip_ram);
        slideButton1 = findViewById(R.id.strip_slide1);
        slideButton2 = findViewById(R.id.strip_slide2);
        slideButton3 = findViewById(R.id.strip_slide3);
        clearSearchButton = findViewById(R.id.strip_clear_search);
        searchContainer = findViewById(R.id.strip_search_container);
        searchBar = findViewById(R.id.strip_search_bar);
        slideButton1.setOnClickListener(new RamBoostClickListener(this, context));
        slideButton2.setOnClickListener(new CpuCoolClickListener(this, context));
        slideButton3.setOnClickListener(new BatteryBoostClickListener(this, context));
    }

    /** The service picks the words; the menu button opens the menu of the keyboard's menu view. */
    public void setListener(KeyboardInputService service) {
        this.service = service;
        this.controlListener = new ControlStripListener(service);
        this.panelListener = new SettingsPanelListener(MyAppInputView.menuKeyboardView);
    }

    public void setDoctorClickListener(OnDoctorClickListener listener) {
        this.doctorListener = listener;
    }

    /** Shows the first words of the list; with none, the storage and mic buttons show instead. */
    public void setSuggestions(y_2 words) {
        this.suggestions = words;
        suggestionsLayout.removeAllViews();
        int count = words == null ? 0 : Math.min(words.f(), MAX_SUGGESTIONS);
        for (int i = 0; i < count; i++) {
            TextView word = new TextView(getContext());
            word.setText(words.b(i).toString());
            word.setTag(i);
            word.setGravity(Gravity.CENTER);
            word.setSingleLine(true);
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            word.setTypeface(typeface);
            if (keyboardTheme != null) {
                word.setTextColor(keyboardTheme.textColors.normal.getDefaultColor());
            }
            word.setOnClickListener(this);
            suggestionsLayout.addView(word, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        }
        suggestionsLayout.setVisibility(count > 0 ? VISIBLE : INVISIBLE);
        storageButton.setVisibility(count > 0 ? GONE : VISIBLE);
        micButton.setVisibility(count > 0 ? GONE : VISIBLE);
    }

    /** A tapped word goes to the service as the picked suggestion. */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (service != null && suggestions != null && tag instanceof Integer && (Integer) tag < suggestions.f()) {
            service.d(suggestions.b((Integer) tag));
        }
    }

    public void setKeyboardTheme(KeyboardTheme theme) {
        this.keyboardTheme = theme;
        int color = theme.textColors.normal.getDefaultColor();
        for (int i = 0; i < suggestionsLayout.getChildCount(); i++) {
            ((TextView) suggestionsLayout.getChildAt(i)).setTextColor(color);
        }
        searchBar.setTextColor(color);
        invalidate();
    }

    /** The theme's keyboard background reaches under the strip, so its words show in the theme's label colour. */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (keyboardTheme != null && keyboardTheme.background != null) {
            keyboardTheme.background.setBounds(0, 0, getWidth(), getHeight());
            keyboardTheme.background.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < suggestionsLayout.getChildCount(); i++) {
            ((TextView) suggestionsLayout.getChildAt(i)).setTypeface(typeface);
        }
    }

    /** The suggestions make room for the slide buttons, which animate in. */
    public void expand() {
        suggestionsLayout.setVisibility(INVISIBLE);
        slideButton1.setAlpha(0.0F);
        slideButton2.setAlpha(0.0F);
        slideButton3.setAlpha(0.0F);
    }

    /** Hides the slide buttons and turns the expand button back. */
    public void collapse() {
        expanded = false;
        slideButton1.setVisibility(GONE);
        slideButton2.setVisibility(GONE);
        slideButton3.setVisibility(GONE);
        slideButton1.setTranslationX(0.0F);
        slideButton2.setTranslationX(0.0F);
        slideButton3.setTranslationX(0.0F);
        RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(200L);
        rotateAnimation.setFillAfter(true);
        expandButton.startAnimation(rotateAnimation);
        expandButton.setClickable(true);
        View expandHidden = findViewById(R.id.strip_expand_button);
        if (expandHidden != null) {
            expandHidden.setVisibility(VISIBLE);
        }
        setSuggestions(suggestions);
    }

    /** The window was shown: it starts collapsed. */
    public void onShown() {
        if (expanded) {
            collapse();
        }
    }

    /** Back to the plain strip without words. */
    public void refresh() {
        searchContainer.setVisibility(GONE);
        innerLayout.setVisibility(VISIBLE);
        setSuggestions(null);
    }

    /** The window was hidden: a search in progress ends. */
    public void onHidden() {
        searchBar.setText("");
        searchContainer.setVisibility(GONE);
        innerLayout.setVisibility(VISIBLE);
    }
}
