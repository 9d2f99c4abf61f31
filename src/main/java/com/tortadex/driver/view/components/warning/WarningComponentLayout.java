/*
 * Custom ConstraintLayout that shows a warning made of an image and a line of text. The
 * three-argument constructor inflates the warning layout into this view and sets full-width,
 * wrap-content params with horizontal and bottom margins read from dimension resources. It also
 * applies the warning background color and starts hidden. bind then fills the image and text from
 * a WarningComponentDTO and shows the view, or hides it when the DTO has no data.
 */
package com.tortadex.driver.view.components.warning;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.warning.WarningComponentDTO;
import com.tortadex.driver.model.components.warning.WarningComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class WarningComponentLayout extends ConstraintLayout implements ComponentBinder {

    public WarningComponentLayout(Context context, AttributeSet attrs, int defStyleAttr)  {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.melidriver_component_warning, this);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        Resources resources = context.getResources();
        // getDimension returns pixels as a float, and the cast truncates them, so 16.7 becomes 16.
        int marginHorizontal = (int) resources.getDimension(R.dimen.melidriver_layout_margin_large);
        int marginBottom = (int) resources.getDimension(R.dimen.melidriver_component_detail_row_components_space);

        layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, marginBottom);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(getResources().getColor(R.color.melidriver_warning_component_background));
        // Hidden until a component with data is bound
        this.setVisibility(GONE);

    }

    public WarningComponentLayout(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public WarningComponentLayout(Context context) {
        this(context, null);
    }


    @Override
    public final void bind(ComponentDTO component) {
        // The cast requires a WarningComponentDTO; any other ComponentDTO subtype throws
        // ClassCastException.
        WarningComponentDTO componentDTO = (WarningComponentDTO)component;
        // Setting GONE here also hides a view that an earlier bind with data made visible.
        if(componentDTO.data == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // The views are looked up in the inflated layout on every bind rather than cached.
            ImageView warningImage = findViewById(R.id.melidriver_warning_component_imageview);
            TextView warningText = findViewById(R.id.melidriver_warning_component_textview);
            WarningComponentDataDTO data = componentDTO.data;

            String imageId = data.getImageId();
            String text = data.getText();
            ViewUtils.setText(warningText, text);
            ViewUtils.setImageById(warningImage, imageId);
        }
    }
}
