/*
 * Fragment that renders the account recovery step from an AccountRecovery passed under the
 * "account_recovery_info" argument. onAttach captures the host as a StepListener and keeps the
 * application context, and createPresenter hands the argument and that listener to the presenter.
 * Each onResume rebinds the message, both buttons and their listeners from the presenter's
 * AccountRecovery. It then tracks the view event, notifies the host through onStepLoaded and
 * announces the message for accessibility.
 */
package com.quanerex.android.registration.core.view.account_recovery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.RegistrationUiUtils;

import com.google.android.material.snackbar.KindClickListener;
import com.tortadex.driver.R;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.registration.core.model.AccountRecovery;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.StepListener;
import com.quanerex.android.registration.core.view.core.BaseMvpFragment;
import com.quanerex.android.registration.core.view.default_step.StepTitleEvent;
import com.quanerex.android.ui.font.Font;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;
import com.quanerex.android.uicomponents.mvp.ViewContract;

import de.greenrobot.event.EventBus;

/**
 * Fragment that is in charge of rendering the account recovery step
 */
public class AccountRecoveryFragmentScreen
        extends BaseMvpFragment<AccountRecoveryView, AccountRecoveryPresenter>
        implements AccountRecoveryView {

    public static final int DEFAULT_VALUE = 0;

    public StepListener stepListener;

    public Context appContext;

    @Override
    public final MvpPresenter createPresenter() {
        // The arguments must be set before the presenter is created, and the cast assumes the key
        // holds an AccountRecovery.
        AccountRecovery extra =
                (AccountRecovery) getArguments().getSerializable("account_recovery_info");

        // stepListener is read at this point, so onAttach must already have run or the presenter
        // receives null.
        return new AccountRecoveryPresenter(extra, stepListener);
    }

    @Override
    public final ViewContract getMvpView() {
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a StepListener only gets an error logged, leaving stepListener
            // unchanged (null on a first attach).
            stepListener = (StepListener) context;
        } catch (ClassCastException e) {
            context.toString();
            Log2.error(AccountRecoveryFragmentScreen.class.getSimpleName());
        }
        // The application context is kept so that onResume can build the SafeIntent without
        // holding the Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment and its fields across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.registration_account_recovery_step, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AccountRecoveryPresenter presenter = getPresenter();
        AccountRecoveryView recoveryView = presenter.getView();
        AccountRecovery accountRecovery = presenter.accountRecovery;
        // getMvpView returns this, so the presenter's view is this fragment and the cast gives
        // back this same screen.
        AccountRecoveryFragmentScreen screen = (AccountRecoveryFragmentScreen) recoveryView;
        TextView messageView = (TextView) screen.getView().findViewById(R.id.registration_account_recovery_message);
        Button mainActionButton = (Button) screen.getView()
                .findViewById(R.id.registration_account_recovery_main_action);
        Button optionalActionButton = (Button) screen.getView()
                .findViewById(R.id.registration_account_recovery_optional_action);
        Font lightFont = Font.LIGHT;
        Font regularFont = Font.REGULAR;
        // Posts an empty StepTitleEvent on the default EventBus for this step.
        EventBus.getDefault().post(new StepTitleEvent(""));
        messageView.setText(RegistrationUiUtils.fromHtml(accountRecovery.getMessage()));
        // An external redirect opens the target outside of the registration flow
        boolean openExternally = !TextUtils.isEmpty(accountRecovery.getPrimaryActionBehavior())
                && "redirect_external".equals(accountRecovery.getPrimaryActionBehavior());
        // For example, the behavior "redirect_external" gives a plain ACTION_VIEW intent on the
        // target. An empty, null or other behavior gives a SafeIntent bound to appContext that
        // also carries the user's email under "EMAIL".
        Intent intent;
        if (openExternally) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(accountRecovery.getTarget()));
        } else {
            intent = new SafeIntent(screen.appContext, Uri.parse(accountRecovery.getTarget()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("EMAIL", accountRecovery.getUserEmail());
        }
        mainActionButton.setText(accountRecovery.getPrimaryActionLabel());
        // The same openExternally flag decides in the listener whether an unresolvable intent is
        // reported.
        mainActionButton.setOnClickListener(
                new AccountRecoveryClickListener(screen, accountRecovery, intent, openExternally));
        optionalActionButton.setText(accountRecovery.getOptionalActionLabel());
        // The optional button gets a KindClickListener bound to this screen and the same recovery
        // data.
        optionalActionButton.setOnClickListener(new KindClickListener(screen, accountRecovery, 8));
        screen.trackEvent(accountRecovery.getAccountRecoveryViewTrack());
        ((RegistrationScreen) screen.stepListener).onStepLoaded();
        TextView msgTextView = (TextView) ((AccountRecoveryFragmentScreen) presenter.getView()).getView()
                .findViewById(R.id.registration_account_recovery_message);
        // The text is read back from the view, so the announcement uses the rendered HTML text
        // rather than the raw markup.
        msgTextView.announceForAccessibility(msgTextView.getText());
    }
}
