/*
 * Renders one action button for a step component and keeps its enabled state across view state
 * saves. bind unwraps the component's data and hands it to renderData, which picks a button layout
 * from the data's type, inflates it, wires the click behaviour and applies the enabled flag. Later
 * events can show or hide the view through a posted ComponentVisibilityRunnable, or toggle the
 * button directly. onSaveInstanceState records the button's enabled flag, and renderData prefers
 * that recorded flag over the one in the data.
 */
package com.tortadex.driver.view.components.action;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.tortadex.driver.R;
import com.tortadex.driver.base.view.components.StatefulView;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.components.event.actions.ChangeEnableStatusAction;
import com.tortadex.driver.model.components.event.actions.ChangeVisibilityAction;
import com.tortadex.driver.model.components.event.actions.OnEventActionDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentEventListener;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

public class ActionComponentLayout
    extends LinearLayout
    implements ComponentBinder, ComponentEventListener, StatefulView {

  /**
   * Set only in onSaveInstanceState; while it is non-null, renderData takes the enabled flag from
   * it instead of from the data, so a later render keeps the last saved state.
   */
  public ActionComponentSavedState savedState;

  /**
   * Kind value that makes ComponentVisibilityRunnable treat its target as an
   * ActionComponentLayout.
   */
  public static final int DEFAULT_KIND = 0;

  /**
   * Null until renderData has run, and setInteractive needs it.
   */
  public AppCompatButton button;

  public ActionComponentLayout(final Context context) {
    this(context, null);
  }

  public ActionComponentLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ActionComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setOrientation(VERTICAL);
    setGravity(Gravity.BOTTOM);
    // Starts hidden; only renderData with non-null data or a visibility event makes it visible.
    setVisibility(GONE);

    // Full width and wrapping height, with equal horizontal margins, a larger bottom margin and no
    // top margin, all read from dimension resources.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);

    int marginBottom = (int) getResources().getDimension(R.dimen.melidriver_layout_margin_xl);
    int marginHorizontal = (int) getResources().getDimension(R.dimen.melidriver_layout_margin_large);
    layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, marginBottom);

    setLayoutParams(layoutParams);

    // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view.
    setSaveEnabled(true);
  }

  /**
   * Enables/disables the clickable area.
   *
   * @param interactive enabled state.
   */
  public final void setInteractive(final boolean interactive) {
    // Requires a rendered button; clickable and enabled are always switched together.
    this.button.setClickable(interactive);
    this.button.setEnabled(interactive);
  }

  /**
   * Null data hides the view and returns before removeAllViews, so any earlier button stays as a
   * child.
   */
  public final void renderData(final ActionComponentDataDTO data) {
    if (data == null) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);

    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View linearLayout;

    // The primary layout is the fallback for a null type and for any type string not matched
    // below.
    Integer actionLayout = R.layout.melidriver_action_primary;

    if (data.getType() != null) {

      // The type string is first mapped to a code and the code then to a layout; an unknown string
      // keeps -1, which no case matches, so "primary_button" stays on the primary layout while
      // "error_button" becomes 3 and selects the error layout.
      Integer buttonType = -1;
      switch (data.getType()) {
        case "secondary_button":
          buttonType = 1;
          break;
        case "tertiary_button":
          buttonType = 2;
          break;
        case "error_button":
          buttonType = 3;
          break;
        case "tooltip_button":
          buttonType = 4;
          break;
        case "congrats_button":
          buttonType = 5;
          break;
      }

      switch (buttonType) {
        case 1:
          actionLayout = R.layout.melidriver_action_secondary;
          break;
        case 2:
          actionLayout = R.layout.melidriver_action_tertiary;
          break;
        case 3:
          actionLayout = R.layout.melidriver_action_error;
          break;
        case 4:
          actionLayout = R.layout.melidriver_action_tooltip;
          break;
        case 5:
          actionLayout = R.layout.melidriver_action_congrats;
          break;
      }
    }

    // Clears the button from any earlier render before the new layout is inflated into this view.
    this.removeAllViews();
    linearLayout = layoutInflater.inflate(actionLayout, this);
    button = linearLayout.findViewById(R.id.melidriver_action_button);
    ClickableViewUtils.setUpClickableView(button, data);

    if (savedState == null) {
      this.setInteractive(data.getEnabled());
    } else {
      this.setInteractive(savedState.enabled);
    }
    // Removes every child and then re-adds only this button.
    this.removeAllViews();
    this.addView(button);

  }

  @Override
  public final void bind(final ComponentDTO componentDTO) {
    // Assumes an ActionComponentDTO whose data is an ActionComponentDataDTO; any other type throws
    // ClassCastException.
    ComponentDataDTO data = ((ActionComponentDTO) componentDTO).data;
    if (data == null) {
      setVisibility(GONE);
    } else {
      renderData((ActionComponentDataDTO) data);
    }
  }

  @Override
  public void onEventOccurred(final ComponentObservedEventDTO event) {
    OnEventActionDTO ev = event.getAction();
    if (ev == null) {
      return;
    }

    if (ev instanceof ChangeVisibilityAction) {
      // Only the exact string "visible" shows the view; every other value hides it.
      boolean visibility = ((ChangeVisibilityAction) event.getAction()).value.getVisibility().equals("visible");
      // A zero delay still defers the change to the view's message queue rather than applying it
      // during event dispatch.
      postDelayed(new ComponentVisibilityRunnable(this, visibility, DEFAULT_KIND), 0);
    } else if (ev instanceof ChangeEnableStatusAction) {
      // Enable changes apply at once and need a rendered button.
      setInteractive(((ChangeEnableStatusAction) ev).value.getEnable());
    }
  }

  @Override
  public final void onRestoreInstanceState(final Parcelable state) {
    try {
      // Only a local copy is used, so the savedState field is not updated here; a null state skips
      // both the superclass restore and the enable update.
      ActionComponentSavedState savedState = (ActionComponentSavedState) state;
      if (savedState != null) {
        super.onRestoreInstanceState(savedState.getSuperState());

        // Re-applies the saved flag, so the button must already exist.
        this.setInteractive(savedState.enabled);
      }
    } catch (IllegalArgumentException exception) {
      CrashReporter.reportWithContext("DUPLICATED_ID", "Component id is duplicated",
          new TrackableException("Component tag: " + getTag())
      );
      throw exception;
    }
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    // With no rendered button nothing new is stored, so the earlier saved state, or null if there
    // is none, is returned.
    if (button != null) {
      this.savedState = new ActionComponentSavedState(superState, button.isEnabled());
    }

    return this.savedState;
  }
}
