package app.control;

import android.view.View;

import com.android.inputmethod.latin.y_2;

/**
 * The keyboard's view side as the input service sees it (the service's p()).
 */
public interface ViewController {
    /** Inflates the keyboard's root view; the service's onCreateInputView returns it. */
    View onCreateInputView();

    /** Shows the keys of this element of the layout set (alphabet, shifted, symbols...). */
    void showKeyboard(int elementId);

    /** Shows these words in the suggestion strip; null or empty clears it. */
    void setSuggestions(y_2 words);
}
