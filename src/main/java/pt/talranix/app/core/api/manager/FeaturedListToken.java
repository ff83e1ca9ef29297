package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Type of the featured items list in the API answer.
 */
class FeaturedListToken extends TypeToken<List<HomeItem>> {
}
