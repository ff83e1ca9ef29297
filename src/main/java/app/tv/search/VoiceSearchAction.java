package app.tv.search;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Action;

public class VoiceSearchAction extends Action {

    // Kind 12 takes the alternate action id and icon
    public VoiceSearchAction(final Activity context, final int kind) {
        super(kind == 12 ? 2131427856L : 2131427855L);
        // The icon comes from the activity's resources. Any kind other than 12 gets the
        // default id and icon.
        setIcon(ContextCompat.getDrawable(context, kind == 12 ?
        	2131231494 : 2131231493));
    }

    /**
     * Builds a bare action with the given id and no icon.
     */
    public VoiceSearchAction(long id) {
        super(id);
    }
}
