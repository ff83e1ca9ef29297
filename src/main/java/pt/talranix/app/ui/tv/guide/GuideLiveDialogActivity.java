/*
 * Shows a TV dialog for a guide entry: title, summary and channel come from intent extras, and
 * three focusable choices carry the HOME_VIEW_LIVE, HOME_VIEW_FROM_START and CANCEL texts.
 * onCreate takes the event bus and cache manager from the application's injector, binds the views
 * and fills in the translated labels. It then wires each choice to a GuideLiveFocusListener and a
 * GuideLiveCloseListener with index 0, 1 or 2, and puts focus on the first choice.
 * updateFocusBackground swaps a view's background between the focused and plain drawables. The
 * activity is on the event bus only while resumed.
 */
package pt.talranix.app.ui.tv.guide;

import di.ActivityInjector;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import events.NetworkErrorEvent;

import i18n.LocalizationHelper;

import listeners.GuideLiveCloseListener;
import listeners.GuideLiveFocusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;

public class GuideLiveDialogActivity extends FragmentActivity {

    @BindView(R.id.guide_live_options_title)
    TextView tvOptionsTitle;

    @BindView(R.id.guide_live_options_subtitle)
    TextView tvOptionsSubtitle;

    @BindView(R.id.guide_live_options_description)
    TextView tvOptionsDescription;

    @BindView(R.id.guide_live_option_1_layout)
    LinearLayout tvOptions1Layout;

    @BindView(R.id.guide_live_option_1)
    TextView tvOptions1;

    @BindView(R.id.guide_live_option_2_layout)
    LinearLayout tvOptions2Layout;

    @BindView(R.id.guide_live_option_2)
    TextView tvOptions2;

    @BindView(R.id.guide_live_option_3_layout)
    LinearLayout tvOptions3Layout;

    @BindView(R.id.guide_live_option_3)
    TextView tvOptions3;

    @BindView(R.id.guide_live_options_cancel_button)
    TextView tvOptionsCancel;

    public EventBus eventBus;
    /**
     * Passed to LocalizationHelper.translate for each label text.
     */
    public CacheManager apiManager;

    public Typeface boldFont;

    /**
     * These start as "" rather than null, so the isEmpty checks in onCreate work when the intent
     * carries no extras.
     */
    public String itemText = "";
    public String itemChannel = "";
    public String itemSummary = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_live_dialog);

        // BIND DE ApPLICATION PARA ACEDER AO CONTEXTO DE INJECTOR
        AppApplication application = (AppApplication) this.getApplication();
        ActivityInjector activityInjector = application.appComponent;
        eventBus = activityInjector.eventBusProvider.get();
        apiManager = activityInjector.cacheManagerProvider.get();

        ButterKnife.bind(this);

        FirebaseAnalytics.getInstance(this);

        Typeface.createFromAsset(this.getAssets(), "font/poppins_black.ttf");
        boldFont = Typeface.createFromAsset(this.getAssets(), "font/poppins_bold.ttf");

        tvOptionsTitle.setTypeface(boldFont);
        tvOptionsSubtitle.setTypeface(boldFont);
        tvOptionsDescription.setTypeface(boldFont);
        tvOptions1.setTypeface(boldFont);
        tvOptions2.setTypeface(boldFont);

        // The third option row is hidden, so the focus and click wiring below covers only option
        // 1, option 2 and cancel.
        tvOptions3Layout.setVisibility(View.GONE); // PARA JA NAO EXISTE

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {

            itemText = intent.getExtras().getString("itemText","");
            itemChannel = intent.getExtras().getString("itemChannel","");
            itemSummary= intent.getExtras().getString("itemSummary","");
        }

        // Title and subtitle keep the layout's own text when the extra is empty; the channel line
        // is always overwritten, even with "".
        if(!itemText.isEmpty()) {
            tvOptionsTitle.setText(itemText);
        }

        if(!itemSummary.isEmpty()) {
            tvOptionsSubtitle.setText(itemSummary);
        }

        tvOptionsDescription.setText(itemChannel);

        tvOptions1.setText(LocalizationHelper.translate(apiManager, "HOME_VIEW_LIVE", getResources().getString(R.string.HOME_VIEW_LIVE)));
        tvOptions2.setText(LocalizationHelper.translate(apiManager, "HOME_VIEW_FROM_START", getResources().getString(R.string.HOME_VIEW_FROM_START)));
        tvOptionsCancel.setText(LocalizationHelper.translate(apiManager, "CANCEL", getResources().getString(R.string.CANCEL)));


        tvOptions1Layout.setFocusable(true);
        tvOptions1Layout.setFocusableInTouchMode(true);
        // Right, left and up on option 1 point back at itself, so the D-pad cannot leave it in
        // those directions; down is left to the default focus search.
        tvOptions1Layout.setNextFocusRightId(R.id.guide_live_option_1_layout);
        tvOptions1Layout.setNextFocusLeftId(R.id.guide_live_option_1_layout);
        tvOptions1Layout.setNextFocusUpId(R.id.guide_live_option_1_layout);
        // The same index goes to the focus and the close listener of each choice: 0 for option 1,
        // 1 for option 2 and 2 for cancel.
        tvOptions1Layout.setOnFocusChangeListener(new GuideLiveFocusListener(this, 0));
        tvOptions1Layout.setOnClickListener(new GuideLiveCloseListener(this, 0));

        tvOptions2Layout.setFocusable(true);
        tvOptions2Layout.setFocusableInTouchMode(true);
        // Option 2 and Cancel are pinned only sideways; up and down follow the default focus order
        // between the rows.
        tvOptions2Layout.setNextFocusRightId(R.id.guide_live_option_2_layout);
        tvOptions2Layout.setNextFocusLeftId(R.id.guide_live_option_2_layout);
        tvOptions2Layout.setOnFocusChangeListener(new GuideLiveFocusListener(this, 1));
        tvOptions2Layout.setOnClickListener(new GuideLiveCloseListener(this, 1));

        tvOptionsCancel.setFocusable(true);
        tvOptionsCancel.setFocusableInTouchMode(true);
        tvOptionsCancel.setNextFocusRightId(R.id.guide_live_options_cancel_button);
        tvOptionsCancel.setNextFocusLeftId(R.id.guide_live_options_cancel_button);
        tvOptionsCancel.setOnFocusChangeListener(new GuideLiveFocusListener(this, 2));
        tvOptionsCancel.setOnClickListener(new GuideLiveCloseListener(this, 2));

        // Initial focus goes to option 1; the setFocusableInTouchMode call above lets this request
        // succeed in touch mode as well.
        tvOptions1Layout.requestFocus();
    }

    /**
     *
     * APANHA OS EVENTOS DA RETROFIT
     */
    @Subscribe
    public void onRetrofitIOExceptionEvent(NetworkErrorEvent event) {
    }

    @Override
    public final void onPause() {
        // Unregistered before super.onPause, mirroring onResume, which registers after
        // super.onResume; the check makes a pause without a prior registration harmless.
        if(eventBus.isRegistered(this)) eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if(!eventBus.isRegistered(this)) eventBus.register(this);
    }

    /**
     * Picks the focused or the plain option drawable for view, resolving it from the view's own
     * context.
     */
    public static void updateFocusBackground(GuideLiveDialogActivity activity, View view, boolean focus) {

        if (focus) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.guide_live_dialog_option_focused));
        } else {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.guide_live_dialog_option));
        }
    }
}
