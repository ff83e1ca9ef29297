/*
 * Read-only text pair; the cache keeps these in a map that is read back through
 * StringTokensCacheTypeToken.
 */
package pt.talranix.app.core.api.model.generic;

/**
 * One translated text of the app: name is the token key (e.g. "LOGIN_TV_2"), value its text.
 */
public class StringTokens {

    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
