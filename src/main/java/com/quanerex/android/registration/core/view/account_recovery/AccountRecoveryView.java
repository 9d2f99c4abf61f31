package com.quanerex.android.registration.core.view.account_recovery;

import com.quanerex.android.uicomponents.mvp.ViewContract;

/**
 * Contract of {@link AccountRecoveryFragmentScreen}
 */
public interface AccountRecoveryView extends ViewContract {
}
