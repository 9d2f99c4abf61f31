/*
 * Serializable model for an account recovery prompt: a message, primary and optional action
 * labels, two targets, a primary action behavior and three tracking entries. Every field except
 * userEmail is final and set once by the constructor. userEmail starts null and is filled later
 * through setUserEmail.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;

@Model
public class AccountRecovery implements Serializable {

    /**
     * Java serialization rejects streams written with a different value, throwing
     * InvalidClassException, so changing it makes instances saved with the old value unreadable.
     */
    private static final long serialVersionUID = -7430242671275218191L;
    private final String message;
    private final String primaryActionLabel;
    private final String optionalActionLabel;
    private final String target;
    private final String primaryActionBehavior;
    private final String secondaryTarget;
    /**
     * The three Track fields come straight from the constructor and are returned unchanged by
     * their getters, so a null argument reaches the caller as null.
     */
    private final Track accountRecoveryViewTrack;
    private final Track registerWithOtherEmailEventTrack;
    private final Track accountRecoveryEventTrack;
    /**
     * The only mutable field: it is not a constructor argument, so it stays null until
     * setUserEmail is called.
     */
    private String userEmail;

    /**
     * Arguments are positional and six of them are Strings, so swapping two, such as target and
     * secondaryTarget, still compiles; keep call sites in this order.
     */
    public AccountRecovery(final String message,
                           final String primaryActionLabel,
                           final String optionalActionLabel,
                           final String target,
                           final String primaryActionBehavior,
                           final String secondaryTarget,
                           final Track accountRecoveryViewTrack,
                           final Track registerWithOtherEmailEventTrack,
                           final Track accountRecoveryEventTrack) {

        this.message = message;
        this.primaryActionLabel = primaryActionLabel;
        this.optionalActionLabel = optionalActionLabel;
        this.target = target;
        this.primaryActionBehavior = primaryActionBehavior;
        this.secondaryTarget = secondaryTarget;
        this.accountRecoveryViewTrack = accountRecoveryViewTrack;
        this.registerWithOtherEmailEventTrack = registerWithOtherEmailEventTrack;
        this.accountRecoveryEventTrack = accountRecoveryEventTrack;
    }

    @Override
    public String toString() {
        return "AccountRecovery{" +
                "message='" + message + '\'' +
                ", primaryActionLabel='" + primaryActionLabel + '\'' +
                ", optionalActionLabel='" + optionalActionLabel + '\'' +
                ", target='" + target + '\'' +
                ", primaryActionBehavior='" + primaryActionBehavior + '\'' +
                ", accountRecoveryViewTrack=" + accountRecoveryViewTrack +
                ", registerWithOtherEmailEventTrack=" + registerWithOtherEmailEventTrack +
                ", accountRecoveryEventTrack=" + accountRecoveryEventTrack +
                ", userEmail='" + userEmail + '\'' +
                '}';
    }

    public Track getAccountRecoveryEventTrack() {
        return accountRecoveryEventTrack;
    }

    public Track getAccountRecoveryViewTrack() {
        return accountRecoveryViewTrack;
    }

    public String getMessage() {
        return message;
    }

    public String getOptionalActionLabel() {
        return optionalActionLabel;
    }

    public String getPrimaryActionBehavior() {
        return primaryActionBehavior;
    }

    public String getPrimaryActionLabel() {
        return primaryActionLabel;
    }

    public Track getRegisterWithOtherEmailEventTrack() {
        return registerWithOtherEmailEventTrack;
    }

    public String getSecondaryTarget() {
        return secondaryTarget;
    }

    public String getTarget() {
        return target;
    }

    public String getUserEmail() {
        return userEmail;
    }

    /**
     * Lets the email be attached after construction; passing null clears it.
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
