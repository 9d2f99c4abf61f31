package com.quanerex.android.restclient.model;

/**
 * Response state that carries nothing; the superclass receives null.
 */
public final class EmptyModel extends ResponseState {

    public EmptyModel() {
        super(null);
    }
}
