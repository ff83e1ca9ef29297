/*
 * handleError, reached through accept, always logs the throwable and posts an ErrorEvent, then
 * narrows by type. An IOException adds a NetworkErrorEvent. An HttpException with status 401, 403
 * or 503 and an error body is parsed and passed to onError. onError posts IOErrorEvent for 503,
 * AuthErrorEvent for 401 access_denied or 403 access_locked, and otherwise refreshes the session
 * through ApiRegistry, or posts AuthErrorEvent when no refresh token is stored.
 */
package errors;

import okhttp3.ResponseBody;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import api.AuthApi;

import auth.AuthErrorEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import events.ErrorEvent;
import events.IOErrorEvent;
import events.NetworkErrorEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.manager.ApiRegistry;
import pt.talranix.app.core.api.manager.LoginConsumer;

import retrofit2.HttpException;
import retrofit2.Response;

// Posts error events for failed API calls and refreshes the session on auth errors.
public final class ErrorConsumer implements Consumer{
	
	public ErrorConsumer(ApiRegistry apiManager, SharedPreferences preferences, EventBus eventBus) {
		this.apiManager = apiManager;
		
		this.preferences = preferences;
		
		this.eventBus = eventBus;
	}
	
	public final SharedPreferences preferences;
	
	public final EventBus eventBus;
	
	public final ApiRegistry apiManager;

	/**
	 * The constructor does not set this field; it must be assigned before an HTTP error is parsed.
	 * Otherwise the NullPointerException is only logged by the generic catch.
	 */
	public Gson gson;
	
	public final void handleError(Throwable error) {
		String TAG = "Streamly";
		String ErrorAction_accept = "ErrorAction accept";
		Log.e(TAG, ErrorAction_accept, error);
		
		EventBus eventBus = this.eventBus;
		eventBus.post(new ErrorEvent());
		
		// The IOException and HttpException branches are exclusive, so any other throwable gets
		// only the generic ErrorEvent.
		if (error instanceof IOException) {
			eventBus.post(new NetworkErrorEvent());
		}
		
		else if (error instanceof HttpException) {
			HttpException errorHttp = (HttpException) error;
			
			Response response = errorHttp.response();
			ResponseBody body = response.errorBody();
			
			// With no error body, nothing beyond the ErrorEvent is posted.
			if (body != null) {
				int errorCode = errorHttp.code();
				// Other statuses, such as 400 or 500, stop here with only the ErrorEvent posted.
				if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED 
						|| errorCode == HttpURLConnection.HTTP_FORBIDDEN 
						|| errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
					try {
						try {
							onError(this.gson.fromJson(body.string(), JsonElement.class), errorHttp);
						} catch (JsonSyntaxException syntaxError) {
							// A body that is not valid JSON reaches onError as null. That still
							// posts IOErrorEvent for 503, but does nothing for 401 or 403.
							onError(null, errorHttp);
						}
						
					} catch (IOException exError) {
	                    Log.e(TAG, ErrorAction_accept + " error instanceof IOException", exError);
						
					} catch (Exception e) {
						// Also catches failures thrown inside onError, such as a JSON body that is
						// not an object.
						Log.e(TAG, ErrorAction_accept + " error instanceof HttpException", e);
					}
				}
			}
		}
	}
	
	@Override
	public final void accept(Object throwable) {
		handleError((Throwable)throwable);
	}

	public final void onError(JsonElement element, HttpException error) {
		int errorCode = error.code();
		if (errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {
			this.eventBus.post(new IOErrorEvent());
		}
		else if (element != null && element.getAsJsonObject() != null) {
			JsonObject json = element.getAsJsonObject();
			errorCode = error.code();
			// A body without an "error" field, or with a null one, goes on to the refresh below.
			String errorName = json.get("error") == null || json.get("error").isJsonNull() ? null : json.get("error").getAsString();
			// For example, a 401 with {"error":"access_denied"} posts AuthErrorEvent, while a 401
			// with {"error":"expired"} falls through to the refresh.
			if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED && "access_denied".equals(errorName)) {
				this.eventBus.post(new AuthErrorEvent());
			}
			else if (errorCode == HttpURLConnection.HTTP_FORBIDDEN && "access_locked".equals(errorName)) {
				this.eventBus.post(new AuthErrorEvent());
			}
			else {
				// The "" default makes a missing key count as empty, which leads to
				// AuthErrorEvent.
				String refreshToken = this.preferences.getString("refresh_token", "");
				if (!TextUtils.isEmpty(refreshToken)) {
					ApiRegistry apiRegistry = this.apiManager;
					// The refresh call runs on the io scheduler and its result arrives on the main
					// thread. LoginConsumer 0 handles success and 1 handles failure, following
					// subscribe's argument order.
					Disposable disposable = apiRegistry.retrofit.create(AuthApi.class).refreshToken(refreshToken)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new LoginConsumer(apiRegistry, 0), new LoginConsumer(apiRegistry, 1));
					// Kept in the registry's CompositeDisposable so that it is disposed together
					// with the registry's other subscriptions.
					apiRegistry.disposables.add(disposable);
				}
				
				else {
					this.eventBus.post(new AuthErrorEvent());
				}
			}
		}
	}
}
