/*
 * Converts raw API responses into model objects inside RxJava map() stages, using the Gson and
 * storage of the manager passed as target. Two branches also write their result to local storage
 * before returning it. That write runs on whatever thread executes the map stage.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import http.ApiResponse;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.search.SearchSection;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.core.api.model.user.TVCode;

/**
 * Maps API results for several managers; caseId selects the mapping and target is the owning manager.
 */
public final class ResultMapper implements Function {

    public final int caseId;
    /**
     * Must match the type its branch casts to (ThumbnailLoader, SearchManager, ApiRegistry or
     * ProfileManager), or apply() throws ClassCastException.
     */
    public final Object target;


    public ResultMapper(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }


    /**
     * The argument type also depends on caseId: ApiResponse for cases 0 and 1, JsonElement for 2,
     * and JsonObject otherwise.
     */
    @Override
    public final Object apply(Object apiResponse) {
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                ApiResponse response = (ApiResponse) apiResponse;
                Type type = new GuideItemListToken().getType();
                ThumbnailLoader thumbnailLoader = (ThumbnailLoader) target;
                List<HomeItem> categories = thumbnailLoader.gson.fromJson(response.body, type);
                // Stores the parsed list under "st_guide" together with its Type before handing it
                // downstream.
                thumbnailLoader.localStore.saveWithType("st_guide", categories, type);
                return categories;
            case 1:
                ApiResponse response1 = (ApiResponse) apiResponse;
                Type t = new SearchGroupsTypeToken().getType();
                SearchManager manager = (SearchManager) target;
                List<HashMap> resultsList = manager.gson.fromJson(response1.body, t);

                List<SearchSection> searchResults = new ArrayList<>();
                // A null parse result leaves searchResults empty rather than null, so subscribers
                // always receive a list.
                if (resultsList != null) {
                    for (HashMap listHashMap :
                            resultsList) {
                        // One map can yield several sections: {"A":[...],"B":[...]} becomes two
                        // SearchSection objects, one per entry.
                        Iterator it = listHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            searchResults.add(new SearchSection((String) entry.getKey(), (List) entry.getValue()));
                            // Removes each entry through the iterator after copying it, which
                            // avoids ConcurrentModificationException and leaves the parsed maps
                            // empty.
                            it.remove();
                        }
                    }
                }

                return searchResults;
            case 2:
                JsonElement jsonElement = (JsonElement) apiResponse;
                ApiRegistry registry = (ApiRegistry) target;
                return registry.gson.fromJson(jsonElement, TVCode.class);
            default:
                JsonObject json = (JsonObject) apiResponse;
                ProfileManager profileManager = (ProfileManager) target;
                Profile profile = profileManager.gson.fromJson(json, Profile.class);
                // Caches the profile under "st_user_profile" before returning it.
                profileManager.storage.save(profile, "st_user_profile");
                return profile;
        }
    }

}
