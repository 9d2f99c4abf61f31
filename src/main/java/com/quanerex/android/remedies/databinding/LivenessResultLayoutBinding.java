/*
 * Wraps the liveness result screen: inflate creates its tree without a parent, bind looks up each
 * view by id once, and the constructor keeps them as final fields for callers to fill. The polling
 * part and the result part sit in two separate containers. The three texts are held as fields of
 * their own, next to those containers.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * Binding of iv_activity_liveness_result: the polling status with its title, and the result
 * (figure, description and subtitle) shown once the check has an answer.
 */
public final class LivenessResultLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout ivLivenessPollingStatusContainer;

    /**
     * Bound to the polling title id, so it belongs to the polling status part, not to the result.
     */
    public final AndesTextView titleText;

    public final LinearLayout ivLivenessResultContainer;

    public final RelativeLayout ivLivenessResultFigureContainer;

    /**
     * This and subtitleText come from the result ids, alongside the result figure container.
     */
    public final AndesTextView descriptionText;

    public final AndesTextView subtitleText;

    public LivenessResultLayoutBinding(RelativeLayout rootView, LinearLayout ivLivenessPollingStatusContainer,
                                       AndesTextView titleText, LinearLayout ivLivenessResultContainer,
                                       RelativeLayout ivLivenessResultFigureContainer,
                                       AndesTextView descriptionText, AndesTextView subtitleText) {
        this.rootView = rootView;
        this.ivLivenessPollingStatusContainer = ivLivenessPollingStatusContainer;
        this.titleText = titleText;
        this.ivLivenessResultContainer = ivLivenessResultContainer;
        this.ivLivenessResultFigureContainer = ivLivenessResultFigureContainer;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
    }

    public static LivenessResultLayoutBinding inflate(LayoutInflater inflater) {
        // Detached inflation, so the caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.iv_activity_liveness_result, null, false));
    }

    public static LivenessResultLayoutBinding bind(View view) {
        // The root must be a RelativeLayout or this cast throws ClassCastException. Any missing id
        // leaves its field null.
        return new LivenessResultLayoutBinding((RelativeLayout) view,
            (LinearLayout) view.findViewById(R.id.iv_liveness_polling_status_container),
            (AndesTextView) view.findViewById(R.id.iv_liveness_polling_title),
            (LinearLayout) view.findViewById(R.id.iv_liveness_result_container),
            (RelativeLayout) view.findViewById(R.id.iv_liveness_result_figure_container),
            (AndesTextView) view.findViewById(R.id.iv_liveness_result_description),
            (AndesTextView) view.findViewById(R.id.iv_liveness_result_subtitle));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
