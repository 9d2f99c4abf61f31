/*
 * Extends Congrats with a submessage, an optional action label, a URI target action label and two
 * tracking entries for completing fiscal data now or later. The title, message, action label and
 * view track are handed to the Congrats constructor. toString reads those inherited fields
 * directly alongside the fields declared here.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

@Model
public class CompanyCongrats extends Congrats {
    private static final long serialVersionUID = 5108382058911132331L;
    private final String submessage;
    private final String optionalActionLabel;
    private final String uriTargetActionLabel;
    private final Track actionCompleteFiscalDataLaterEventTrack;
    private final Track actionCompleteFiscalDataEventTrack;

    /**
     * Arguments are positional, and their order is the reverse of the field order:
     * uriTargetActionLabel comes before optionalActionLabel, and the fiscal data event track comes
     * before the later one. Swapped Strings or Tracks therefore still compile.
     */
    public CompanyCongrats(final String title,
                           final String message,
                           final String submessage,
                           final String actionLabel,
                           final String uriTargetActionLabel,
                           final String optionalActionLabel,
                           final Track congratsViewTrack,
                           final Track actionCompleteFiscalDataEventTrack,
                           final Track actionCompleteFiscalDataLaterEventTrack) {
        // Java requires super to run first; it stores the shared fields that toString later reads.
        super(title, message, actionLabel, congratsViewTrack);
        this.submessage = submessage;
        this.uriTargetActionLabel = uriTargetActionLabel;
        this.optionalActionLabel = optionalActionLabel;
        this.actionCompleteFiscalDataEventTrack = actionCompleteFiscalDataEventTrack;
        this.actionCompleteFiscalDataLaterEventTrack = actionCompleteFiscalDataLaterEventTrack;
    }

    public Track getActionCompleteFiscalDataEventTrack() {
        return actionCompleteFiscalDataEventTrack;
    }

    public Track getActionCompleteFiscalDataLaterEventTrack() {
        return actionCompleteFiscalDataLaterEventTrack;
    }

    public String getOptionalActionLabel() {
        return optionalActionLabel;
    }

    public String getSubmessage() {
        return submessage;
    }

    @Override
    public String toString() {
        return "CompanyCongrats{" +
                "submessage='" + submessage + '\'' +
                ", optionalActionLabel='" + optionalActionLabel + '\'' +
                ", uriTargetActionLabel='" + uriTargetActionLabel + '\'' +
                ", actionCompleteFiscalDataLaterEventTrack=" + actionCompleteFiscalDataLaterEventTrack +
                ", actionCompleteFiscalDataEventTrack=" + actionCompleteFiscalDataEventTrack +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", actionLabel='" + actionLabel + '\'' +
                ", congratsViewTrack=" + congratsViewTrack +
                '}';
    }

    /**
     * Returns the label passed as the fifth constructor argument.
     */
    public String getUriTargetActionLabel() {
        return uriTargetActionLabel;
    }
}
