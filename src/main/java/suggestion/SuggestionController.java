package suggestion;

import java.lang.ref.WeakReference;

import provider.ContextProvider;

/**
 * Holds the suggestion list it loads suggestions for, weakly: requests are made only while the
 * list is still there.
 */
public class SuggestionController {
    private final WeakReference<ContextProvider> view;

    public SuggestionController(ContextProvider view) {
        this.view = new WeakReference<>(view);
    }

    public WeakReference<ContextProvider> getWeakRef() {
        return view;
    }

    public boolean hasView() {
        return view.get() != null;
    }
}
