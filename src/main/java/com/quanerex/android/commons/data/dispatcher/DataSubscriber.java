package com.quanerex.android.commons.data.dispatcher;

/** A {@link Subscriber} under the name its callers use. */
public interface DataSubscriber extends Subscriber {
}
