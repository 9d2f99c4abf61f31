/*
 * Shows a dialog built from a ModalDTO's components, then validates and saves what the user
 * entered when its events arrive. onCreate reads the modal data, and onViewCreated builds one view
 * per id in the component order, tagging each view with its component id. validateComponents and
 * saveOutputs later find those views by that tag. The onEvent handlers decide whether to validate,
 * save, dismiss and post follow-up events, and a blocking modal is only dismissed by its action
 * and confirm paths. dismiss stops and destroys the component lifecycles, unregisters from the
 * EventBus and posts a dismissed event that says whether the modal was blocking.
 */
package com.tortadex.driver.modal;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tortadex.driver.R;
import com.tortadex.driver.manager.LifecycleDispatcher;
import com.tortadex.driver.model.MarginDTO;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.action.ConfirmModalActionDTO;
import com.tortadex.driver.model.components.action.DeepLinkActionDTO;
import com.tortadex.driver.model.components.constraints.ConstraintsProvider;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.step.ComponentBaseDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.view.LifecycleCallbacks;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentOutputSource;
import com.tortadex.driver.view.components.ComponentLayoutFactory;
import com.tortadex.driver.view.components.ValidatableComponentOutput;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;
import com.quanerex.android.ui.widgets.MeliDialog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentsModal extends MeliDialog {
  /**
   * Keyed by a component's match constraint value. The first failing component for a key stores
   * its own output here, a later failing component with the same key is checked against that
   * stored value with acceptsValue, and the entry is removed once accepted.
   */
  public final HashMap pendingOutputs = new HashMap();
  /**
   * Holds weak references to the component views that take lifecycle callbacks, so the dispatcher
   * does not keep those views alive. dismiss drives them through onStop and onDestroy.
   */
  public LifecycleDispatcher lifecycleManager = new LifecycleDispatcher();
  public ModalDTO modalData;
  /**
   * Created in onCreate and filled by saveOutputs with output name to entered value. The confirm
   * handler reads it to choose which event to post.
   */
  public HashMap outputs;
  /**
   * Set while views are built: true once any component declares margins, which then stops the
   * default container margins being applied.
   */
  public boolean hasMargins;


  @Override
  public final int getContentLayoutId() {
    return R.layout.melidriver_default_modal;
  }

  /**
   * Validate all components in modal and show error to the user.
   *
   * @return true if has invalid components
   */
  public final boolean validateComponents() {
    // Only components whose data is a ConstraintsProvider are checked. Each one's view is looked
    // up by the component id set as its tag in onViewCreated.
    ModalDTO modal = modalData;
    boolean hasErrors = false;
    if (modal != null && modal.getComponents() != null) {
      for (ComponentBaseDTO component : modal.getComponents().values()) {
        if (component.data instanceof ConstraintsProvider) {
          String matchConstraintValue = component.getId();
          View view = getView().findViewWithTag(matchConstraintValue);
          boolean isValid = false;
          if (view instanceof ValidatableComponentOutput) {
            ValidatableComponentOutput outputComponent = (ValidatableComponentOutput) view;
            isValid = outputComponent.validate();
            if (!isValid) {
              String matchToValue = outputComponent.getMatchConstraintValue();
              if (pendingOutputs.containsKey(matchToValue)) {
                isValid = outputComponent.acceptsValue((String) pendingOutputs.get
                    (matchToValue));
              } else {
                pendingOutputs.put(matchToValue, outputComponent.getOutput());
              }
              if (isValid) {
                pendingOutputs.remove(matchToValue);
              }
            }
          } else {
            isValid = false;
          }
          hasErrors |= isValid;
        }
      }
    }
    return hasErrors;
  }

  /**
   * For each component whose data names an output, reads the entered value from its tagged view if
   * the view is a ComponentOutputSource. A non-empty value is saved to shared preferences and also
   * kept in outputs. Empty values are skipped, so an untouched field leaves no entry.
   */
  public final void saveOutputs() {
    ModalDTO modal = modalData;
    Collection<ComponentDTO> allComponents = null;
    if (modal != null && modal.getComponents() != null) {
      allComponents = modalData.getComponents().values();
    }
    if (allComponents != null) {
      for (ComponentBaseDTO component : allComponents) {
        if (!TextUtils.isEmpty(component.data.getOutput())) {
          String matchConstraintValue = component.getId();
          View view = getView().findViewWithTag(matchConstraintValue);
          String outputValue = null;
          if (view instanceof ComponentOutputSource) {
            outputValue = ((ComponentOutputSource) view).getOutput();
          }
          if (!TextUtils.isEmpty(outputValue)) {
            AbstractMap.SimpleEntry<String, String> output =
                new AbstractMap.SimpleEntry<>(component.data.getOutput(), outputValue);
            DriverSharedPreferences.saveOutput(getContext(), output);
            outputs.put(output.getKey(), output.getValue());
          }
        }
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments carrying the modal data under this key, and every handler and
    // onViewCreated dereference modalData afterwards.
    modalData = getArguments().getParcelable("DIALOG_CONTENT_DATA");
    // Recreated on each onCreate, so outputs from an earlier instance are not carried over.
    outputs = new HashMap();
  }

  /**
   * Acts only when validateComponents returns false. Outputs are saved before the events are
   * posted, so listeners of ModalOutputsSavedEvent see a filled outputs map. The modal stays open
   * if it is blocking, but an event is still posted.
   */
  public void onEvent(ConfirmModalActionDTO event) {
    if (!validateComponents()) {
      saveOutputs();
      if (!modalData.isBlocking()) {
        dismiss();
      }
      if (modalData.getEventToPost() != null &&
          outputs != null &&
          !outputs.isEmpty()) {
        EventBus.getDefault().post(new com.quanerex.android.melidata.behaviour.ModalOutputsSavedEvent(this));
      } else {
        EventBus.getDefault().post(new de.greenrobot.event.g(this, event, 21, null));
      }
    }
  }

  /**
   * dismiss runs before saveOutputs here, so outputs are saved from the views after the dismiss
   * call.
   */
  public void onEvent(OnActionTappedEvent event) {
    if (!modalData.isBlocking()) {
      dismiss();
    }
    saveOutputs();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // A blocking modal hides its close button and drops the container's touch listener, so it can
    // only be left through its own actions.
    if (modalData.isBlocking()) {
      final View closeButton = view.findViewById(R.id.ui_melidialog_close_button);
      if (closeButton != null) {
        closeButton.setVisibility(View.GONE);
      }
      final View container = view.findViewById(R.id.ui_melidialog_container);
      if (container != null) {
        container.setOnTouchListener(null);
      }
    }
    final ModalDTO modal = modalData;
    hasMargins = false;
    final Map<String, ComponentDTO> components = modal.getComponents();
    final List<String> componentsIds = modal.getComponentOrder();
    // With no components or no order, nothing is added and the container keeps its layout margins
    // untouched.
    if (components != null && !components.isEmpty() && componentsIds != null && !componentsIds.isEmpty()) {
      for (final String componentId : componentsIds) {
        // Ids in the order that have no matching component are skipped, as are components the
        // factory cannot build a view for.
        final ComponentDTO componentDTO = components.get(componentId);
        if (componentDTO != null) {
          final View componentView = ComponentLayoutFactory.instance.createView(getContext(), componentDTO);
          if (componentView == null) {
            continue;
          }
          if (componentView instanceof ComponentBinder) {
            ((ComponentBinder) componentView).bind(componentDTO);
          }
          // The tag is the component id that validateComponents and saveOutputs use with
          // findViewWithTag, and the generated id gives each added view a unique id.
          componentView.setTag(componentDTO.getId());
          componentView.setId(View.generateViewId());
          final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          final MarginDTO margins = componentDTO.data.getMargins();
          if (margins != null) {
            hasMargins = true;
            final Resources resources = getResources();
            // Left and right come from the margin's own dimens, and top and bottom from the dimen
            // chosen for their sizes.
            layoutParams.setMargins(
                (int) resources.getDimension(margins.getLeftMarginDimen()),
                (int) resources.getDimension(margins.getDimenForSize(margins.top)),
                (int) resources.getDimension(margins.getRightMarginDimen()),
                (int) resources.getDimension(margins.getDimenForSize(margins.bottom)));
          }
          ((ViewGroup) getView().findViewById(R.id.melidriver_default_container)).addView
              (componentView, layoutParams);
          // Views are added after the dialog already exists, so each lifecycle-aware component is
          // moved straight through create, start and resume before being tracked for dismiss.
          if (componentView instanceof LifecycleCallbacks) {
            final LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks) componentView;
            lifecycleCallbacks.onCreate(null);
            lifecycleCallbacks.onStart();
            lifecycleCallbacks.onResume();
            lifecycleManager.listeners.add(new WeakReference(lifecycleCallbacks));
          }
        }
      }
      // When no component set its own margins, the container gets the large margin on all four
      // sides instead.
      if (!hasMargins) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ViewGroup) getView().findViewById(R.id.melidriver_default_container)).getLayoutParams();
        final int margin = (int) getResources().getDimension(R.dimen.melidriver_layout_margin_large);
        lp.setMargins(margin, margin, margin, margin);
      }
    }
    // The base class runs only after all component views are in the container.
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Dismisses only when validation returns false and the modal asks to close on action press.
   * isVisible and isRemoving keep it from dismissing a modal that is hidden or already being
   * removed.
   */
  public void onEvent(ActionComponentDataDTO event) {
    if (!validateComponents()) {
      ModalDTO modal = modalData;
      if (modal != null && modal.isShouldDismissOnActionPress()) {
        if (isVisible() && !isRemoving()) {
          dismiss();
        }
      }
    }
  }

  /**
   * A deep link closes a non-blocking modal and leaves a blocking one open.
   */
  public void onEvent(DeepLinkActionDTO event) {
    if (!modalData.isBlocking()) {
      dismiss();
    }
  }

  @Override
  public final void dismiss() {
    super.dismiss();
    // Component views are stopped before being destroyed, matching the order they were started in.
    lifecycleManager.onStop();
    lifecycleManager.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // Listeners can tell the two cases apart by which singleton event they receive.
    if (modalData.isBlocking()) {
      EventBus.getDefault().post(BlockingModalDismissedEvent.INSTANCE);
    } else {
      EventBus.getDefault().post(ModalDismissedEvent.INSTANCE);
    }
  }
}
