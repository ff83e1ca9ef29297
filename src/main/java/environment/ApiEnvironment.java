/*
 * Holds a kind tag and resolves the backend base URL. The system property is read again on every
 * call, so a change applies to any builder made afterwards.
 */
package environment;

// The API environment: where the backend is. The base URL is the system property api.base.url,
// else the stand-in API on this machine.
public final class ApiEnvironment {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8787/";

    public final int kind;

    public ApiEnvironment(int kind) {
        this.kind = kind;
    }

    public static String baseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }
}
