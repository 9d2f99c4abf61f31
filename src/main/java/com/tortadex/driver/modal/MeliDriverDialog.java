/*
 * Shows a dialog with a title, subtitle and primary and secondary buttons, filled from
 * ModalContentData passed in the arguments. onCreate restores a dialog key that is saved again in
 * onSaveInstanceState and reported with every closed event. When the content has an action, the
 * dialog registers on the EventBus so that an ActionComponentDataDTO closes it. It unregisters in
 * onStop and registers again in onStart. Closing through either button, the close control or the
 * action posts a DialogClosedEventAdapter.
 */
package com.tortadex.driver.modal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.modal.ModalContentData;
import com.tortadex.driver.tracking.PageEventTracker;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;
import com.quanerex.android.ui.font.Font;
import com.quanerex.android.ui.widgets.MeliDialog;

import de.greenrobot.event.EventBus;

/**
 * Dialog featuring a title, a subtitle and primary and secondary buttons.
 */
public class MeliDriverDialog extends MeliDialog implements View.OnClickListener {

  public static final int DEFAULT_INDEX = 0;
  public TextView subtitleView;

  /**
   * Event posted through EventBus when the user dismisses the dialog.
   */
  public interface OnDialogClosedEvent {
    /**
     * @return the tag of the dialog fragment.
     */
    String getDialogTag();

    /**
     * @return the key identifying the dialog
     */
    String getDialogKey();
  }

  public Button primaryButton;
  /**
   * Read from the arguments in onCreate. onStart and onViewCreated dereference it, so the
   * arguments must carry it.
   */
  public ModalContentData contentData;
  /**
   * Taken from the arguments on first creation and from the saved state after recreation, so it
   * stays the same across configuration changes.
   */
  public String dialogKey;

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("MeliDriverDialog{");
    sb.append("contentData=").append(contentData);
    sb.append(", dialogKey='").append(dialogKey).append('\'');
    sb.append('}');
    return sb.toString();
  }

  @Override
  public final int getContentLayoutId() {
    return R.layout.melidriver_dialog;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contentData = getArguments().getParcelable("DIALOG_CONTENT_DATA");
    if (savedInstanceState == null) {
      dialogKey = getArguments().getString("DIALOG_KEY");
    } else {
      dialogKey = savedInstanceState.getString("DIALOG_KEY");
    }
  }

  @Override
  public final View.OnClickListener getCloseClickListener() {
    return this;
  }

  /**
   * The close control only posts the closed event here, and this method does not call dismiss.
   */
  @Override
  public final void onClick(View v) {
    postDialogClosedEvent();
  }

  /**
   * Unregisters first, so a second action event cannot post the closed event again before the
   * dialog goes away.
   */
  public void onEvent(ActionComponentDataDTO event) {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    postDialogClosedEvent();
    dismiss();
  }

  public final void postDialogClosedEvent() {
    EventBus.getDefault().post(new DialogClosedEventAdapter(this));
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putString("DIALOG_KEY", dialogKey);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registers again after a stop when an action exists. The isRegistered check avoids a double
    // registration after onViewCreated has already registered.
    if (contentData.getAction() != null && !EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public final void onStop() {
    // Unregistering here means action events arriving while the dialog is stopped are not
    // delivered to it.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onStop();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView dialogTitle = (TextView) view.findViewById(R.id.melidriver_dialog_title);

    final Context context = getContext();
    final int textStyleID;
    // Landscape always uses the regular style. Otherwise a missing or empty subtitle picks the
    // no-subtitle title style, and a subtitle picks the bold style.
    if ((context != null) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      textStyleID = R.style.melidriver_text_Regular_XMedium_DarkGrey;
    } else if (TextUtils.isEmpty(contentData.getSubtitle())) {
      textStyleID = R.style.melidriver_dialog_no_subtitle_title_style;
    } else {
      textStyleID = R.style.melidriver_text_Bold_Semi_XLarge;
    }

    dialogTitle.setTextAppearance(textStyleID);
    final Font font = Font.LIGHT;
    ViewUtils.setText(dialogTitle, contentData.getTitle());

    subtitleView = (TextView) view.findViewById(R.id.melidriver_dialog_subtitle);

    final String dialogSubtitle = contentData.getSubtitle();
    ViewUtils.setText(subtitleView, dialogSubtitle);

    primaryButton = (Button) view.findViewById(R.id.melidriver_dialog_primary_button);
    primaryButton.setText(contentData.getPrimaryActionText());

    // Without an action, the primary button just closes the dialog like the secondary one. With an
    // action, the click is set up from the action, its tracks start, and the dialog listens for
    // the action event.
    if (contentData.getAction() == null) {
      primaryButton.setOnClickListener(new DialogButtonListener(this, DEFAULT_INDEX));
    } else {
      EventBus.getDefault().register(this);
      ClickableViewUtils.setUpClickableView(primaryButton, contentData.getAction());
      final PageEventTracker pageEventTracker = new PageEventTracker();
      pageEventTracker.startEventTracking(getContext(), contentData.getAction().getTracks());
    }

    Button secondaryActionBt = (Button) view.findViewById(R.id.melidriver_dialog_secondary_button);

    final String secondaryActionText = contentData.getSecondaryActionText();
    secondaryActionBt.setOnClickListener(new DialogButtonListener(this, 1));
    ViewUtils.setText(secondaryActionBt, secondaryActionText);

    final int leftMargin = 0;
    final int rightMargin = 0;

    // The top margin depends on the subtitle view's visibility after its text is set: xxl when it
    // is GONE, xl otherwise. Left and right are always 0 and bottom is the small margin.
    int topMargin = (int) (subtitleView.getVisibility() == View.GONE ?
            getResources().getDimension(R.dimen.melidriver_layout_margin_xxl) :
            getResources().getDimension(R.dimen.melidriver_layout_margin_xl)
    );

    int bottomMargin = (int) getResources().getDimension(R.dimen.melidriver_layout_margin_small);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
    lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    primaryButton.setLayoutParams(lp);
  }


}
