/*
 * Lays out the signature screen's components in a linear container. Signature inputs stretch to
 * fill the free space, action buttons get large margins and are added non-interactive, and other
 * components keep their own params. While adding a signature header, it builds receiverInfo from
 * the header's title and subtitle; the activity later passes this value to the presenter. The
 * toolbar is titleless and flat with a colored back arrow, and receiverInfo survives saving and
 * restoring state.
 */
package com.tortadex.driver.step.signature.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDataDTO;
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.action.ActionComponentLayout;

public final class SignatureStepHandler extends FlowViewController {

    /**
     * Null until a header component is added or state is restored; if several headers are added,
     * the last one wins.
     */
    public String receiverInfo;

    public SignatureStepHandler(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.melidriver_activity_signature;
    }

    @Override
    public final boolean hasCollapsingToolbar() {
        return false;
    }

    @Override
    public final void updateToolbar(StepDTO step) {
        super.updateToolbar(step);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared and elevation set to zero, so the bar shows no text and no
            // shadow.
            actionBar.setTitle(null);
            actionBar.setElevation(0.0F);
            ViewUtils.addArrowWithColor(R.color.melidriver_arrow_expanded, activity, actionBar);
        }
    }

    @Override
    public final void addViewToLayout(ComponentDTO data, View view) {

        if (data instanceof SignatureInputComponentDTO) {
            // A size of 0 with weight 1 lets the input take all space left over by siblings
            // without weight.
            LinearLayout.LayoutParams
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
        } else if (data instanceof ActionComponentDTO) {
            int margin = (int) activity.getResources().getDimension(R.dimen.melidriver_layout_margin_large);
            LinearLayout.LayoutParams
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, margin, margin);
            ((ActionComponentLayout) view).setInteractive(false);
            view.setLayoutParams(layoutParams);
        }

        // Every component is added, including those matched by neither branch, which keep the
        // layout params they already had.
        getComponentContainer().addView(view);

        if (data instanceof SignatureHeaderComponentDTO) {
            final SignatureHeaderComponentDTO signatureHeaderComponentDTO = (SignatureHeaderComponentDTO) data;
            final String title = signatureHeaderComponentDTO.data.getTitle();
            final String subtitle = signatureHeaderComponentDTO.data.getSubtitle();
            // Example: title "Receiver" and subtitle "Door 3" give "Receiver Door 3"; a null
            // subtitle gives "Receiver " with a trailing space, and string concatenation turns a
            // null title into "null".
            receiverInfo = title + " " + (subtitle == null ? "" : subtitle);
        }
    }

    @Override
    public final ViewGroup getComponentContainer() {
        // Looked up on each call, so it works only after the activity layout holding this id has
        // been inflated.
        return (LinearLayout) activity.findViewById(R.id.melidriver_container);
    }

    @Override
    public final void saveState(Bundle outState) {
        super.saveState(outState);
        // restoreState reads back with the same key string, so the two must stay identical.
        outState.putString("recieverInfo", receiverInfo);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Becomes null if the bundle lacks the key.
        receiverInfo = savedInstanceState.getString("recieverInfo");
    }
}
