/*
 * Captures List<HomeCategory> as a runtime type so Gson can deserialize arrays of home categories.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeCategory;

class HomeCategoryListToken2 extends TypeToken<List<HomeCategory>> {
}
