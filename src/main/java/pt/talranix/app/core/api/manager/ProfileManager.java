/*
 * Keeps a user profile in ConfigHolder under st_user_profile, reading it from the disk cache and
 * writing it through save. It refreshes the profile from ProfileApi on the io scheduler and
 * delivers results on the Android main thread. Refresh subscriptions go into the shared
 * CompositeDisposable, so its owner can cancel them.
 */
package pt.talranix.app.core.api.manager;

import auth.AuthErrorEvent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jakewharton.disklrucache.DiskLruCache;

import diskcache.DiskCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.user.Profile;

import remote.ProfileApi;
import storage.ConfigHolder;

public final class ProfileManager {
    public final EventBus eventBus;
    public final ConfigHolder storage;
    public final Gson gson;
    public final ProfileApi profileService;
    public final CompositeDisposable disposables;

    /**
     * Returns null when the disk cache is missing or closed, and the stored profile otherwise. On
     * any exception it posts AuthErrorEvent and returns a Profile built from an empty string
     * instead of throwing.
     */
    public final Profile getProfile() {
        Profile profile = null;
        try {
            DiskCache diskCache = this.storage.diskCache;
            if (diskCache != null) {
                DiskLruCache lruCache = diskCache.lruCache;
                // only read the cached profile while the disk cache is still open
                if (lruCache != null && !lruCache.isClosed()) {
                    JsonElement jsonElement = this.storage.diskCache.get("st_user_profile");
                    // Uses the ConfigHolder's own Gson, not this manager's.
                    profile = this.storage.gson.fromJson(jsonElement, Profile.class);
                }
            }

            return profile;
        } catch (Exception e) {
            eventBus.post(new AuthErrorEvent());
            return new Profile("");
        }

    }

    public final void setProfile(Profile profile) {
        this.storage.save(profile, "st_user_profile");
    }

    public final void refreshProfile() {
        // ResultMapper in mode 3 maps the raw response, and ProfileConsumer in mode 1 receives it;
        // errors reach NoOpConsumer mode 2, which discards them.
        Disposable disposable = this.profileService.getProfile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new ResultMapper(this, 3)).subscribe(new ProfileConsumer(this, 1), new NoOpConsumer(2));
        this.disposables.add(disposable);
    }

    public ProfileManager(ProfileApi profileService, ConfigHolder storage, EventBus eventBus, Gson gson, CompositeDisposable disposables) {
        this.profileService = profileService;
        this.storage = storage;
        this.eventBus = eventBus;
        this.gson = gson;
        this.disposables = disposables;
    }
}
