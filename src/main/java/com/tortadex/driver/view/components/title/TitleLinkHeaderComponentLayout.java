package com.tortadex.driver.view.components.title;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.title.TitleHeaderComponentDataDTO;
import com.tortadex.driver.model.components.title.TitleHeaderLinkComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.PlaceHolderUtil;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

/**
 * Component Layout for title with a link
 */
public class TitleLinkHeaderComponentLayout extends ConstraintLayout implements ComponentBinder {

	/**
	 * Header title.
	 */
	public TextView titleView;

	/**
	 * Header subtitle.
	 */
	public TextView subtitleView;

	/**
	 * Creates an instance of {@link TitleLinkHeaderComponentLayout}.
	 *
	 * @param context context where the component is displayed
	 */
	public TitleLinkHeaderComponentLayout(final android.content.Context context) {
		this(context, null);
	}

	/**
	 * Creates an instance of {@link TitleLinkHeaderComponentLayout}.
	 *
	 * @param context context where the component is displayed
	 * @param attrs   attributes to be stored in the view
	 */
	public TitleLinkHeaderComponentLayout(final android.content.Context context, final android.util.AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates an instance of {@link TitleLinkHeaderComponentLayout}.
	 *
	 * @param context  context where the component is displayed
	 * @param attrs    attributes to be stored in the view
	 * @param defStyle default style to be applied
	 */
	public TitleLinkHeaderComponentLayout(final android.content.Context context, final android.util.AttributeSet attrs,
	                                      final int defStyle) {
		super(context, attrs, defStyle);

		// Set up view
		LayoutInflater.from(context).inflate(R.layout.melidriver_component_header_link, this);

		// Width matches the parent and height wraps the content, with the large margin on left and
		// right only.
		final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int margin = (int) getContext().getResources().getDimension(R.dimen.melidriver_layout_margin_large);
		lp.setMargins(margin, 0, margin, 0);
		setLayoutParams(lp);

		// This should not be visible by default, if the component wants to display its contents
		// then, it should set the visibility to VISIBLE;
		setVisibility(GONE);
	}

	@Override
	public final void bind(final ComponentDTO component) {
		// Throws ClassCastException if the component is not a TitleHeaderLinkComponentDTO.
		final TitleHeaderLinkComponentDTO titleHeaderComponent = (TitleHeaderLinkComponentDTO) component;
		// Null data only hides the view; titleView and subtitleView keep their previous values,
		// null if never bound with data.
		if (titleHeaderComponent.data == null) {
			// There is no configuration and this component is not visible.
			setVisibility(GONE);
		} else {
			// There is valid configuration and this component is visible by default.
			setVisibility(VISIBLE);

			// Throws ClassCastException if the data is not a TitleHeaderComponentDataDTO.
			final TitleHeaderComponentDataDTO headerData = titleHeaderComponent.data;

			// The views are looked up only here, so the getters and setTitleViewVisibility depend
			// on a prior bind with non-null data.
			titleView = findViewById(R.id.melidriver_component_header_title);
			ViewUtils.setHtmlText(titleView, headerData.getTitle());

			subtitleView = findViewById(R.id.melidriver_component_header_subtitle);
			// Only the subtitle goes through placeholder replacement; the title is set as HTML
			// exactly as given.
			final String subtitleText = PlaceHolderUtil.replaceIfNeeded(getContext(), headerData.getSubtitle());
			ViewUtils.setHtmlText(subtitleView, subtitleText);

			final TextView textLink = findViewById(R.id.melidriver_component_header_link);
			// The link is set up again with the data's action on every bind that has data.
			ClickableViewUtils.setUpClickableView(textLink, headerData.getAction());

			// A null or empty color keeps the current background, including one set by an earlier
			// bind. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
			if (!TextUtils.isEmpty(headerData.getBackgroundColor())) {
				setBackgroundColor(Color.parseColor(headerData.getBackgroundColor()));
			}
		}
	}

	/**
	 * Get View that corresponds to the title.
	 *
	 * @return title view.
	 */
	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * Get View that corresponds to the subtitle.
	 *
	 * @return subtitle view.
	 */
	public TextView getSubtitle() {
		return subtitleView;
	}

	/**
	 * Changes the title view's visibility.
	 *
	 * @param visibility the new visibility status.
	 */
	public void setTitleViewVisibility(final int visibility) {
		// Throws NullPointerException unless bind has run with non-null data.
		titleView.setVisibility(visibility);
	}

}
