/*
 * Retrofit interface whose methods each return an Observable of raw JSON, so callers parse the
 * replies themselves; validateCode puts its code into the URL path, while refreshToken sends its
 * token as a form field, which is why only it is FormUrlEncoded.
 */
package api;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Login of the TV by code, and renewal of the session's tokens.
 */
public interface AuthApi {

    @POST("auth/tv/code")
    Observable<JsonElement> requestCode();

    @GET("auth/tv/code/{code}")
    Observable<JsonElement> validateCode(@Path("code") String code);

    @FormUrlEncoded
    @POST("auth/refresh")
    Observable<JsonElement> refreshToken(@Field("refresh_token") String refreshToken);
}
