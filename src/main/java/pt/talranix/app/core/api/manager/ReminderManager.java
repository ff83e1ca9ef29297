/*
 * Issues reminder requests and sends their results to consumers that post events. Each method
 * subscribes on the io scheduler, observes on the main thread, and adds its subscription to the
 * shared CompositeDisposable. setReminder and searchReminders first parse the JSON through
 * ReminderMapper. cancelReminder and saveReminder pass the raw response straight to
 * ReminderResultConsumer, which posts sticky events.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import services.ReminderApi;

import errors.ErrorConsumer;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class ReminderManager {
    public final EventBus eventBus;
    public final ReminderApi api;
    public final ErrorConsumer errorHandler;
    public final CompositeDisposable disposables;

    public final Gson gson;

    public ReminderManager(ReminderApi api, EventBus eventBus, ErrorConsumer errorHandler, CompositeDisposable disposables, Gson gson) {
        this.eventBus = eventBus;
        this.api = api;
        this.errorHandler = errorHandler;
        this.disposables = disposables;
        this.gson = gson;
    }

    /**
     * The item is not sent to the API; it only travels to the consumers so the resulting event
     * names the item the alert is for, and a failure still posts that event with a null alert.
     */
    public final void setReminder(int id, HomeItem item) {
        Disposable disposable = api.setReminder(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new ReminderMapper(this, 1))
                .subscribe(
                        new ReminderAlertConsumer(0, this, item),
                        new ReminderAlertConsumer(1, this, item)
                );

        disposables.add(disposable);
    }

    public final void searchReminders(String ids) {
        // Mapper id 0 turns the JSON array into a list; consumer id 4 posts a results event with
        // that list, and id 5 posts one with null on error.
        Disposable disposable = api.searchReminders(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new ReminderMapper(this, 0))
                .subscribe(
                        new ReminderResultConsumer(this, 4),
                        new ReminderResultConsumer(this, 5)
                );

        disposables.add(disposable);
    }

    public final void cancelReminder(int id) {
        // No mapping step here: consumer 2 ignores the response body and posts a sticky removal
        // event, and consumer 3 forwards errors.
        Disposable disposable = api.cancelReminder(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ReminderResultConsumer(this, 2),
                        new ReminderResultConsumer(this, 3)
                );
        disposables.add(disposable);
    }

    public final void saveReminder(int minutes, int id) {
        // minutes and id are passed straight to the API without checks.
        Disposable disposable = api.saveReminder(minutes, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ReminderResultConsumer(this, 0),
                        new ReminderResultConsumer(this, 1)
                );

        disposables.add(disposable);
    }
}
