/*
 * Lets Gson read a JSON array as List<HomeItem> when given new GuideItemListToken().getType().
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Subclassing TypeToken keeps the List<HomeItem> element type at runtime, so Gson can parse a
 * generic list.
 */
class GuideItemListToken extends TypeToken<List<HomeItem>> {
    public GuideItemListToken() {
    }
}
