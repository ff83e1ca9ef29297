/*
 * Calls keyed by an id placed in the path; most answer with a JsonObject tree, and
 * getPremiumStream also sends the chosen camera as a query value.
 */
package services;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Streams and videos, each by its id.
 */
public interface UserApi {

    @GET("streams/live/{id}")
    Observable<JsonObject> getLiveStream(@Path("id") String id);

    @GET("streams/premium/{id}")
    Observable<JsonObject> getPremiumStream(@Path("id") String id, @Query("camera") String camera);

    @GET("streams/matchplayer/{id}")
    Observable<JsonObject> getMatchPlayerStream(@Path("id") String id);

    @GET("streams/vod/{id}")
    Observable<JsonObject> getLiveVod(@Path("id") String id);

    /**
     * A Single, unlike the rest: it emits exactly one answer or an error.
     */
    @GET("streams/recognition/{id}")
    Single<JsonObject> checkChannelRecognition(@Path("id") String id);

    @GET("videos/{id}")
    Observable<JsonObject> getVideoItem(@Path("id") String id);

    /**
     * Returns the raw ResponseBody, which must be closed once it is read.
     */
    @POST("videos/{id}/play")
    Observable<ResponseBody> requestVideo(@Path("id") String id);
}
