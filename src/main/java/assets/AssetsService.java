package assets;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The configuration host, one file per language.
 */
public interface AssetsService {
    @GET("config/{language}.json")
    Call<AssetsConfig> getConfig(@Path("language") String language);
}
