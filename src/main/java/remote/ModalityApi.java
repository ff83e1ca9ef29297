/*
 * Retrofit calls that return raw Gson trees; each request is sent when its Observable is
 * subscribed, and turning the JSON into model types is left to the caller.
 */
package remote;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's settings, the sports (modalities) and the translated texts.
 */
public interface ModalityApi {

    @GET("settings")
    Observable<JsonObject> fetchSettings();

    @GET("modalities")
    Observable<JsonArray> fetchModalities();

    @GET("tokens")
    Observable<JsonArray> fetchAppTokens(@Query("platform") String platform, @Query("version") String version);
}
