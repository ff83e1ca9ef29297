/*
 * Handles the results of login and token requests made through ApiRegistry, with typeId selecting
 * the branch. Ids 0 and 4 read access and refresh tokens from a JSON object and commit them to
 * shared preferences, and id 4 then announces a valid login code. Id 2 publishes a received TV
 * code. Id 1 turns non-network errors into an AuthErrorEvent, while 3 and any other id delegate to
 * ApiRegistry.handleError.
 */
package pt.talranix.app.core.api.manager;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import auth.AuthErrorEvent;
import events.LoginCodeReceivedEvent;
import events.LoginCodeValidEvent;

import pt.talranix.app.core.api.model.user.TVCode;

public final class LoginConsumer implements Consumer {
    public final int typeId;
    public final ApiRegistry manager;

    public LoginConsumer(ApiRegistry manager, int typeId) {
        this.typeId = typeId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        switch (this.typeId) {
            case 0:
                // If the response is not a JSON object, or lacks either token field, this branch
                // throws before commit, so no token is saved.
                JsonObject obj = ((JsonElement) t).getAsJsonObject();
                SharedPreferences.Editor edit = this.manager.sharedPreferences.edit();
                edit.putString("access_token", obj.get("access_token").getAsString());
                edit.putString("refresh_token", obj.get("refresh_token").getAsString());
                // commit writes synchronously, so the tokens are persisted by the time this branch
                // returns.
                edit.commit();
                return;
            case 1:
                Throwable error = (Throwable) t;
                // network failures are not reported as auth errors
                if (!(error instanceof IOException)) {
                    this.manager.eventBus.post(new AuthErrorEvent());
                    return;
                }
                return;
            case 2:
                TVCode tvCode = (TVCode) t;
                EventBus eventBus = this.manager.eventBus;
                LoginCodeReceivedEvent codeEvent = new LoginCodeReceivedEvent();
                codeEvent.tvCode = tvCode;
                eventBus.post(codeEvent);
                return;
            case 3:
                ApiRegistry.handleError(this.manager, (Throwable) t);
                return;
            case 4:
                JsonElement json = (JsonElement) t;
                ApiRegistry registry = this.manager;
                JsonObject tokens = json.getAsJsonObject();
                SharedPreferences.Editor tokenEdit = registry.sharedPreferences.edit();
                tokenEdit.putString("access_token", tokens.get("access_token").getAsString());
                tokenEdit.putString("refresh_token", tokens.get("refresh_token").getAsString());
                tokenEdit.commit();
                // Posted only after the commit, so a subscriber that reads preferences finds the
                // new tokens.
                LoginCodeValidEvent validEvent = new LoginCodeValidEvent();
                registry.eventBus.post(validEvent);
                return;
            default:
                // Any id above 4, and any negative id, is treated as a Throwable here.
                ApiRegistry.handleError(this.manager, (Throwable) t);
                return;
        }
    }
}
