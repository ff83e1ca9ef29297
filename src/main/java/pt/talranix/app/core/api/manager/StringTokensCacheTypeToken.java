package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.generic.StringTokens;

/**
 * Type of the strings_tokens map as ApiResponseConsumer saves it.
 */
class StringTokensCacheTypeToken extends TypeToken<LinkedHashMap<String, StringTokens>> {
}
