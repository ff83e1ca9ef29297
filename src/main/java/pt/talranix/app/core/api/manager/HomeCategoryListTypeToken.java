/*
 * Like HomeCategoryListToken2, gives Gson the generic type List<HomeCategory> through getType().
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeCategory;

class HomeCategoryListTypeToken extends TypeToken<List<HomeCategory>> {
}
