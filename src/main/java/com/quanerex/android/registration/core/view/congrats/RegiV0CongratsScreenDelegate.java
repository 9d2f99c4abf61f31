/*
 * Congratulation screen for the v0 registration layout. bindView is replaced so that only a title
 * and a finish button are shown, in their own container. isRedirect reports true when the model
 * carries a redirect target, which makes finishOrNavigate finish with result 2 instead of
 * RESULT_OK.
 */
package com.quanerex.android.registration.core.view.congrats;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.RegistrationUiUtils;

import com.tortadex.driver.R;
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher;
import com.quanerex.android.registration.core.model.RegiV0Congrats;

import de.greenrobot.event.EventBus;

public final class RegiV0CongratsScreenDelegate extends CongratsScreenDelegate {

    /**
     * This initializer runs after the super constructor, which has already called bindView, so
     * eventBus is still null during binding.
     */
    public final EventBus eventBus = EventBus.getDefault();

    public ErrorSnackbarClickDispatcher finishListener;

    public RegiV0CongratsScreenDelegate(Activity activity, RegiV0Congrats congrats) {
        super(activity, congrats, activity.findViewById(R.id.registration_v0_congrats_container));
    }

    @Override
    public final void bindView() {
        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        isShown = true;

        TextView title = view.findViewById(R.id.registration_v0_congrats_title);
        Button finishButton = view.findViewById(R.id.registration_v0_congrats_finish_button);

        title.setText(RegistrationUiUtils.fromHtml(congrats.getTitle()));
        finishButton.setText(RegistrationUiUtils.fromHtml(congrats.getActionLabel()));
        // The dispatcher is kept in finishListener as well as attached to the button.
        finishButton.setOnClickListener(finishListener = new ErrorSnackbarClickDispatcher(this, 8));
    }

    @Override
    public final boolean isRedirect() {
        RegiV0Congrats congrats = (RegiV0Congrats) this.congrats;
        // A non-null redirect target is enough; an empty target still counts as a redirect.
        return congrats.getRedirectTarget() != null;
    }
}
