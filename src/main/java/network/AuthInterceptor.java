/*
 * Rebuilds each outgoing request with the same URL, method and body. It adds a Bearer
 * Authorization header only when an access_token is stored, and always sets the User-Agent,
 * Content-Type and platform headers before passing the request down the chain.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import android.content.SharedPreferences;

// Adds the auth token and the app's standard headers to each request.
public final class AuthInterceptor implements Interceptor {
    public final SharedPreferences preferences;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();

        Request.Builder builder = originalRequest.newBuilder();
        builder.url(originalRequest.url().newBuilder().build());

        String token = preferences.getString("access_token", null);
        if (token != null) {
            // header() replaces any existing value with the same name, so these values override
            // headers already set on the request.
            builder.header("Authorization", "Bearer " + token);
        }

        builder.header("User-Agent", "Streamly App");
        builder.header("Content-Type", "application/json");
        builder.header("x-client-platform", "androidtv");

        builder.method(originalRequest.method(), originalRequest.body());
        return chain.proceed(builder.build());
    }

    public AuthInterceptor(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
