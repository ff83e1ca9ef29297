/*
 * Turns parsed JSON from three kinds of responses into cached data, with the branch fixed at
 * construction choosing the handling. Branch 0 caches string tokens and branch 1 caches
 * modalities. Any other value caches generic settings and announces them on the EventBus. Every
 * branch deserializes with the CacheManager's gson and persists through its cacheStorage, under
 * the keys that CacheManager's getters read back.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import events.UpdateSettingsEvent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.generic.Modality;
import pt.talranix.app.core.api.model.generic.StringTokens;

public final class ApiResponseConsumer implements Consumer {
    public final CacheManager manager;
    public final int branch;

    public ApiResponseConsumer(CacheManager manager, int branch) {
        this.branch = branch;
        this.manager = manager;
    }

    @Override
    public void accept(Object e) {
        switch (this.branch) {
            case 0:
                JsonArray tokensJson = (JsonArray) e;
                List<StringTokens> tokens = this.manager.gson.fromJson(tokensJson, new StringTokensListTypeToken().getType());
                LinkedHashMap<String, StringTokens> tokensMap = new LinkedHashMap();
                Type typeToken = new StringTokensCacheTypeToken().getType();

                Iterator tokensIterator = tokens.iterator();

                while (tokensIterator.hasNext()) {
                    StringTokens strings = (StringTokens) tokensIterator.next();
                    // Tokens are keyed by getName, so a repeated name replaces the earlier value
                    // but keeps its first position: the list [a, b, a2] yields {a: a2, b}.
                    tokensMap.put(strings.getName(), strings);
                }

                this.manager.cacheStorage.put("strings_tokens", tokensMap, typeToken);
                break;
            case 1:
                JsonArray json = (JsonArray) e;
                Gson gson = this.manager.gson;
                Type genericType = new ModalitiesListTypeToken().getType();
                List<Modality> modalities = gson.fromJson(json, genericType);
                Map<String, Modality> result = new LinkedHashMap();
                Type type1 = new ModalitiesMapTypeToken().getType();

                Modality modality;
                // Keys are lowercased names, so modalities named "Football" and "football"
                // collapse into one entry holding whichever came last.
                for (Iterator modalitiesIterator = modalities.iterator(); modalitiesIterator.hasNext(); result.put(modality.getName().toLowerCase(), modality)) {
                    modality = (Modality) modalitiesIterator.next();
                }

                this.manager.cacheStorage.put("st_modalities", result, type1);
                break;
            default:
                JsonObject settings = (JsonObject) e;
                GenericSettings genericSettings = this.manager.gson.fromJson(settings.getAsJsonObject(), GenericSettings.class);
                // Read before the save below, so the flag is true only when no settings were
                // cached before this response arrived.
                boolean shouldUpdateAppResources = this.manager.getSettings() == null;
                this.manager.cacheStorage.save(genericSettings, "st_settings");
                UpdateSettingsEvent updateEvent = new UpdateSettingsEvent(genericSettings, shouldUpdateAppResources);
                // Subscribers receive the new settings together with that first-load flag.
                this.manager.eventBus.post(updateEvent);
        }

    }
}
