/*
 * Static pass-throughs to ButterKnife's Utils; who is the description Utils puts into its error
 * message when a required view is missing.
 */
package binding;

import android.view.View;

import butterknife.internal.Utils;

// The view lookups of the _ViewBinding classes, handed on to ButterKnife's.
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Makes the same call as findRequiredViewAsType.
     */
    public static <T> T find(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> type) {
        return Utils.findRequiredViewAsType(source, id, who, type);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> type) {
        // The optional lookup: a missing view gives null instead of an exception.
        return Utils.findOptionalViewAsType(source, id, who, type);
    }
}
