/*
 * Shows a small TV dialog with a title, a text and one or two buttons, filled from intent extras
 * and styled by the dialogAction extra. onCreate takes its collaborators from the application's
 * injector, binds the views and loads the fonts before it reads the extras and styles the buttons.
 * "logout" and "smartInfo" show a second, cancel button and attach focus listeners that toggle the
 * selection indicator views; other actions keep only the positive button. Clicks on both buttons
 * go to GenericDialogClickListener, with index 0 or 1. The activity is on the event bus only
 * between onResume and onPause.
 */
package pt.talranix.app.ui.tv.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import dialogactions.GenericDialogClickListener;

import events.NetworkErrorEvent;

import di.ActivityInjector;

import i18n.LocalizationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;

/**
 *
 * CLASSE Visible para:
 *
 *  - TITULO
 *  - TEXTO
 *  - OPÇÃO QUE PODERÁ TER FOCUS
 *  - OPÇAO QUE PODERÁ TER FOCUS
 *
 */
public class GenericDialogActivity extends Activity {

    // BIND DE VARIAVEIS PARA AS VIEWS
    @BindView(R.id.generic_dialog_title)
    TextView titleView;

    @BindView(R.id.generic_dialog_description)
    TextView descriptionView;

    @BindView(R.id.generic_dialog_positive_button)
    TextView positiveButton;

    @BindView(R.id.generic_dialog_negative_button)
    TextView negativeButton;

    @BindView(R.id.generic_dialog_button_layout)
    LinearLayout genericDialogButtonLayout;

    /**
     * This indicator and the negative one below sit next to their buttons; onCreate and
     * GenericDialogFocusListener switch them between VISIBLE and GONE as focus moves.
     */
    @BindView(R.id.generic_dialog_positive_button_selected)
    View genericDialogPositiveButtonSelected;

    @BindView(R.id.generic_dialog_negative_button_selected)
    View genericDialogNegativeButtonSelected;

    /**
     * Loaded from assets in onCreate: black for the title, medium for the text and bold for both
     * buttons.
     */
    public Typeface blackFont;
    public Typeface boldFont;
    public Typeface mediumFont;

    // VARIAVEIS bUNDLE vindas da activity anterior
    public String dialogTitle;
    public String dialogText;
    public String positiveText;
    public String negativeText;
    /**
     * Chooses styling and behaviour: "logout", "smartInfo" and "updateRequired" are matched, and
     * any other value, including "" or null, gets the default styling.
     */
    public String dialogAction;

    public SharedPreferences preferences;
    public EventBus eventBus;
    public CacheManager cacheManager;
    public ProfileManager profileManager;

    public FirebaseAnalytics analytics;

    /**
     * Set only in the smartInfo branch; true makes the positive button offer to deactivate, false
     * offers to activate.
     */
    public boolean overlayEnabled;

