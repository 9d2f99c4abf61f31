/*
 * Holds the shared state of a button loading animation, which the step listeners read and change
 * directly through its public fields. It looks up the progress bar, icon, circle, reveal view,
 * text and containers inside the given view. When the context implements AnimationCallback, it
 * keeps that context as the listener to notify. It also owns the step-0 listener that the other
 * steps reuse to end the sequence.
 */
package com.quanerex.android.registration.core.view.custom.animation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortadex.driver.R;

/**
 * The delegate in charge of managing a button loading animation.
 */
public final class LoadingAnimationDelegate
{

    /**
     * Reset to false by the final step listener once it has notified the callback.
     */
    public boolean cancelBackButton;
    public final Context context;
    public ProgressBar progressBar;
    public final View viewParent;
    public ImageView icon;
    public ImageView circle;
    public View reveal;
    public TextView text;
    public View loadingContainer;
    /** The steps the loading covers; shown again once a step is rendered. */
    public View stepContainer;
    public View lastClickedButton;
    /**
     * Null when the context does not implement AnimationCallback; the step listeners then end
     * without notifying anyone.
     */
    public AnimationCallback listener;
    public ObjectAnimator animator;
    /**
     * When true, steps 1 and 0 skip the circle morph and icon fade and notify the callback as soon
     * as step 1 ends.
     */
    public boolean isShortAnimation;
    public int startY;
    /**
     * Created once per delegate. It is added to the morph animator at the end of step 1, or called
     * directly by step 1 in the short mode.
     */
    public final ProgressAnimationListener resultAnimFinishListener = new ProgressAnimationListener(this, 0);

    public LoadingAnimationDelegate(Context context, View view)
    {
        super();
        this.context = context;
        if (context instanceof AnimationCallback)
        {
            listener = (AnimationCallback) context;
        }
        viewParent = view;
        // findViewById returns null for an id absent from the given view, and the listeners use
        // these fields without null checks.
        progressBar = (ProgressBar)view.findViewById(R.id.registration_loading_progress);
        icon = (ImageView)view.findViewById(R.id.registration_loading_icon);
        circle = (ImageView)view.findViewById(R.id.registration_loading_circular);
        reveal = view.findViewById(R.id.registration_loading_reveal);
        text = (TextView)view.findViewById(R.id.registration_loading_text);
        loadingContainer = view.findViewById(R.id.registration_loading_container);
        stepContainer = view.findViewById(R.id.registration_screen_steps_container);
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("BombAnimationDelegate{cancelBackButton=")).append(cancelBackButton).append(", context=").append(context).append(", progressBar=").append(progressBar).append(", viewParent=").append(viewParent).append(", icon=").append(icon).append(", circle=").append(circle).append(", reveal=").append(reveal).append(", text=").append(text).append(", loadingContainer=").append(loadingContainer).append(", lastClickedButton=").append(lastClickedButton).append(", listener=").append(listener).append(", animator=").append(animator).append(", isShortAnimation=").append(isShortAnimation).append(", startY=").append(startY).append(", resultAnimFinishListener=").append(resultAnimFinishListener).append('}').toString();
    }
}
