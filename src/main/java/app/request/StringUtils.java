/*
 * All builders start from newBuilder and all two-part forms go through builderOf, so the
 * differently named methods give identical results; concat and appendSeparator return a String
 * instead of a builder.
 */
package app.request;

/**
 * The string joins the cards and players build their labels with: a builder started from a text,
 * optionally with a first piece appended, and a text with a piece appended.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static StringBuilder newBuilder(String text) {
        // append(null) writes the text "null", so a null text gives a builder that starts with
        // "null".
        return new StringBuilder().append(text);
    }

    public static StringBuilder builder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text, String piece) {
        return newBuilder(text).append(piece);
    }

    public static StringBuilder builderWith(String text, String piece) {
        return builderOf(text, piece);
    }

    public static StringBuilder withPrefix(String text, String piece) {
        return builderOf(text, piece);
    }

    public static StringBuilder joinToBuilder(String text, String piece) {
        return builderOf(text, piece);
    }

    public static String concat(String text, String piece) {
        // String concatenation also turns a null side into "null", e.g. concat(null, "x") is
        // "nullx".
        return text + piece;
    }

    public static String appendSeparator(String text, String piece) {
        return concat(text, piece);
    }
}
