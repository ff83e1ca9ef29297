/*
 * Routes clicks on several TV screens through one listener, with kind picking how target is cast
 * and what runs. Kind 0 switches the guide to the clicked date and requests that day's guide for
 * the selected channel. Kind 1 opens search from the home fragment once its permissions are
 * granted and asks for them otherwise. Kinds 2 and above cancel and reschedule a player activity's
 * pending timer.
 */
package listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.tv.search.AnalyticsHelper;

import events.GuideScrollRunnable;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pt.talranix.app.core.api.model.guide.GuideDate;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;
import pt.talranix.app.ui.tv.live.MatchPlayerTVExoActivity;
import pt.talranix.app.ui.tv.live.PremiumTVExoActivity;
import pt.talranix.app.ui.tv.search.SearchTVActivity;

public final class TvClickDispatcher implements View.OnClickListener {
    /**
     * Picks the onClick branch and so the type target must have: 0 TVGuideActivity, 1
     * HomeTVFragment, 2 LiveTVExoActivity, 3 MatchPlayerTVExoActivity, any other value
     * PremiumTVExoActivity; a mismatch fails with ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    public TvClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                TVGuideActivity activity = (TVGuideActivity) target;
                AnalyticsHelper.logEvent(activity.analytics, "selectDate", activity.profileManager, activity, null);
                // the clicked date view carries the date id as its tag
                int selectedId = (Integer) view.getTag();
                for (GuideDate date : activity.dateAdapter.dates) {
                    // Every date is set, not only the matching one, so the previous selection is
                    // cleared; with ids 1, 2, 3 and tag 3, only id 3 stays active.
                    date.setActive(date.getId() == selectedId);
                }
                activity.dateAdapter.notifyDataSetChanged();
                // The selection must be refreshed before the start and end dates are derived from
                // it and passed to the guide request.
                activity.selectedDate = activity.dateAdapter.getActiveDate();
                // Both bounds use a fixed pattern and Locale.US, so the digits and separators sent
                // with the request do not depend on the device locale.
                activity.startDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(activity.selectedDate.getStartDay());
                activity.endDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(activity.selectedDate.getEndDay());
                // Queued on the view rather than run now, so the loading dialog is asked for on a
                // later UI-thread turn.
                view.post(new GuideScrollRunnable());
                activity.guideManager.requestGuide(activity.selectedChannelId, activity.startDay, activity.endDay);
                return;
            }
            case 1: {
                Fragment fragment = (HomeTVFragment) target;
                // Nothing happens while the fragment is not attached to an activity.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    String[] permissions = HomeTVFragment.permissions;
                    boolean missingPermission = false;
                    for (String permission : permissions) {
                        // The loop stops at the first denied permission; a single denial is enough
                        // to block opening search.
                        if (activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                            missingPermission = true;
                            break;
                        }
                    }
                    if (missingPermission) {
                        // The whole permission array is requested with request code 130, and
                        // search is not opened on this click.
                        fragment.requestPermissions(permissions, 130);
                        return;
                    }
                    // Reached only when no listed permission is denied, which includes an empty
                    // permissions array.
                    fragment.startActivity(new Intent(fragment.getActivity(), SearchTVActivity.class));
                }
                return;
            }
            case 2: {
                LiveTVExoActivity activity = (LiveTVExoActivity) target;
                // The pending turn-off is cancelled before a new one is scheduled, so only one
                // stays queued.
                activity.cancelTurnOff();
                activity.scheduleTurnOff();
                return;
            }
            case 3: {
                MatchPlayerTVExoActivity activity = (MatchPlayerTVExoActivity) target;
                // Same cancel-then-schedule order as the live player above, applied to this
                // player's idle timeout.
                activity.cancelIdleTimeout();
                activity.scheduleIdleTimeout();
                return;
            }
            default: {
                // Any kind outside 0 to 3 lands here.
                PremiumTVExoActivity activity = (PremiumTVExoActivity) target;
                activity.cancelIdleTimeout();
                activity.scheduleIdleTimeout();
                return;
            }
        }
    }
}
