// Stand-in for the GIF search SDK's search-suggestion list widget (the SDK is not served): a
// horizontal RecyclerView that owns its suggestion controller (c), the pending suggestions request
// (d) and the listener for a picked suggestion. The controller, its callback and the listener type
// are the app's own classes (suggestion.*, view.SearchView2).
package com.tenor.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.response.impl.SearchSuggestionResponse;

import provider.ContextProvider;
import retrofit2.Call;
import suggestion.SuggestionController;
import view.SearchView2;

public class SearchSuggestionRecyclerView extends RecyclerView implements ContextProvider {
    public SuggestionController c;
    public Call<SearchSuggestionResponse> d;
    public SearchView2.SuggestionClickListener listener;

    public SearchSuggestionRecyclerView(Context context) {
        this(context, null);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSuggestionRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        c = new SuggestionController(this);
    }

    public void setOnSearchSuggestionClickListener(SearchView2.SuggestionClickListener listener) {
        this.listener = listener;
    }
}
