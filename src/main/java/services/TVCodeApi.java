/*
 * Sends the query text as q to search, answered as ApiResponse.
 */
package services;

import http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TVCodeApi {

    @GET("search")
    Observable<ApiResponse> search(@Query("q") String query);
}
