/*
 * Shows a signature header made of a title, a subtitle and an action view. The constructor
 * inflates the header layout into this view and caches the three child views; bind then fills them
 * from the component data, replacing placeholders in the texts and wiring the action's click
 * behaviour, or hides all three when there is no data.
 */
package com.tortadex.driver.view.components.conciliation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.deliveredheader.ConciliationSignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.ConciliationSignatureHeaderComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.PlaceHolderUtil;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;

public class ConciliationSignatureHeaderComponentLayout
    extends ConstraintLayout
    implements ComponentBinder {

  public TextView titleView;
  public TextView subtitleView;
  public TextView actionView;

  public ConciliationSignatureHeaderComponentLayout(final Context context) {
    this(context, null);

  }

  public ConciliationSignatureHeaderComponentLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);


  }

  public ConciliationSignatureHeaderComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.melidriver_component_signature_header, this);
    // Full width, with a height that wraps the inflated content.
    setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

    // Looked up once here so that each call to bind can reuse them.
    titleView = findViewById(R.id.melidriver_signature_header_title);
    subtitleView = findViewById(R.id.melidriver_signature_header_subtitle);
    actionView = findViewById(R.id.melidriver_signature_header_action);

  }

  @Override
  public final void bind(final ComponentDTO component) {
    // The cast throws ClassCastException for any other component type.
    ConciliationSignatureHeaderComponentDataDTO data = ((ConciliationSignatureHeaderComponentDTO)component).data;
    if (data == null) {
      titleView.setVisibility(GONE);
      subtitleView.setVisibility(GONE);
      actionView.setVisibility(GONE);
    } else {
      // Placeholders are resolved against the context before the texts reach the views.
      String title = PlaceHolderUtil.replaceIfNeeded(getContext(), data.getTitle());
      String subtitle = PlaceHolderUtil.replaceIfNeeded(getContext(), data.getSubtitle());
      ViewUtils.setText(titleView, title);
      ViewUtils.setText(subtitleView, subtitle);
      ActionComponentDataDTO actionData = data.getAction();
      // The action view is set up from the nested action data rather than from the header's own
      // title and subtitle fields.
      ClickableViewUtils.setUpClickableView(
          actionView,
          actionData);
    }
  }
}
