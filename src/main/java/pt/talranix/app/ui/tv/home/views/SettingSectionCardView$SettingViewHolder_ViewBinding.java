/*
 * Connects the setting section card's holder to its layout: the constructor finds the item
 * container and the section text under the root view, casts each one and stores it on the holder.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

public class SettingSectionCardView$SettingViewHolder_ViewBinding implements Unbinder
{

    @UiThread
    public SettingSectionCardView$SettingViewHolder_ViewBinding(final SettingSectionCardView$SettingViewHolder settingViewHolder, View view)
    {
        // If either id is missing from the layout, the lookup throws IllegalStateException naming
        // the quoted field.
        settingViewHolder.settingItem = Utils.findRequiredViewAsType(view, R.id.settingItem, "field 'settingItem'", ConstraintLayout.class);
        settingViewHolder.settingSection = Utils.findRequiredViewAsType(view, R.id.settingSection, "field 'settingSection'", TextView.class);
    }

    @UiThread
    public void unbind()
    {
    }
}
