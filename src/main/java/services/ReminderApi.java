/*
 * Calls keyed by event id: setReminder and cancelReminder POST and DELETE one reminder, and
 * searchReminders sends several ids in one string. saveReminder posts to the same path as
 * setReminder but adds a form-encoded minutes field. All of them answer with raw Gson trees.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Reminders on guide events, keyed by the event's EPG id.
 */
public interface ReminderApi {

    @POST("reminders/{id}")
    Observable<JsonObject> setReminder(@Path("id") int id);

    @DELETE("reminders/{id}")
    Observable<JsonObject> cancelReminder(@Path("id") int id);

    @GET("reminders/search")
    Observable<JsonArray> searchReminders(@Query("ids") String ids);

    // Stores the reminder on event {id} with its lead time: the dialog's choice (minutes, itemId).
    @FormUrlEncoded
    @POST("reminders/{id}")
    Observable<JsonObject> saveReminder(@Field("minutes") int minutes, @Path("id") int id);
}
