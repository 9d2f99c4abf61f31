package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * A feedback message shown over a registration screen ("success" or another ui type): its text,
 * the message of its dismiss action, how many seconds it stays, whether it shows when the screen
 * starts and whether dismissing it finishes the flow.
 */
@Model
public class FeedbackConfiguration implements Serializable {

    private static final long serialVersionUID = 4830913358716290632L;

    private String uiType;
    private final String contentMessage;
    private final String dismissMessage;
    private final int timeOut;
    private final boolean showAtStart;
    private final boolean finishFlow;

    public FeedbackConfiguration(final String uiType, final String contentMessage, final String dismissMessage,
                                 final int timeOut, final boolean showAtStart, final boolean finishFlow) {
        this.uiType = uiType;
        this.contentMessage = contentMessage;
        this.dismissMessage = dismissMessage;
        this.timeOut = timeOut;
        this.showAtStart = showAtStart;
        this.finishFlow = finishFlow;
    }

    public String getUiType() {
        return uiType;
    }

    /** A mapper may force the ui type (e.g. "success") before the feedback is shown. */
    public void setUiType(final String uiType) {
        this.uiType = uiType;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public String getDismissMessage() {
        return dismissMessage;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean showAtStart() {
        return showAtStart;
    }

    public boolean shouldFinishFlow() {
        return finishFlow;
    }
}
