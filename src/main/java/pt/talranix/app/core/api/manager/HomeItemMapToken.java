/*
 * Gives Gson LinkedHashMap<String, HomeItem>, so parsed items keep the order their keys had in the
 * JSON.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.home.HomeItem;

class HomeItemMapToken extends TypeToken<LinkedHashMap<String, HomeItem>> {
}
