/*
 * A single mutable body field, left null when the answer has no body.
 */
package http;

import com.google.gson.JsonElement;

/**
 * Envelope of the API's list and section answers: the payload sits under "body" and is parsed by
 * the caller with the type it expects.
 */
public class ApiResponse {

    public JsonElement body;
}
