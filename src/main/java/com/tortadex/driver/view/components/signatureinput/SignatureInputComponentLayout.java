package com.tortadex.driver.view.components.signatureinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO;
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.PlaceHolderUtil;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentOutputSource;

/**
 * Responsible for adding a view to receive signatures.
 */
public class SignatureInputComponentLayout extends ConstraintLayout implements ComponentBinder, ComponentOutputSource {

	/**
	 * Signature view where signature can be drawn.
	 */
	public SignatureInputDrawView drawView;

	/**
	 * Placeholder of the view, appears until user touches the sign area.
	 */
	public TextView placeholder;

	/**
	 * Component data
	 */
	public SignatureInputComponentDataDTO data;

	/**
	 * Event posted by the component.
	 */
	public ComponentPostedEventDTO postedEvent;

	/**
	 * String representing the output
	 */
	public String output;

	/**
	 * Creates an instance of {@link SignatureInputComponentLayout}.
	 *
	 * @param context context in which the component is displayed
	 */
	public SignatureInputComponentLayout(final Context context) {
		this(context, null);
	}

	/**
	 * Creates an instance of {@link SignatureInputComponentLayout}.
	 *
	 * @param context context in which the component is displayed
	 * @param attrs   attributes to be stored in the view
	 */
	public SignatureInputComponentLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates an instance of {@link SignatureInputComponentLayout}.
	 *
	 * @param context  context in which the component is displayed
	 * @param attrs    attributes to be stored in the view
	 * @param defStyle default style to be applied
	 */
	public SignatureInputComponentLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// The layout must be inflated into this view before the lookups below, or both fields
		// would be null.
		LayoutInflater.from(context).inflate(R.layout.melidriver_component_signature_input, this);

		// Set up view
		placeholder = findViewById(R.id.melidriver_signature_placeholder);
		drawView = findViewById(R.id.melidriver_component_signature_input_view);
		// The behavior is attached during construction, so the draw view can reach this layout on
		// its very first touch.
		drawView.setBehavior(getSignatureBehavior());

		final int padding = (int) getResources().getDimension(R.dimen.melidriver_layout_margin_large);
		// Only horizontal padding is applied; top and bottom stay at zero.
		setPadding(padding, 0, padding, 0);
	}

	@Override
	public final void bind(final ComponentDTO component) {
		// Throws ClassCastException if the component is not a SignatureInputComponentDTO.
		final SignatureInputComponentDTO signatureInputComponent = (SignatureInputComponentDTO) component;
		data = signatureInputComponent.data;
		// When the data carries no event, postedEvent stays null and the first touch neither hides
		// the placeholder nor sends a touch event.
		postedEvent = data.getEventToPost();
		// The placeholder text goes through placeholder replacement before it is shown.
		final String placeholderText = PlaceHolderUtil.replaceIfNeeded(getContext(), data.getPlaceholder());
		ViewUtils.setText(placeholder, placeholderText);
	}

	@Override
	public String getOutput() {
		// Null until something assigns output.
		return output;
	}

	/**
	 * Build the {@link SignatureBehavior} object which handles signature behavior.
	 *
	 * @return built {@link SignatureBehavior}.
	 */
	public SignatureBehavior getSignatureBehavior() {
		return new SwitchingCallback(this, 2);
	}
}
