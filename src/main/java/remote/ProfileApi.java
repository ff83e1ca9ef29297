/*
 * One GET of user/profile, answered as an unparsed JsonObject.
 */
package remote;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ProfileApi {

    @GET("user/profile")
    Observable<JsonObject> getProfile();
}
