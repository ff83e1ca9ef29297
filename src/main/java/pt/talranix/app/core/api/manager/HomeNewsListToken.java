/*
 * Gives Gson the generic type List<HomeNews> for parsing news arrays.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeNews;

class HomeNewsListToken extends TypeToken<List<HomeNews>> {
}
