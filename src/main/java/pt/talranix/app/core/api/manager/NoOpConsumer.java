/*
 * Accepts a response body or a throwable and ignores it; the branch only decides which type the
 * value is cast to.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class NoOpConsumer implements Consumer {
    public final int branch;

    public NoOpConsumer(int branch) {
        this.branch = branch;
    }

    @Override
    public void accept(Object e) {
        switch (this.branch) {
            case 0:
                // Each cast still throws ClassCastException if the value has a different type.
                ResponseBody body = (ResponseBody) e;
                break;
            case 1:
                Throwable throwable = (Throwable) e;
                break;
            default:
                Throwable error = (Throwable) e;
        }

    }
}
