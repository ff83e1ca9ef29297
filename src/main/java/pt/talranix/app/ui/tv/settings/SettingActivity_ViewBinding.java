/*
 * Assigns the two text views on the target from the given root view by id. Unbinding does nothing,
 * so the fields keep their views afterwards.
 */
package pt.talranix.app.ui.tv.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

public class SettingActivity_ViewBinding implements Unbinder 
{

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {

        target.itemTitle = (TextView)ViewFinder.findViewAsType(source, 2131427827, "field 'itemTitle'", TextView.class);
        target.itemText = (TextView)ViewFinder.findViewAsType(source, 2131427826, "field 'itemText'", TextView.class);
    }

    @UiThread
    public void unbind() {
    }
}
