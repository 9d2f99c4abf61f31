/*
 * A loading view that is hidden at first and fills its layout from a loading resource. On bind it
 * shows the component's text as HTML, or hides itself again when the component carries no data.
 */
package com.tortadex.driver.view.components.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.loading.LoadingComponentDTO;
import com.tortadex.driver.model.components.loading.LoadingComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class LoadingComponentLayout extends ConstraintLayout implements ComponentBinder {

    public LoadingComponentLayout(Context context) {
        this(context, null);
    }

    public LoadingComponentLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with this view as its root, so its children become children of this
     * view. The view starts GONE, so nothing shows until a bind brings data.
     */
    public LoadingComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.melidriver_component_loading, this);
        setVisibility(GONE);

        // These are RelativeLayout params, so the centering rule and side margins only take effect
        // inside a RelativeLayout parent. getDimension returns pixels as a float and the cast
        // truncates it, so 24.6 becomes 24.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final int margin = (int) context.getResources().getDimension(R.dimen.melidriver_layout_margin_xl);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public final void bind(final ComponentDTO component) {
        // A component of any other type throws ClassCastException here.
        final LoadingComponentDTO loadingComponentDTO = (LoadingComponentDTO) component;
        // Null data hides the view even if an earlier bind made it visible.
        if (loadingComponentDTO.data == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            final TextView textView = findViewById(R.id.melidriver_loading_component_text);
            ViewUtils.setHtmlText(textView, loadingComponentDTO.data.getText());
        }
    }

}
