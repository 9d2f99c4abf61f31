/*
 * A full-width image block with an optional HTML caption, bound from an ImageComponentDTO through
 * the ComponentBinder bind method. The view starts hidden and becomes visible only when the DTO's
 * data is non-null. The caption is hidden when its text is null or empty, and the image is set by
 * id through ViewUtils in either case.
 */
package com.tortadex.driver.view.components.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.image.ImageComponentDTO;
import com.tortadex.driver.model.components.image.ImageComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class ImageComponentLayout extends ConstraintLayout implements ComponentBinder
{
	public ImageComponentLayout(final Context context) {
		this(context, null);
	}

	public ImageComponentLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(getContext()).inflate(R.layout.melidriver_component_image, this);
		// Full width, with a height that wraps the image and caption.
		setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	@Override
	public final void bind(final ComponentDTO component)
	{
		// Any other ComponentDTO subtype fails here with a ClassCastException.
		final ImageComponentDTO imageComponent = (ImageComponentDTO) component;
		if (imageComponent.data == null)
		{
			setVisibility(GONE);
		} else
		{
			setVisibility(VISIBLE);
			final ImageView imageView = findViewById(R.id.melidriver_image_component_imageview);
			final TextView textView = findViewById(R.id.melidriver_image_component_title);
			final String imageId = imageComponent.data.getImageId();
			final String text = imageComponent.data.getText();
			// Toggling visibility in both branches clears a caption left hidden or shown by an
			// earlier bind on the same view.
			if (TextUtils.isEmpty(text)) {
				textView.setVisibility(GONE);
			} else {
				textView.setVisibility(VISIBLE);
				ViewUtils.setHtmlText(textView, text);
			}
            // The image is set even when the caption is hidden.
            ViewUtils.setImageById(imageView, imageId);
		}
	}
}
