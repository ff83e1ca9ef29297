/*
 * Resolves texts through text, which looks the key up in the CacheManager's string tokens. Every
 * other method forwards either to text or to textWithArg, which formats the result. A missing
 * token and a token with a null value both yield the fallback.
 */
package i18n;

import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.generic.StringTokens;

/**
 * Texts from the string tokens the API sends, with the app's own string as the fallback. The
 * callers name the same two lookups in several ways: a plain text, and a text whose %s / %1$s
 * placeholders are filled with the given values.
 */
public final class LocalizationHelper {

    /**
     * Returns the cached token text for key, or fallback when there is none.
     */
    public static String text(CacheManager cacheManager, String key, String fallback) {
        StringTokens token = cacheManager.getStringTokens().get(key);
        // A present but empty value is returned as it is; only a null value falls back.
        return token != null && token.getValue() != null ? token.getValue() : fallback;
    }

    /**
     * An alias of text; callers may use either name.
     */
    public static String getString(CacheManager cacheManager, String key, String fallback) {
        return text(cacheManager, key, fallback);
    }

    public static String getText(CacheManager cacheManager, String key, String fallback) {
        return text(cacheManager, key, fallback);
    }

    public static String localize(CacheManager cacheManager, String key, String fallback) {
        return text(cacheManager, key, fallback);
    }

    public static String translate(CacheManager cacheManager, String key, String fallback) {
        return text(cacheManager, key, fallback);
    }

    /**
     * The text for key with its placeholders filled, in order, from args.
     */
    public static String textWithArg(CacheManager cacheManager, String key, String fallback, String... args) {
        // The same args fill either the token text or the fallback. Extra args are ignored, and
        // too few throw MissingFormatArgumentException. For example, "%1$s of %2$s" with "3" and
        // "10" gives "3 of 10". Formatting uses the default locale.
        return String.format(text(cacheManager, key, fallback), (Object[]) args);
    }

    /**
     * Works like textWithArg; the args array is passed through unchanged.
     */
    public static String getFormattedString(CacheManager cacheManager, String key, String fallback, String... args) {
        return textWithArg(cacheManager, key, fallback, args);
    }

    public static String getFormattedText(CacheManager cacheManager, String key, String fallback, String... args) {
        return textWithArg(cacheManager, key, fallback, args);
    }

    public static String getTranslation(CacheManager cacheManager, String key, String fallback, String... args) {
        return textWithArg(cacheManager, key, fallback, args);
    }

    public static String localizeFormat(CacheManager cacheManager, String key, String fallback, String... args) {
        return textWithArg(cacheManager, key, fallback, args);
    }

    public static String translateFormatted(CacheManager cacheManager, String key, String fallback, String... args) {
        return textWithArg(cacheManager, key, fallback, args);
    }
}
