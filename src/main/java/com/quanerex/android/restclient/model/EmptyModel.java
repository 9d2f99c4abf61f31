package com.quanerex.android.restclient.model;

/**
 * Response state that carries nothing.
 */
public final class EmptyModel extends ResponseState {

    public EmptyModel() {
        super();
    }
}
