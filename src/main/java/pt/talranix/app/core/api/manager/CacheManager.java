/*
 * Holds the dependencies shared by cache-related work and reads cached values back out of
 * ConfigHolder. The modality and string-token getters read the maps that ApiResponseConsumer
 * writes under the same keys, and each turns a missing entry into an empty LinkedHashMap.
 * getSettings returns the stored value as it is.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.generic.Modality;
import pt.talranix.app.core.api.model.generic.StringTokens;

import remote.ModalityApi;
import storage.ConfigHolder;

public final class CacheManager {
    public final EventBus eventBus;
    public final ConfigHolder cacheStorage;
    public final ErrorConsumer errorHandler;
    public final Gson gson;
    public final ModalityApi modalityService;
    public final CompositeDisposable disposables;

    public final LinkedHashMap<String, Modality> getModalities() {
        Type typeToken = (new ModalitiesMapCacheTypeToken()).getType();
        LinkedHashMap<String, Modality> modalities = this.cacheStorage.get("st_modalities", typeToken);
        // A fresh empty map is returned on each miss, so callers can iterate without a null check;
        // adding to that empty map does not change the cache.
        return modalities == null ? new LinkedHashMap<>() : modalities;
    }

    public final LinkedHashMap<String, StringTokens> getStringTokens() {
        Type typeToken = (new StringTokensMapTypeToken()).getType();
        LinkedHashMap<String, StringTokens> stringTokens = this.cacheStorage.get("strings_tokens", typeToken);
        return stringTokens == null ? new LinkedHashMap<>() : stringTokens;
    }

    public final GenericSettings getSettings() {
        // Unlike the map getters, this substitutes no empty default. ApiResponseConsumer compares
        // the result with null to detect the first settings load.
        return this.cacheStorage.get("st_settings", GenericSettings.class);
    }

    public CacheManager(ModalityApi modalityService, ConfigHolder cacheStorage, EventBus eventBus, Gson gson, ErrorConsumer errorHandler, CompositeDisposable disposables) {
        this.modalityService = modalityService;
        this.cacheStorage = cacheStorage;
        this.errorHandler = errorHandler;
        this.eventBus = eventBus;
        this.gson = gson;
        this.disposables = disposables;
    }
}
