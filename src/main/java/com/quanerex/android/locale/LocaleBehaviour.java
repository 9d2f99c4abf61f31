/*
 * Behaviour that wraps the base context in the locale held by TaggedDelegate. It is parcelable but
 * writes no fields of its own.
 */
package com.quanerex.android.locale;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.site.TaggedDelegate;
import com.quanerex.android.hub.data.model.ModelParcelCreator;

import java.util.Locale;

public class LocaleBehaviour extends Behaviour {

    public static final Parcelable.Creator<LocaleBehaviour> CREATOR = new ModelParcelCreator(21);

    public LocaleBehaviour() {
        super();
    }

    public LocaleBehaviour(Parcel parcel) {
        super(parcel);
    }

    @Override
    public Context attachBaseContext(final Context context) {
        final TaggedDelegate taggedDelegate = TaggedDelegate.getInstance();
        final Locale locale = taggedDelegate.getLocale();
        return LocaleContextWrapper2.wrap(context, locale);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
    }
}
