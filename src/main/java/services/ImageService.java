/*
 * A single guide GET with five query parameters; start and end are sent as strings, so the caller
 * formats the days, and limit is sent as a number.
 */
package services;

import http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The TV guide: the programmes of a channel between two days.
 */
public interface ImageService {

    @GET("guide")
    Observable<ApiResponse> fetch(@Query("channel") String channel, @Query("start") String start, @Query("end") String end, @Query("image") String image, @Query("limit") int limit);
}
