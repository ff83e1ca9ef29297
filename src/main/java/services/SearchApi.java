/*
 * Five GETs that all answer with the shared ApiResponse wrapper; only getCategory takes a value,
 * placed in the path as the category id.
 */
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
    Observable<ApiResponse> getLives();

    @GET("home/featured")
    Observable<ApiResponse> getFeatured();

    @GET("home/videos")
    Observable<ApiResponse> getVideos();

    @GET("home/sports")
    Observable<ApiResponse> getSports();

    @GET("home/categories/{id}")
    Observable<ApiResponse> getCategory(@Path("id") String id);
}
