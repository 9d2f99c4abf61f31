package com.quanerex.android.collaborators;

import java.io.Serializable;

/**
 * Serializable, so an implementation can be carried wherever Java serialization is used.
 */
public interface CollaboratorComponent extends Serializable {
    /**
     * Set if collaborators should show the collaborators permissions shield activity or not.
     *
     * @param showShield the show shield flag.
     */
    void setShowShield(boolean showShield);

    /**
     * Set if operators are supported or not.
     *
     * @param supportsOperators true if operators are supported, false otherwise.
     */
    void supportOperators(boolean supportsOperators);
}
