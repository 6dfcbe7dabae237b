/*
 * Shows a horizontal row of search suggestions as one grid item. The row starts invisible.
 * loadSuggestions replaces any in-flight suggestion request on the row with a new one for the
 * given keywords. The row's controller issues the request through the Tenor ApiClient, and
 * SuggestionCallback receives the response.
 */
package app.gifs.holder;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.CallStub;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import picture.myphoto.keyboard.myphotokeyboard.R;
import provider.ContextProvider;
import retrofit2.Call;
import suggestion.SuggestionCallback;
import suggestion.SuggestionController;
import uicontext.GifClickListener;

public class SearchSuggestionViewHolder<CTX extends GifClickListener>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final SearchSuggestionRecyclerView suggestionList;

    public final int spacing;

    @SuppressLint("WrongConstant")
    public SearchSuggestionViewHolder(View itemView, CTX uiContext) {
        super(itemView, uiContext);

        suggestionList = itemView.findViewById(R.id.suggestion_list);
        // The row stays invisible until something outside this constructor shows it.
        suggestionList.setVisibility(View.INVISIBLE);

        if (!hasContext()) {
            spacing = 0;
        } else {
            // Spacing is 1 dp in pixels and is added on both sides of every suggestion. If dpToPx
            // gives 2 px, two neighbouring suggestions sit 4 px apart.
            spacing = AbstractUIUtils.dpToPx(getContext(), 1.0F);
            suggestionList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    outRect.left = outRect.right = spacing;
                }
            });
        }
    }

    public void loadSuggestions(String keywords) {
        // TextUtils.isEmpty is true for both null and "", so neither input cancels or starts
        // anything.
        if (!TextUtils.isEmpty(keywords)) {
            SearchSuggestionRecyclerView list = suggestionList;
            // Cancels the pending request before starting a new one.
            Call<SearchSuggestionResponse> pending = list.d;
            // Any previous call that is still live is cancelled first, so a late response for old
            // keywords cannot reach the row after a newer request.
            if (pending != null && !pending.isCanceled()) {
                list.d.cancel();
            }
            if (!TextUtils.isEmpty(keywords)) {
                SuggestionController controller = list.c;
                Call<SearchSuggestionResponse> request;
                // Without a view, a CallStub is stored instead of a real call and nothing is
                // enqueued. The row still ends up holding a non-null call.
                if (!controller.hasView()) {
                    request = new CallStub<>();
                } else {
                    request = ApiClient.getInstance(((ContextProvider) controller.getWeakRef().get()).getContext())
                            .getSearchSuggestions(ApiClient.getServiceIds(
                                    ((ContextProvider) controller.getWeakRef().get()).getContext()),
                                    keywords, 10);
                    // Asks for at most 10 suggestions. The callback gets the call and keywords so
                    // its response can be tied to this request.
                    request.enqueue(new SuggestionCallback(controller, controller.getWeakRef(), request, keywords));
                }
                list.d = request;
            }
        }
    }
}
