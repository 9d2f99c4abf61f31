/*
 * Serializable wrapper around a single response string, set once through the constructor and
 * exposed by a getter and toString.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class ChallengeResponse implements Serializable {

    private static final long serialVersionUID = -2004745586532873938L;
    private final String response;

    public ChallengeResponse(final String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ChallengeResponse{" +
                "response='" + response + '\'' +
                '}';
    }

    public String getResponse() {
        return response;
    }
}
