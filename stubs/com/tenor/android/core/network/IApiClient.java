// Stand-in for the GIF search SDK's API interface (the SDK is not served): the GIF endpoints of the
// replacement content server (stubs/contentserver), called through Retrofit.
package com.tenor.android.core.network;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.response.impl.TagsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApiClient {
    /** One page of GIFs for a search term, starting at pos (empty for the first page). */
    @GET("search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds, @Query("q") String query,
                              @Query("limit") int limit, @Query("pos") String pos);

    /** One page of trending GIFs, starting at pos (empty for the first page). */
    @GET("trending")
    Call<GifsResponse> getTrending(@QueryMap Map<String, String> serviceIds, @Query("limit") int limit,
                                   @Query("pos") String pos);

    @GET("tags")
    Call<TagsResponse> getTags(@QueryMap Map<String, String> serviceIds, @Query("type") String type,
                               @Query("utc_offset") String utcOffset);

    @GET("search_suggestions")
    Call<SearchSuggestionResponse> getSearchSuggestions(@QueryMap Map<String, String> serviceIds,
                                                        @Query("q") String query, @Query("limit") int limit);
}