    @Override
    public final void onBackPressed() {
        // For "updateRequired" the back key is swallowed and the activity stays open; every other
        // action, including a null one, gets the default back handling.
        if("updateRequired".equals(dialogAction)) { // IGNORA O BUTAO BACK NO CASO DE UTILIZADOR FORCADO A UPGARDE
            //consume the event by not calling back to super()
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind below, which looks the @BindView ids up
        // in this content view.
        setContentView(R.layout.activity_generic_dialog);

        // BIND DE ApPLICATION PARA ACEDER AO CONTEXTO DE INJECTOR
        AppApplication applicationContext = (AppApplication) this.getApplication();
        // eventBus must be assigned here because onResume and onPause use it without a null check.
        ActivityInjector activityInjector = applicationContext.appComponent;
        eventBus = activityInjector.eventBusProvider.get();
        preferences = activityInjector.sharedPreferences();
        cacheManager = activityInjector.cacheManagerProvider.get();
        profileManager = activityInjector.profileManagerProvider.get();

        analytics = FirebaseAnalytics.getInstance(this);

        // Fills every @BindView field; each view access below depends on this call.
        ButterKnife.bind(this);

        // createFromAsset throws if a font file is missing from the assets.
        blackFont = Typeface.createFromAsset(this.getAssets(), "font/poppins_black.ttf");
        boldFont = Typeface.createFromAsset(this.getAssets(), "font/poppins_bold.ttf");
        mediumFont = Typeface.createFromAsset(this.getAssets(), "font/poppins_medium.ttf");

        // PERMITE LER AS VARIAVEIS PASSADAS PELO INTENT
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras all five strings stay null, and the constant-first equals checks
            // below send a null dialogAction to the default branch; a key missing from present
            // extras yields "".
            dialogTitle = getIntent().getExtras().getString("dialogTitle","");
            dialogText = getIntent().getExtras().getString("dialogText","");
            positiveText = getIntent().getExtras().getString("dialogPositiveText","");
            negativeText = getIntent().getExtras().getString("dialogNegativeText","");
            dialogAction = getIntent().getExtras().getString("dialogAction","");
        }

        // INICIALIZAÇÃO DE CADA VIEW DESTA ACTIVITY (FONTE, TITULO)
        titleView.setTypeface(blackFont);
        descriptionView.setTypeface(mediumFont);
        positiveButton.setTypeface(boldFont);
        negativeButton.setTypeface(boldFont);

        // Hidden by default; only the logout and smartInfo branches show it again, and that
        // visibility later decides whether focus listeners are attached.
        negativeButton.setVisibility(View.GONE);

        titleView.setText(dialogTitle);
        descriptionView.setText(dialogText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);

        if("logout".equals(dialogAction)) {
            positiveButton.setTextColor(getResources().getColor(R.color.generic_dialog_positive_text_color));
            positiveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.pop_up_sign_out_button_selected));
            // For logout the description from the extras is replaced by the LOGOUT_DIALOG_DESC
            // text from LocalizationHelper, and the negative button gets the CANCEL text.
            descriptionView.setText(LocalizationHelper.translate(cacheManager, "LOGOUT_DIALOG_DESC", getResources().getString(R.string.LOGOUT_DIALOG_DESC)));
            negativeButton.setText(LocalizationHelper.translate(cacheManager, "CANCEL", getResources().getString(R.string.CANCEL)));
            negativeButton.setVisibility(View.VISIBLE);
        } else if("smartInfo".equals(dialogAction)){

            // The stored switch only counts if it was saved less than four hours ago (1000*60*60*4
            // = 14,400,000 ms); with no saved time the default is now, so the difference is about
            // 0 and the stored switch, default true, is read.
            overlayEnabled = true; // DEFINIDO POR DEFEITO
            long overlayTime = preferences.getLong("overlaySwitchTime", System.currentTimeMillis());
            // Example: a switch time saved 5 h ago gives 18,000,000 ms, which is not below
            // 14,400,000, so overlayEnabled stays true even if false was stored.
            if(System.currentTimeMillis() - overlayTime < 1000 * 60 * 60 * 4) {
                overlayEnabled = preferences.getBoolean("overlaySwitch", true); // DEFINIDO POR DEFEITO
            }

            // An enabled overlay gets the deactivate label with the logout styling; a disabled one
            // gets the activate label with another text colour and background.
            if(overlayEnabled) { // DEVERA DESATIVAR
                positiveButton.setTextColor(getResources().getColor(R.color.generic_dialog_positive_text_color));
                positiveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.pop_up_sign_out_button_selected));
                positiveButton.setText(LocalizationHelper.translate(cacheManager, "SMART_INFO_DIALOG_BUTTON_DEACTIVATE", getResources().getString(R.string.SMART_INFO_DIALOG_BUTTON_DEACTIVATE)));
            } else {
                positiveButton.setTextColor(getResources().getColor(R.color.generic_dialog_button_text_green_color));
                positiveButton.setBackground(ContextCompat.getDrawable(this, R.drawable.pop_up_hbbtv_background_selected));
                positiveButton.setText(LocalizationHelper.translate(cacheManager, "SMART_INFO_DIALOG_BUTTON_ACTIVATE", getResources().getString(R.string.SMART_INFO_DIALOG_BUTTON_ACTIVATE)));
            }
            negativeButton.setText(LocalizationHelper.translate(cacheManager, "CANCEL", getResources().getString(R.string.CANCEL)));
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setTextColor(getResources().getColor(2131100570));
            positiveButton.setBackground(ContextCompat.getDrawable(this, 2131231045));
        }
        // Index 0 marks the positive button for GenericDialogClickListener; the negative button
        // gets 1 below.
        positiveButton.setOnClickListener(new GenericDialogClickListener(this, 0));

        // smartInfo starts on Cancel, so its indicator is shown here directly; every other action
        // starts on the positive button.
        if("smartInfo".equals(dialogAction)) {
            negativeButton.setFocusable(true);
            negativeButton.requestFocus();
            genericDialogNegativeButtonSelected.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setFocusable(true);
            positiveButton.requestFocus();
        }

        // The positive indicator is shown only if the focus request above actually succeeded.
        if(positiveButton.hasFocus()) {
            genericDialogPositiveButtonSelected.setVisibility(View.VISIBLE);
        }

        // Made focusable and clickable even while GONE; a gone view gets neither focus nor clicks,
        // so this only matters for logout and smartInfo.
        negativeButton.setFocusable(true);
        negativeButton.setOnClickListener(new GenericDialogClickListener(this, 1));

        // Focus listeners are only needed when two buttons are shown; with one button the
        // indicator set above is left as it is.
        if(negativeButton.getVisibility() == View.VISIBLE) { // INICIALIZA OS FOCUS HANDLERS PARA ESTE CASO
            positiveButton.setOnFocusChangeListener(new GenericDialogFocusListener(this ,0));
            negativeButton.setOnFocusChangeListener(new GenericDialogFocusListener(this ,1));
        }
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
        super.onPause();

        // Pairs with onResume, so onRetrofitIOExceptionEvent receives NetworkErrorEvent posts only
        // while the dialog is in the foreground.
        if(eventBus.isRegistered(this)) eventBus.unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // EventBus throws when a subscriber is registered twice, hence the check.
        if(!eventBus.isRegistered(this)) eventBus.register(this);
    }
}
