/*
 * Shows scanned labels as a bottom-sheet panel: a header line, a toggle icon and a RecyclerView
 * backed by ScannedLabelsAdapter. addLabel, removeLabel and setLabels edit the adapter's shared
 * list directly and notify it. addLabel and showError show a green or red message in the header,
 * then post a ScannedLabelsTask that restores the count header or slides the panel away after 2
 * seconds. toggleList switches the sheet between collapsed and expanded through the
 * BottomSheetBehavior fetched in onAttachedToWindow, resizes the header, logs an event and
 * notifies a weakly held listener.
 */
package com.tortadex.driver.step.scanner.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.KindScrollListener;
import com.tortadex.android.components.ui.modal.ViewClickHandler;
import com.tortadex.driver.R;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.tortadex.driver.tracking.PageEventTracker;
import com.quanerex.android.ui.font.Font;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScannedLabelsView extends ConstraintLayout {

    /**
     * The ScannedLabelsTask mode that slides the panel away when the list is empty.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * Held weakly, so the view does not keep the listener alive. If the listener is collected,
     * callbacks are silently skipped.
     */
    public WeakReference<ScannedLabelsListener> listener;
    public Guideline guideline;
    public View separator;
    public View toggleView;
    public TextView header;
    public ScannedLabelsAdapter adapter;
    public int colorGreen;
    public int colorRed;
    public int colorBlack;
    /**
     * Stays null until the view is attached to a window, and toggleList does nothing while it is
     * null.
     */
    public BottomSheetBehavior sheetBehavior;
    /**
     * Set to true by addLabel and recomputed only by setLabels, so it stays true after removeLabel
     * empties the list. showError reads it to decide whether the panel may disappear.
     */
    public boolean hasLabels;
    public boolean enabledDelete;

    public ScannedLabelsView(Context context) {
        this(context, null);
    }

    public ScannedLabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannedLabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children to this ConstraintLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.melidriver_label_scanned_list, this);
        setBackgroundResource(R.color.melidriver_background);

        colorBlack = ContextCompat.getColor(getContext(), R.color.ui_meli_black);
        colorGreen = ContextCompat.getColor(getContext(), R.color.ui_meli_green);
        colorRed = ContextCompat.getColor(getContext(), R.color.ui_meli_red);

        guideline = findViewById(R.id.melidriver_label_scanned_list_guideline);
        separator = findViewById(R.id.melidriver_label_scanned_line_separator);
        toggleView = findViewById(R.id.melidriver_label_scanned_list_toggle);
        header = findViewById(R.id.melidriver_label_scanned_list_header);
        RecyclerView recyclerView = findViewById(R.id.melidriver_label_scanned_list_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScannedLabelsAdapter();
        // enabledDelete still has its default of false here. setEnabledDelete later updates only
        // the adapter flag, not this RecyclerView.
        recyclerView.setEnabled(enabledDelete);
        recyclerView.setAdapter(adapter);
        // The panel starts hidden and only appears once addLabel, setLabels with a non-empty list,
        // or showError makes it visible.
        setVisibility(GONE);
        View shadowView = findViewById(R.id.melidriver_scanned_label_shadow);
        recyclerView.addOnScrollListener(new KindScrollListener(this,layoutManager,shadowView,1));
    }

    public void setListener(ScannedLabelsListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Appends to the end of the list, so the insert position is the new size minus one. A list of
     * 2 becomes 3 and position 2 is reported.
     */
    public final void addLabel(QRLabelDataDTO qrLabelDataDTO) {
        setVisibility(VISIBLE);
        toggleView.setVisibility(VISIBLE);

        ((List) adapter.items).add(qrLabelDataDTO);
        adapter.notifyItemInserted(((List) adapter.items).size() - 1);
        // The header briefly shows the scanned code in green with the success icon. The mode-1
        // task posted below puts the count back after 2000 ms.
        header.setText(qrLabelDataDTO.getFormattedLabel(getContext()));
        header.setTextColor(colorGreen);
        header.setCompoundDrawablesWithIntrinsicBounds(R.drawable.melidriver_delivery_ok_image_dynamic, 0, 0, 0);
        postDelayed(new ScannedLabelsTask(this,1), 2000);
        hasLabels = true;
    }

    /**
     * indexOf uses equals, so only the first equal label is removed. An unknown label leaves the
     * list unchanged, but the header is still refreshed.
     */
    public final void removeLabel(QRLabelDataDTO qrLabelDataDTO) {
        int index = ((List) adapter.items).indexOf(qrLabelDataDTO);
        if (index >= 0) {
            ((List) adapter.items).remove(index);
            adapter.notifyItemRemoved(index);
        }
        updateHeader();
    }

    /**
     * labels must not be null. The list contents are copied into the adapter's own list, and
     * hasLabels then simply mirrors whether the list was non-empty.
     */
    public final void setLabels(List<QRLabelDataDTO> labels) {
        if (labels.isEmpty()) {
            setVisibility(GONE);
            toggleView.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            toggleView.setVisibility(VISIBLE);
        }
        ((List) adapter.items).clear();
        ((List) adapter.items).addAll(labels);
        // A whole-set notify is used because the contents are replaced at once rather than edited
        // item by item.
        adapter.notifyDataSetChanged();
        updateHeader();
        hasLabels = getVisibility() == VISIBLE;
    }

    /**
     * The count picks the plural form and fills its placeholder, so 3 gives the "other" form with
     * 3 inserted. Html.fromHtml renders any markup in the resource. This also clears the colour
     * and icon left by addLabel or showError.
     */
    public final void updateHeader() {
        int count = adapter.getItemCount();
        String message = getResources().getQuantityString(R.plurals.melidriver_label_scanned_amount, count, count);
        header.setText(Html.fromHtml(message));
        header.setTextColor(colorBlack);
        header.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Rotates about the view's own centre over 300 ms. Fill-after keeps the end angle, so the
     * toggle stays pointing the new way.
     */
    public final void rotateView(View view, float from, int to) {
        Animation rotateAnimation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * The header turns red with the failure icon at once. What happens 2 seconds later depends on
     * whether any label was ever shown.
     */
    public final void showError(String message) {
        setVisibility(VISIBLE);
        header.setTextColor(colorRed);
        header.setText(message);
        header.setCompoundDrawablesWithIntrinsicBounds(R.drawable.melidriver_delivery_fail_image_dynamic, 0, 0, 0);
        // With no rows and no earlier labels, the toggle is hidden and the mode-0 task slides the
        // panel away. Otherwise the mode-1 task restores the count header.
        if(adapter.getItemCount() < 1 && !hasLabels) {
            toggleView.setVisibility(GONE);
            postDelayed(new ScannedLabelsTask(this,INITIAL_STATE), 2000);
        }else{
            postDelayed(new ScannedLabelsTask(this,1), 2000);
        }
    }

    /**
     * Does nothing before the view is attached, since sheetBehavior is still null. Only the
     * collapsed state leads to expanding; any other state, including expanded, collapses the
     * sheet.
     */
    public final void toggleList() {
        if (sheetBehavior != null) {
            String trackVariable = QRTracker.getInstance().getBasePath();
            if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // Moving the guideline to the expanded offset enlarges the header area before the
                // sheet state changes.
                params.guideBegin = getResources().getDimensionPixelSize(R.dimen.melidriver_scanned_label_expanded_size);
                guideline.setLayoutParams(params);
                TextViewCompat.setTextAppearance(header, R.style.ProximaNova_Regular_XLarge);
                Font font = Font.REGULAR;
                rotateView(toggleView, 0, 180);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // The event path is the tracker's base path with "view_list" appended.
                TrackDTO trackDTO = TrackDTO.newEventTrack("VIEW_LIST", null, null, trackVariable + "view_list", null, QRTracker.getInstance().expiryKey);
                new PageEventTracker().startEventTracking(getContext(), trackDTO);
                if (listener != null && listener.get() != null) {
                    listener.get().onExpanded();
                }
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // Collapsing mirrors the expand branch: the peek-size guideline, smaller text, the
                // toggle rotated back from 180 to 0, and a CLOSE_LIST event.
                params.guideBegin = getResources().getDimensionPixelSize(R.dimen.melidriver_scanned_label_peek_size);
                guideline.setLayoutParams(params);
                TextViewCompat.setTextAppearance(header, R.style.ProximaNova_Regular_XSmall);
                Font font = Font.REGULAR;
                rotateView(toggleView, 180, 0);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                TrackDTO trackDTO = TrackDTO.newEventTrack("CLOSE_LIST", null, null, trackVariable + "close_list", null, QRTracker.getInstance().expiryKey);
                new PageEventTracker().startEventTracking(getContext(), trackDTO);
                if (listener != null && listener.get() != null) {
                    listener.get().onCollapsed();
                }
            }
            // Runs after either branch, so any success or error message still in the header is
            // replaced by the count.
            updateHeader();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's parent is a
        // CoordinatorLayout whose layout params carry a BottomSheetBehavior. Attaching elsewhere
        // therefore fails here.
        sheetBehavior = BottomSheetBehavior.from(this);
        setOnClickListener(new ViewClickHandler(this, 4));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Limit the sheet to 80% of the available height.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // For example, a 2000 px height spec caps the panel at 1600 px. The cap is set before
        // super.onMeasure so it applies to this measure pass.
        setMaxHeight((int) Math.round(size * 0.8));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the flag and copies it to the adapter's enableDelete field.
     */
    public void setEnabledDelete(boolean enabledDelete) {
        this.enabledDelete = enabledDelete;
        if (adapter != null) {
            adapter.enableDelete = enabledDelete;
        }
    }

}
