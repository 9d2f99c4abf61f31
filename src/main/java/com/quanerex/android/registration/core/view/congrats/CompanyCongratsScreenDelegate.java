/*
 * Shows the company version of the congratulation screen inside the registration congrats
 * container. The base constructor first binds the title, message and main button through bindView.
 * This constructor then swaps in a store icon, shows a submessage and a "complete later" button,
 * and points both buttons at CongratsButtonClickListener with type 0 or 1. Because the base
 * constructor runs first, the plain finishOrNavigate listener that bindView sets on the main
 * button is overwritten here.
 */
package com.quanerex.android.registration.core.view.congrats;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.CompanyCongrats;

import de.greenrobot.event.EventBus;

public final class CompanyCongratsScreenDelegate extends CongratsScreenDelegate {

    public final CompanyCongrats companyCongrats;
    public final EventBus eventBus;

    public CompanyCongratsScreenDelegate(Activity activity, CompanyCongrats companyCongrats) {
        // The base constructor calls bindView before companyCongrats is assigned, so binding reads
        // the base congrats field, which holds the same object.
        super(activity, companyCongrats, activity.findViewById(R.id.registration_congrats_container));
        this.companyCongrats = companyCongrats;
        eventBus = EventBus.getDefault();
        ImageView companyCongratsScreenUserIcon = view.findViewById(R.id.registrationCongratsScreenUserIcon);
        companyCongratsScreenUserIcon
            .setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.registration_store_congrats_icon));

        TextView submessageTextView = view.findViewById(R.id.submessageTextView);
        submessageTextView.setVisibility(View.VISIBLE);
        submessageTextView.setText(companyCongrats.getSubmessage());

        Button completeLaterButton = view.findViewById(R.id.registration_congrats_screen_complete_later_button);
        completeLaterButton.setVisibility(View.VISIBLE);
        completeLaterButton.setText(companyCongrats.getOptionalActionLabel());
        // Type 0 tracks the "complete fiscal data later" event and then finishes or moves to the
        // next step.
        completeLaterButton.setOnClickListener(new CongratsButtonClickListener(this, 0));

        Button getItButton = view.findViewById(R.id.registration_congrats_screen_get_it_button);
        // This replaces the listener that bindView attached, so a tap now tracks an event and
        // posts a redirect before calling finishOrNavigate.
        getItButton.setOnClickListener(new CongratsButtonClickListener(this, 1));
    }

    @Override
    public String toString() {
        return "CompanyCongratsScreenDelegate{" +
            "context=" + context +
            ", view=" + view +
            ", congrats=" + companyCongrats +
            ", listener=" + listener +
            ", isShown=" + isShown +
            '}';
    }
}
