package suggestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.sdk.widget.SearchSuggestionRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import provider.ContextProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the suggested search terms of one request in its suggestion list, if the list is still
 * there and the request is still its pending one. Picking a term tells the list's listener.
 */
public class SuggestionCallback implements Callback<SearchSuggestionResponse> {
    public final SuggestionController controller;
    public final WeakReference<ContextProvider> view;
    public final Call<SearchSuggestionResponse> request;
    public final String keywords;

    public SuggestionCallback(SuggestionController controller, WeakReference<ContextProvider> view,
                              Call<SearchSuggestionResponse> request, String keywords) {
        this.controller = controller;
        this.view = view;
        this.request = request;
        this.keywords = keywords;
    }

    @Override
    public void onResponse(Call<SearchSuggestionResponse> call, Response<SearchSuggestionResponse> response) {
        ContextProvider provider = view.get();
        if (!(provider instanceof SearchSuggestionRecyclerView) || response.body() == null) {
            return;
        }
        final SearchSuggestionRecyclerView list = (SearchSuggestionRecyclerView) provider;
        if (list.d != request || response.body().getResults() == null) {
            return;
        }
        final List<String> terms = response.body().getResults();
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                int padding = Math.round(8 * parent.getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, padding);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final String term = terms.get(position);
                ((TextView) holder.itemView).setText(term);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.listener != null) {
                            list.listener.onSuggestionClick(term);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return terms.size();
            }
        });
        list.setVisibility(terms.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onFailure(Call<SearchSuggestionResponse> call, Throwable t) {
    }
}
