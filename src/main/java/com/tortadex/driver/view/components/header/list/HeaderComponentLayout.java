/*
 * A vertical header banner that shows a plain-text title, an optional segmented delivery progress
 * bar and a clickable link, bound from a HeaderComponentDTO. It starts hidden. bind casts the
 * component and passes it to bindData, which reveals the banner only when data is present.
 * setupProgressBar writes directly into the DeliveryProgressComponent's public fields
 * (packageCount, progress, statusLabel, animate, maxPackages) and rebuilds its line container of
 * ProgressBarView segments, so this class depends on how that component lays out its fields.
 */
package com.tortadex.driver.view.components.header.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.header.list.HeaderComponentDTO;
import com.tortadex.driver.model.components.header.list.HeaderComponentDataDTO;
import com.tortadex.driver.model.components.progress.ProgressBarDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.progressbar.DeliveryProgressComponent;
import com.tortadex.driver.view.components.progressbar.ProgressBarView;


public class HeaderComponentLayout extends LinearLayout implements ComponentBinder {

	public TextView titleView;
	public TextView linkView;

	public HeaderComponentLayout(final Context context) {
		this(context, null);
	}

	public HeaderComponentLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_header, this);
		titleView = findViewById(R.id.melidriver_component_header_title);
		linkView = findViewById(R.id.melidriver_component_header_link);
        int horizontalNumber = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_large);
        int verticalNumber = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_xl);
		setPadding(horizontalNumber, verticalNumber, horizontalNumber, verticalNumber);
        setBackgroundColor(ContextCompat.getColor(context, R.color.melidriver_header_background));
		setOrientation(VERTICAL);
		setVisibility(GONE);
	}

	public final void bindData(final HeaderComponentDTO headerComponent) {
		if (headerComponent.data == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			final HeaderComponentDataDTO headerComponentData = headerComponent.data;
			ViewUtils.setText(titleView, headerComponentData.getTitle());
			// The progress component is looked up again on each bind rather than kept in a field.
			final DeliveryProgressComponent progressBar = findViewById(R.id.melidriver_component_header_progress);
			setupProgressBar(headerComponentData, progressBar);
			ClickableViewUtils.setUpClickableView(linkView, headerComponentData.getAction());
		}
	}

	@Override
	public final void bind(ComponentDTO component) {
		bindData((HeaderComponentDTO) component);
	}

	public void setTitleViewVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	private void setupProgressBar(@NonNull final HeaderComponentDataDTO headerComponentData, @NonNull final DeliveryProgressComponent progressBar) {
		final ProgressBarDataDTO progressData = headerComponentData.getProgressBar();
		if (progressData != null) {
			progressBar.setVisibility(VISIBLE);
			int total = progressData.getSize();
			int completed = progressData.getCompleted();
			progressBar.statusLabel = progressData.getText();
			// The bars count as drawn only if the container has children and an earlier pass
			// stored a nonzero package count.
			boolean alreadyDrawn = progressBar.getLinesContainer().getChildCount() != 0 && progressBar.packageCount != 0;
			boolean changed = total != progressBar.packageCount || completed != progressBar.progress;
			// Rebuild the bars only when nothing is drawn yet or the values changed
			if (!alreadyDrawn || changed) {
				progressBar.packageCount = Math.max(total, 0);
				// Negative totals become 0, and completed is clamped into 0..total; for example
				// total 5 with completed 7 stores progress 5, and completed -2 stores 0. Because
				// changed compares the raw inputs with these clamped values, an out-of-range
				// completed count triggers a rebuild on every bind.
				progressBar.progress = Math.max(0, Math.min(completed, total));
				progressBar.getLinesContainer().removeAllViews();
				progressBar.getLinesContainer().setVisibility(VISIBLE);
				int segments = progressBar.packageCount;
				// Too many segments are shown as one continuous bar
				if (segments > progressBar.maxPackages) {
					ProgressBarView singleBar = progressBar.progressBar = progressBar.createProgressBar(false, 0);
					// When animating, the fill is left to the runnable posted below rather than
					// set here.
					if (!progressBar.animate) {
						singleBar.setProgress(progressBar.progress * 100 / progressBar.packageCount);
					}
					progressBar.getLinesContainer().addView(progressBar.progressBar);
				} else {
					for (int i = 0; i < segments; i++) {
						// Unless animating, segments with an index below progress are created
						// filled. Every segment except the last gets the extra-small spacing as
						// its second argument; for example with 4 packages, indices 0 to 2 get the
						// spacing and index 3 gets 0.
						ProgressBarView segment = progressBar.createProgressBar(!progressBar.animate && i < progressBar.progress,
								i >= progressBar.packageCount - 1 ? 0
								: progressBar.getContext().getResources()
								.getDimensionPixelOffset(R.dimen.melidriver_xsmall_spacing));
						progressBar.getLinesContainer().addView(segment);
					}
				}
				if (progressBar.animate) {
					// Posted to the view's message queue, so it runs only after this bind has
					// returned and the new children are attached.
					progressBar.post(new androidx.constraintlayout.helper.widget.TargetKindRunnable(progressBar, 9));
				}
			}
			// The title is refreshed on every bind, even when the bars were not rebuilt. The
			// ${completed} placeholder becomes the clamped progress, so "${completed} delivered"
			// with progress 3 becomes "3 delivered".
			String titleTemplate = progressBar.statusLabel;
			String title = titleTemplate != null ? titleTemplate.replace("${completed}", String.valueOf(progressBar.progress)) : null;
			ViewUtils.setHtmlText(progressBar.getProgressTitle(), title);
		} else {
			// Without progress data only the progress component is hidden, and the title and link
			// are still bound.
			progressBar.setVisibility(GONE);
		}
	}

}
