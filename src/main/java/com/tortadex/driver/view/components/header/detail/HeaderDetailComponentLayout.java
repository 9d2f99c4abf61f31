/*
 * A vertical, white-backed header card that inflates its own child layout and fills a title, a
 * subtitle, a description and a clickable link from a HeaderDetailComponentDTO. It starts hidden.
 * bind, the ComponentBinder entry point, casts the generic component and hands it to bindData,
 * which shows the card only when the DTO carries data. Callers can also get the title view, or
 * hide it on its own, while the card itself stays visible.
 */
package com.tortadex.driver.view.components.header.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDTO;
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class HeaderDetailComponentLayout extends LinearLayout implements ComponentBinder
{

	public TextView titleView;
	public TextView subtitleView;
	public TextView linkView;
	public TextView descriptionView;

	public HeaderDetailComponentLayout(final Context context)
	{
		this(context, null);
	}

	public HeaderDetailComponentLayout(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HeaderDetailComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Inflating into this view attaches the layout's children here, so the findViewById calls
		// below resolve against them and must come after it.
		LayoutInflater.from(context).inflate(R.layout.melidriver_component_header_detail, this);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_meli_white));
		titleView = findViewById(R.id.melidriver_component_header_detail_title);
		subtitleView = findViewById(R.id.melidriver_component_header_detail_subtitle);
		linkView = findViewById(R.id.melidriver_component_header_detail_link);
		descriptionView = findViewById(R.id.melidriver_component_header_detail_description);
		int horizontalNumber = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_large);
		int verticalNumber = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_xl);
		// Large margin left and right, extra-large margin on top, and no bottom padding.
		setPadding(horizontalNumber, verticalNumber, horizontalNumber, 0);
		setOrientation(VERTICAL);
		// Stays hidden until bindData receives non-null data.
		setVisibility(GONE);
	}

	public TextView getTitleView()
	{
		return titleView;
	}

	public final void bindData(final HeaderDetailComponentDTO headerComponent)
	{
		// A null data block hides the whole card, and the child views keep whatever text an
		// earlier bind gave them.
		if (headerComponent.data == null)
		{
			setVisibility(GONE);
		} else
		{
			setVisibility(VISIBLE);
			HeaderDetailComponentDataDTO headerComponentData = headerComponent.data;
			// Title, subtitle and description are rendered as HTML, while the link's text and
			// click behaviour come from the action through ClickableViewUtils.
			ViewUtils.setHtmlText(titleView, headerComponentData.getTitle());
			ViewUtils.setHtmlText(subtitleView, headerComponentData.getSubtitle());
			ViewUtils.setHtmlText(descriptionView, headerComponentData.getDescription());
			ClickableViewUtils.setUpClickableView(linkView, headerComponentData.getAction());
		}
	}

	@Override
	public final void bind(ComponentDTO component)
	{
		// Any other ComponentDTO subtype fails here with a ClassCastException.
		bindData((HeaderDetailComponentDTO) component);
	}

	/**
	 * Changes only the title view, and the card's own visibility is still driven by bindData.
	 */
	public void setTitleViewVisibility(int visibility)
	{
		titleView.setVisibility(visibility);
	}
}
