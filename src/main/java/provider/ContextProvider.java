package provider;

import android.content.Context;

/**
 * A view that gives its context to the requests made for it.
 */
public interface ContextProvider {
    Context getContext();
}
