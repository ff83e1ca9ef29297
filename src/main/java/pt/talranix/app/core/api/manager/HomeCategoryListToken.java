/*
 * Supplies the List<HomeCategory> type to Gson, which uses it to parse and cache the video
 * sections.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeCategory;

class HomeCategoryListToken extends TypeToken<List<HomeCategory>> {
    public HomeCategoryListToken() {
    }
}
