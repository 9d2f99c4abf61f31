/*
 * Each field is final and set once in the constructor. The fields are protected rather than
 * private, so a subclass such as RegiV0Congrats can read them directly and only has to add its
 * own.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;

/**
 * The congrats screen at the end of a registration: title, message, the label of its action and
 * the track sent when it shows.
 */
@Model
public class Congrats implements Serializable {

    /**
     * Changing this id makes congrats objects serialized under the old id fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = -1598042385402936176L;

    protected final String title;
    protected final String message;
    protected final String actionLabel;
    protected final Track congratsViewTrack;

    public Congrats(final String title, final String message, final String actionLabel, final Track congratsViewTrack) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.congratsViewTrack = congratsViewTrack;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public Track getCongratsViewTrack() {
        return congratsViewTrack;
    }

    /**
     * Prints every field. The track goes through its own toString, and a null title appears as
     * title='null', so a missing text can be told apart from an empty one.
     */
    @Override
    public String toString() {
        return "Congrats{title='" + title + "', message='" + message + "', actionLabel='" + actionLabel
                + "', congratsViewTrack=" + congratsViewTrack + '}';
    }
}
