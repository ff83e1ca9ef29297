package services;

import http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The home screen's rows.
 */
public interface SearchApi {

    @GET("home/lives")
    Observable<ApiResponse> getHomeData();

    @GET("home/featured")
    Observable<ApiResponse> getGeneric();

    @GET("home/videos")
    Observable<ApiResponse> getAuth();

    @GET("home/sports")
    Observable<ApiResponse> getProfile();

    @GET("home/categories/{id}")
    Observable<ApiResponse> getCategory(@Path("id") String id);
}
