package com.tortadex.driver.view.components.timertitle;

import android.os.CountDownTimer;
import android.view.View;

import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDataDTO;
import com.quanerex.android.registration.core.view.custom.feedback.FeedbackViewDelegate;

import de.greenrobot.event.EventBus;

/**
 * Implementation of {@link CountDownTimer} for {@link TimerTitleHeaderComponentLayout}
 * and for showing a {@link FeedbackViewDelegate} message when finished.
 */
public final class TimerTitleCountDownTimer extends CountDownTimer  {

	/**
	 * Kind of countdown: 0 updates the timer title, any other value shows the feedback message.
	 */
	public final int type;

	/**
	 * Layout that this countdown is applied to, or the message text to show.
	 */
	public final Object target;

	/**
	 * Timer title data model, or the feedback delegate that shows the message.
	 */
	public final Object data;

	/**
	 * Creates an instance of {@link TimerTitleCountDownTimer}.
	 *
	 * @param millisInFuture    The number of millis in the future from the call
	 *                          to {@link #start()} until the countdown is done and
	 *                          {@link #onFinish()} is called.
	 * @param layout            layout that this countdown is applied.
	 * @param data              ({@link TimerTitleHeaderComponentDataDTO})
	 */
	public TimerTitleCountDownTimer(final long millisInFuture,
	                                final TimerTitleHeaderComponentLayout layout,
	                                final TimerTitleHeaderComponentDataDTO data) {
		// Ticks every 1000 ms, so a 5000 ms countdown updates the title roughly once per second.
		super(millisInFuture, 1000);
		// Type 0 keeps the layout in target and the title data in data; the casts in onTick and
		// onFinish depend on this pairing.
		this.type = 0;
		this.target = layout;
		this.data = data;
	}

	/**
	 * Creates an instance of {@link TimerTitleCountDownTimer} that shows a feedback message when finished.
	 *
	 * @param delegate          feedback delegate that shows the message.
	 * @param millisInFuture    The number of millis in the future from the call
	 *                          to {@link #start()} until the countdown is done.
	 * @param countDownInterval interval between ticks.
	 * @param text              message to show.
	 */
	public TimerTitleCountDownTimer(final FeedbackViewDelegate delegate,
	                                final long millisInFuture,
	                                final long countDownInterval,
	                                final CharSequence text) {
		super(millisInFuture, countDownInterval);
		// Type 1 keeps the text in target and the delegate in data, the reverse roles of type 0.
		this.type = 1;
		this.data = delegate;
		this.target = text;
	}

	@Override
	public void onTick(final long timer) {
		switch (type) {
			case 0:
				((TimerTitleHeaderComponentLayout) target).updateTitle(timer, (TimerTitleHeaderComponentDataDTO) data);
				return;
			// Feedback countdowns ignore ticks and act only when finished.
			default:
				return;
		}
	}

	@Override
	public void onFinish() {
		switch (type) {
			case 0:
				((TimerTitleHeaderComponentLayout) target).updateTitle(0, (TimerTitleHeaderComponentDataDTO) data);
				EventBus.getDefault().post(((TimerTitleHeaderComponentDataDTO) data).getEventToPost());
				return;
			default:
				final FeedbackViewDelegate delegate = (FeedbackViewDelegate) data;
				final CharSequence text = (CharSequence) target;
				// Alpha starts at zero, so the message becomes visible fully transparent before
				// the posted runnable runs.
				delegate.feedbackText.setAlpha(0.0F);
				delegate.feedbackText.setText(text);
				delegate.feedbackText.setVisibility(View.VISIBLE);
				// Even with zero delay the runnable runs on a later pass of the message loop,
				// after the text and visibility are set.
				delegate.feedbackText.postDelayed(new androidx.constraintlayout.helper.widget.TargetKindRunnable(delegate, 20), 0L);
				return;
		}
	}
}
