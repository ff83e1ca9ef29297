package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Type of the live items list in the API answer.
 */
class LiveListToken extends TypeToken<List<HomeItem>> {
}
