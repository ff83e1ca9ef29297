/*
 * Captures List<String> as a runtime Type for Gson.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
}
