/*
 * Holds one converter factory built once from the given Gson, so every conversion through it uses
 * that Gson's configuration.
 */
package client;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client's JSON side: request and response bodies go through the app's Gson.
 */
public final class ApiClient {

    public final GsonConverterFactory converterFactory;

    public ApiClient(Gson gson) {
        this.converterFactory = GsonConverterFactory.create(gson);
    }
}
