package http;

import android.app.Application;

// The application's module: holds the Application that the context, bus and preference providers read.
public final class HttpClientConfig {

    public final Object owner;

    public final int kind;

    public HttpClientConfig(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final Application application() {
        return (Application) this.owner;
    }
}
