/*
 * Shows a header with a title, a subtitle and an action view, filled from a
 * SignatureHeaderComponentDTO. The constructor inflates the layout into this view and caches the
 * three child views. bind then fills them: a null data object hides all three, otherwise the title
 * and subtitle pass through PlaceHolderUtil before ViewUtils sets them, and ClickableViewUtils
 * wires the action.
 */
package com.tortadex.driver.view.components.deliveredheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.PlaceHolderUtil;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class SignatureHeaderComponentLayout extends ConstraintLayout implements ComponentBinder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;

    public SignatureHeaderComponentLayout(Context context) {
        this(context, null);
    }

    public SignatureHeaderComponentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureHeaderComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(context)
                .inflate(R.layout.melidriver_component_signature_header, this);

        // Every constructor path makes the view fill its parent's width and wrap its height.
        setLayoutParams(new ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        titleView = findViewById(R.id.melidriver_signature_header_title);
        subtitleView = findViewById(R.id.melidriver_signature_header_subtitle);
        actionView = findViewById(R.id.melidriver_signature_header_action);
    }

    @Override
    public void bind(final ComponentDTO componentDTO) {
        // The cast assumes a SignatureHeaderComponentDTO; any other ComponentDTO subtype throws
        // ClassCastException here.
        final SignatureHeaderComponentDataDTO data = ((SignatureHeaderComponentDTO)componentDTO).data;

        // A missing data object hides all of the header's content instead of showing empty text.
        if(data == null){
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
            actionView.setVisibility(GONE);
        }else{
            final String title = PlaceHolderUtil.replaceIfNeeded(getContext(), data.getTitle());
            final String subtitle = PlaceHolderUtil.replaceIfNeeded(getContext(), data.getSubtitle());

            ViewUtils.setText(titleView, title);
            ViewUtils.setText(subtitleView, subtitle);

            final ActionComponentDataDTO action = data.getAction();
            ClickableViewUtils.setUpClickableView(actionView, action);
        }

    }
}
