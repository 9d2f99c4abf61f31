/*
 * Immutable validation rule: an id and type, a single Engine plus a list of Engines, an error
 * message, two action strings and a list of Components. It can be created from values or from a
 * Parcel, and CREATOR exposes the Parcel path to Android. The Parcel holds id, type, the single
 * engine with its class name, the engine list, three strings, then the component list, and both
 * directions use this order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Validation implements Parcelable {

    public final String id;

    public final String type;

    /**
     * Separate from engines. Both may be set, and they are parcelled independently.
     */
    public final Engine engine;

    public final List<Engine> engines;

    public final String errorMessage;

    public final String actionTrue;

    public final String actionFalse;

    public final List<Component> components;

    /**
     * Reads fields in writeToParcel's order. Engine.CREATOR and Component.CREATOR decide the inner
     * layout of each list element, so changes to those classes affect this layout too.
     */
    public Validation(Parcel parcel) {
        id = parcel.readString();
        type = parcel.readString();
        engine = parcel.readParcelable(Engine.class.getClassLoader());
        engines = parcel.createTypedArrayList(Engine.CREATOR);
        errorMessage = parcel.readString();
        actionTrue = parcel.readString();
        actionFalse = parcel.readString();
        components = parcel.createTypedArrayList(Component.CREATOR);
    }

    /**
     * Stores each argument as given, including null lists, without copying.
     */
    public Validation(String id,
                      String type,
                      Engine engine,
                      List<Engine> engines,
                      String errorMessage,
                      String actionTrue,
                      String actionFalse,
                      List<Component> components) {
        this.id = id;
        this.type = type;
        this.engine = engine;
        this.engines = engines;
        this.errorMessage = errorMessage;
        this.actionTrue = actionTrue;
        this.actionFalse = actionFalse;
        this.components = components;
    }

    @Override
    public String toString() {
        return "Validation{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", engine='" + engine + '\'' +
                ", engines='" + engines + '\'' +
                ", error_message='" + errorMessage + '\'' +
                ", action_true='" + actionTrue + '\'' +
                ", action_false='" + actionFalse + '\'' +
                ", components='" + components + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(type);
        // The single engine carries its class name, so readParcelable can rebuild it, or return
        // null when none was set.
        parcel.writeParcelable(engine, flags);
        parcel.writeTypedList(engines);
        parcel.writeString(errorMessage);
        parcel.writeString(actionTrue);
        parcel.writeString(actionFalse);
        parcel.writeTypedList(components);
    }

    public static final Creator<Validation> CREATOR = new Creator<Validation>() {
        @Override
        public Validation createFromParcel(Parcel in) {
            return new Validation(in);
        }

        @Override
        public Validation[] newArray(int size) {
            return new Validation[size];
        }
    };
}
