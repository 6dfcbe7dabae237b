package loader;

import android.content.Context;

import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uicontext.GifClickListener;

/**
 * Asks the GIF service for one page of search or trending results and hands it, or the failure,
 * to its host on the main thread. The host is held weakly; an answer that comes after it is gone
 * is dropped.
 */
public class SearchLoader {
    public final WeakReference<GifClickListener> host;

    public SearchLoader(GifClickListener host) {
        this.host = new WeakReference<>(host);
    }

    /**
     * One page of results for query, of at most limit GIFs, starting at pos (empty for the first
     * page).
     */
    public void search(String query, int limit, String pos, boolean isLoadMore) {
        GifClickListener target = host.get();
        if (target != null) {
            Context context = target.getContext();
            load(ApiClient.getInstance(context).search(ApiClient.getServiceIds(context), query, limit, pos), isLoadMore);
        }
    }

    /**
     * One page of trending GIFs, of at most limit GIFs, starting at pos (empty for the first page).
     */
    public void loadTrending(int limit, String pos, boolean isLoadMore) {
        GifClickListener target = host.get();
        if (target != null) {
            Context context = target.getContext();
            load(ApiClient.getInstance(context).getTrending(ApiClient.getServiceIds(context), limit, pos), isLoadMore);
        }
    }

    private void load(Call<GifsResponse> call, final boolean isLoadMore) {
        call.enqueue(new Callback<GifsResponse>() {
            @Override
            public void onResponse(Call<GifsResponse> call, Response<GifsResponse> response) {
                GifClickListener target = host.get();
                if (target == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    target.onGifsLoaded(response.body(), isLoadMore);
                } else {
                    target.onGifsError(new BaseError(response.code(), response.message()), isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<GifsResponse> call, Throwable t) {
                GifClickListener target = host.get();
                if (target != null) {
                    target.onGifsError(new BaseError(0, String.valueOf(t.getMessage())), isLoadMore);
                }
            }
        });
    }
}
