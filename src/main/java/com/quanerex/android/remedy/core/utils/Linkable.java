package com.quanerex.android.remedy.core.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator;

/**
 * A link a remedy screen opens: its kind ("deeplink", "url", "external", "exit"), where it goes and
 * how the screen that opens it behaves (intent flags, web view title, modal, animation).
 */
public final class Linkable implements Parcelable {

    public final String type;
    public final String link;
    public final Uri deepLinkUri;
    public String webViewTitle;
    /** Opens the web view as a modal. */
    public boolean webViewExtra;
    public int flags;
    public boolean clearStack;
    public boolean noAnimation;
    public boolean finishCurrent;

    /**
     * A deep link built from a uri keeps it; otherwise the link is the data, or the url. The path
     * becomes the web view title, a secure link opens as a modal, and a home link clears the stack.
     */
    public Linkable(DeeplinkData deeplinkData) {
        this.type = deeplinkData.type;
        this.deepLinkUri = deeplinkData.uri;
        String target = deeplinkData.data;
        if (target == null && deeplinkData.uri != null) {
            target = deeplinkData.uri.toString();
        }
        if (target == null) {
            target = deeplinkData.url;
        }
        this.link = target;
        this.webViewTitle = deeplinkData.path;
        this.webViewExtra = deeplinkData.secure;
        this.flags = deeplinkData.intentFlags;
        this.clearStack = deeplinkData.isHomeLink;
    }

    public Linkable(Parcel parcel) {
        this.type = parcel.readString();
        this.link = parcel.readString();
        this.deepLinkUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.webViewTitle = parcel.readString();
        this.webViewExtra = parcel.readInt() != 0;
        this.flags = parcel.readInt();
        this.clearStack = parcel.readInt() != 0;
        this.noAnimation = parcel.readInt() != 0;
        this.finishCurrent = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(link);
        dest.writeParcelable(deepLinkUri, flags);
        dest.writeString(webViewTitle);
        dest.writeInt(webViewExtra ? 1 : 0);
        dest.writeInt(this.flags);
        dest.writeInt(clearStack ? 1 : 0);
        dest.writeInt(noAnimation ? 1 : 0);
        dest.writeInt(finishCurrent ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Linkable> CREATOR = (Creator) new TraceParcelCreator(22);
}
