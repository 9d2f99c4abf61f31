package com.quanerex.android.commons.core.behaviour.login;

import java.io.Serializable;

/**
 * SessionLessComponent interface representing a sessionless component.
 */
public interface SessionLessComponent extends Serializable {

    /**
     * Executes the actions necessary when a session less is detected.
     */
    void onSessionLess();
}
