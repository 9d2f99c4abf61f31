/*
 * Holds an id, a type, a list of Engine entries, an error message, two action strings and a list
 * of Component entries, and carries them through a Parcel. Both constructors fill the same seven
 * final fields. The Parcel constructor must read in exactly the order writeToParcel writes,
 * because a Parcel stores no field names.
 */
package com.quanerex.android.remedy.unified_onboarding.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import java.util.List;

@Model
public class ValidationModel implements Parcelable {

    /**
     * The framework rebuilds instances through CREATOR; here a raw creator is cast to this type,
     * so the compiler cannot check what it produces.
     */
    public static final Parcelable.Creator<ValidationModel> CREATOR = (Parcelable.Creator) new TraceParcelCreator(29);
    private final String actionFalse;
    private final String actionTrue;
    private final List<Component> components;
    private final List<Engine> engines;
    private final String errorMessage;
    private final String id;
    private final String type;

    /**
     * Read order is id, type, engines, errorMessage, actionTrue, actionFalse, components; swapping
     * any two shifts every later value.
     */
    public ValidationModel(Parcel parcel) {
        this.id = parcel.readString();
        this.type = parcel.readString();
        // A list written as null comes back null, not empty.
        this.engines = parcel.createTypedArrayList(Engine.CREATOR);
        this.errorMessage = parcel.readString();
        this.actionTrue = parcel.readString();
        this.actionFalse = parcel.readString();
        this.components = parcel.createTypedArrayList(Component.CREATOR);
    }

    public final String getActionFalse() {
        return this.actionFalse;
    }

    public final String getActionTrue() {
        return this.actionTrue;
    }

    /**
     * Returns the stored list itself, as a raw List, so callers lose the element type and share
     * the same instance.
     */
    public final List getComponents() {
        return this.components;
    }

    public final List getEngines() {
        return this.engines;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.type);
        parcel.writeTypedList(this.engines);
        parcel.writeString(this.errorMessage);
        parcel.writeString(this.actionTrue);
        parcel.writeString(this.actionFalse);
        parcel.writeTypedList(this.components);
    }

    public ValidationModel(String id, String type, List<Engine> engines, String errorMessage, String actionTrue, String actionFalse, List<Component> components) {
        this.id = id;
        this.type = type;
        this.engines = engines;
        this.errorMessage = errorMessage;
        this.actionTrue = actionTrue;
        this.actionFalse = actionFalse;
        this.components = components;
    }
}
