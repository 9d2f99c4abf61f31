/*
 * Renders a floating action button for a step component. bind casts the component and passes it to
 * renderData, which picks a floating or regular layout from the data type, inflates it into this
 * view, shows the view and wires the button's click behaviour. Events can later show or hide the
 * view through a posted ComponentVisibilityRunnable, or enable and disable the button. Unlike
 * ActionComponentLayout, no enabled state is saved or restored.
 */
package com.tortadex.driver.view.components.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.FloatingActionComponentDTO;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.components.event.actions.ChangeEnableStatusAction;
import com.tortadex.driver.model.components.event.actions.ChangeVisibilityAction;
import com.tortadex.driver.model.components.event.actions.OnEventActionDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentEventListener;

public class FloatingActionComponentLayout extends LinearLayout implements
    ComponentBinder, ComponentEventListener {

  public static final int DEFAULT_KIND = 0;

  /**
   * Null until renderData inflates a layout; the enable branch of onEventOccurred needs it.
   */
  public AppCompatButton button;

  public FloatingActionComponentLayout(final Context context) {
    this(context, null);
  }

  public FloatingActionComponentLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FloatingActionComponentLayout(final Context context, final AttributeSet attrs,
                                       final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    setGravity(Gravity.BOTTOM);
    // Hidden until renderData receives non-null data.
    setVisibility(GONE);
  }

  public final void renderData(FloatingActionComponentDTO componentDTO) {
    // componentDTO itself must be non-null; null data hides the view and leaves any old children
    // in place.
    if (componentDTO.data == null) {
      setVisibility(GONE);
      return;
    }

    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View linearLayout;

    // Without a type the regular primary action layout is used
    Integer actionLayout = R.layout.melidriver_action_primary;
    String type = componentDTO.data.getType();
    if (type != null) {
        // Any non-null type other than "tertiary_button", for example "secondary_button", gets the
        // floating primary layout.
        actionLayout = type.equals("tertiary_button")
            ? R.layout.melidriver_floating_action_tertiary
            : R.layout.melidriver_floating_action_primary;

    }
    // Drops the previous button before the new layout is inflated.
    removeAllViews();
    linearLayout = layoutInflater.inflate(actionLayout, this);
    button = linearLayout.findViewById(R.id.melidriver_action_button);


    findViewById(R.id.melidriver_shadow_top);

    setVisibility(VISIBLE);

    ClickableViewUtils.setUpClickableView(button, componentDTO.data);
  }

  @Override
  public final void bind(final ComponentDTO componentDTO) {
    // Throws ClassCastException for any component that is not a FloatingActionComponentDTO.
    renderData((FloatingActionComponentDTO) componentDTO);
  }

  @Override
  public void onEventOccurred(final ComponentObservedEventDTO event) {
    OnEventActionDTO ev = event.getAction();
    if (ev == null) {
      return;
    }

    if (ev instanceof ChangeVisibilityAction) {
      // Only the exact string "visible" shows the view; any other value hides it.
      boolean visibility = ((ChangeVisibilityAction) event.getAction()).value.getVisibility().equals("visible");
      // Kind 1 makes the runnable cast this view to FloatingActionComponentLayout, and the zero
      // delay defers the change to the message queue.
      postDelayed(new ComponentVisibilityRunnable(this, visibility, 1), 0);
    } else if (ev instanceof ChangeEnableStatusAction) {
      boolean status =  ((ChangeEnableStatusAction) ev).value.getEnable();
      button.setClickable(status);
      button.setEnabled(status);
    }
  }
}
