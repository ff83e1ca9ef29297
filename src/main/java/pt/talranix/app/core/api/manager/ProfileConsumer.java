/*
 * Handles two unrelated results behind one owner field: id 0 reports a search error through a
 * SearchManager, and any other id stores a fetched Profile under a fixed key through a
 * ProfileManager and then posts it as a ProfileEvent.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

import pt.talranix.app.core.api.model.user.Profile;

import events.ProfileEvent;

import events.ErrorEvent;

public final class ProfileConsumer implements Consumer {
    public final int typeId;
    /**
     * Its runtime class must match typeId because each branch casts it; a mismatch throws
     * ClassCastException.
     */
    public final Object owner;

    public ProfileConsumer(Object owner, int typeId) {
        this.typeId = typeId;
        this.owner = owner;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        switch (this.typeId) {
            case 0:
                Throwable error = (Throwable) t;
                SearchManager searchManager = (SearchManager) this.owner;
                searchManager.eventBus.post(new ErrorEvent());
                searchManager.errorHandler.accept(error);
                return;
            default:
                Profile profile = (Profile) t;
                ProfileManager profileManager = (ProfileManager) this.owner;
                profileManager.storage.store(profile, "st_user_profile");
                ProfileEvent profileEvent = new ProfileEvent();
                profileEvent.profile = profile;
                profileManager.eventBus.post(profileEvent);
                return;
        }
    }
}
