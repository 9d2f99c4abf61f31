/*
 * Carries the options of one screen-lock validation between components as a Parcelable. The String
 * constructor sets the defaults. writeToParcel and the Parcel constructor must handle the fields
 * in the same order and encoding, since parcel data carries no field names.
 */
package com.quanerex.android.security.security_preferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator;

import java.math.BigDecimal;
import java.util.HashMap;

public final class ValidationRequest implements Parcelable {
    /**
     * Parcelable requires this CREATOR; here it is built by ChallengeCreator.
     */
    public static final Creator<ValidationRequest> CREATOR = (Creator) new ChallengeCreator(29);
    /**
     * Initialized at declaration, so readMap in the Parcel constructor fills an existing map
     * rather than a null one.
     */
    public HashMap extras = new HashMap();
    public final String flowId;
    public BigDecimal amount;
    public boolean transactional;
    public boolean appFlow;
    public int attempts;
    public boolean biometricEnabled;
    /** The flow lock (screen lock of an operation) applies to this request. */
    public boolean flowLock;
    /** Validate even inside the time window of the last validation. */
    public boolean forceValidation;
    /** A failed biometric may fall back to the device screen lock. */
    public boolean fallbackAllowed;

    /**
     * Defaults are: amount zero; transactional, flow lock and fallback on; app flow, biometrics
     * and forced validation off; zero attempts and an empty extras map.
     */
    public ValidationRequest(String flowId) {
        this.flowId = flowId;
        this.amount = BigDecimal.ZERO;
        this.transactional = true;
        this.appFlow = false;
        this.attempts = 0;
        this.biometricEnabled = false;
        this.flowLock = true;
        this.forceValidation = false;
        this.fallbackAllowed = true;
        this.extras = new HashMap();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.flowId);
        // A null amount is written as a null serializable and read back as null, and
        // ValidationTracker then reports it as 0.
        parcel.writeSerializable(this.amount);
        // Booleans travel as one byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte((byte) (this.transactional ? 1 : 0));
        parcel.writeByte((byte) (this.appFlow ? 1 : 0));
        parcel.writeInt(this.attempts);
        parcel.writeByte((byte) (this.biometricEnabled ? 1 : 0));
        parcel.writeByte((byte) (this.flowLock ? 1 : 0));
        parcel.writeByte((byte) (this.forceValidation ? 1 : 0));
        parcel.writeByte((byte) (this.fallbackAllowed ? 1 : 0));
        parcel.writeMap(this.extras);
    }

    /**
     * A new field must be read at the same position where writeToParcel writes it, or every later
     * field is read from the wrong bytes.
     */
    public ValidationRequest(Parcel parcel) {
        this.flowId = parcel.readString();
        this.amount = (BigDecimal) parcel.readSerializable();
        this.transactional = parcel.readByte() != 0;
        this.appFlow = parcel.readByte() != 0;
        this.attempts = parcel.readInt();
        this.biometricEnabled = parcel.readByte() != 0;
        this.flowLock = parcel.readByte() != 0;
        this.forceValidation = parcel.readByte() != 0;
        this.fallbackAllowed = parcel.readByte() != 0;
        parcel.readMap(this.extras, Object.class.getClassLoader());
    }
}
