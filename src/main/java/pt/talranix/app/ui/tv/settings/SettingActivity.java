/*
 * Shows a title and body text passed in the launching intent, styled with two fonts loaded from
 * assets. It logs a screen view on each resume under the name from the "settingAnalytics" extra.
 * Views are bound right after the content view is set, since the typeface and text calls need
 * them.
 */
package pt.talranix.app.ui.tv.settings;

import app.tv.search.AnalyticsHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingActivity extends Activity 
{
    @BindView(2131427827)
    TextView itemTitle;

    @BindView(2131427826)
    TextView itemText;

    public FirebaseAnalytics analytics;
    public Typeface titleTypeface;
    public Typeface textTypeface;

	 /**
	  * Stays empty unless the intent supplies "settingAnalytics", and onResume reads it.
	  */
	 public String analyticsName = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(2131624195);

        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);


        titleTypeface = Typeface.createFromAsset(getAssets(), "font/poppins_bold.ttf");
        textTypeface = Typeface.createFromAsset(getAssets(), "font/poppins_medium.ttf");


        //Check Extras
        String settingTitle = "";
        String settingText = "";


        Intent intent = getIntent();

        // Missing extras leave all three strings empty, so both views show empty text and the
        // screen view is logged under an empty name.
        if(intent != null && intent.getExtras() != null) 
        {
            settingTitle = intent.getExtras().getString("settingTitle", "");
            settingText = intent.getExtras().getString("settingText", "");
				analyticsName = intent.getExtras().getString("settingAnalytics", "");
		  }

		  itemTitle.setTypeface(titleTypeface);
        itemText.setTypeface(textTypeface);
		  

        if(settingTitle != null)
        	itemTitle.setText(settingTitle);

        if(settingText != null)
            itemText.setText(settingText);
    }


	 @Override
	 public final void onResume() {
		 super.onResume();
		 AnalyticsHelper.logScreenView(analytics, this, null, analyticsName, null);
	 }
}
