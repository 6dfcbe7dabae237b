package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answers the requests to the configuration host from the app's assets: the request path is the
 * asset path. A missing asset answers 404.
 */
public class AssetsInterceptor implements Interceptor {
    public final Context context;

    public AssetsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath().substring(1);
        Response.Builder response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1);
        try (InputStream stream = context.getAssets().open(path)) {
            byte[] bytes = new byte[stream.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = stream.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return response.code(200).message("OK")
                    .body(ResponseBody.create(bytes, MediaType.get("application/json"))).build();
        } catch (IOException e) {
            return response.code(404).message("Not Found")
                    .body(ResponseBody.create(new byte[0], MediaType.get("application/json"))).build();
        }
    }
}
