package view;

/**
 * The GIF search view's callbacks.
 */
public interface SearchView2 {
    /**
     * Told which suggested search term was picked.
     */
    interface SuggestionClickListener {
        void onSuggestionClick(String suggestion);
    }
}
