/*
 * Presenter for the account recovery step, holding its AccountRecovery data and the host
 * StepListener. The fragment reads accountRecovery directly in onResume to bind its views. Because
 * accountRecovery is not final, it can be replaced after construction, and the next onResume shows
 * the new data.
 */
package com.quanerex.android.registration.core.view.account_recovery;

import com.quanerex.android.registration.core.model.AccountRecovery;
import com.quanerex.android.registration.core.view.StepListener;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;

public final class AccountRecoveryPresenter extends MvpPresenter<AccountRecoveryView> {

    public AccountRecovery accountRecovery;

    public final StepListener stepListener;

    public AccountRecoveryPresenter(AccountRecovery accountRecovery, StepListener stepListener) {
        this.accountRecovery = accountRecovery;
        this.stepListener = stepListener;
    }

    @Override
    public String toString() {
        return "AccountRecoveryPresenter{" + "accountRecovery=" + accountRecovery + ", stepListener=" + stepListener
                + '}';
    }
}
