package com.quanerex.android.action.bar.behavior.internal;

/**
 * Holds the object a behaviour hands its work to: the action bar controller for the header
 * behaviours, and for other callers the data source, service provider or repository they wrap.
 * Callers read {@link #delegate} and cast it to what they put in.
 */
public class BehaviorDelegate {

    public final Object delegate;

    public BehaviorDelegate() {
        this(null);
    }

    public BehaviorDelegate(final Object delegate) {
        this.delegate = delegate;
    }
}
