/*
 * Captures a failed request as a category, an HTTP status code and an optional parsed error
 * message, and carries them across parcels. The RequestException constructor gets the category
 * through LoginUtils. When a response exists, it also takes the code and the body from it. The
 * Parcel constructor restores the same three values in the order writeToParcel writes them: type,
 * code, then message.
 */
package com.tortadex.driver.util.error;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.Serializer;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

import okhttp3.Response;

@Model
public class ErrorState implements Parcelable {
    private final int errorType;
    private int errorCode;
    private ErrorMessage errorMessage;

    @NonNull
    @Override
    public String toString() {
        return "ErrorState{" + "errorType=" + errorType + ", errorCode=" + errorCode +
                ", errorMessage=" + errorMessage + '}';
    }

    public ErrorState(final RequestException exception) {
        errorType = LoginUtils.errorCategory(exception);
        // Without a response, errorCode stays 0 and errorMessage stays null, so only the category
        // is kept.
        if (exception.getResponse() != null) {
            this.errorCode = exception.getResponse().code();
            this.errorMessage = exception.getResponse().body() != null ?
                    getErrorMessage(exception.getResponse()) : null;
        }
    }

    /**
     * A 503 gives null without touching the body, and a read or JSON parsing failure also gives
     * null. For example, a 404 whose body Gson can map gives that ErrorMessage, while the same
     * body on a 503 gives null.
     */
    private ErrorMessage getErrorMessage(Response response) {
        ErrorMessage errorMessage = null;
        try {
            // A 503 response body is not parsed.
            if (503 == response.code()) {
                return null;
            }
            // An OkHttp body can be read only once, so nothing may consume it before this call.
            String entity = response.body().string();
            errorMessage = Serializer.getInstance().getGson().fromJson(entity, ErrorMessage.class);
        } catch (Exception e) {
            // The error message will be null
        }
        return errorMessage;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.errorType);
        dest.writeInt(this.errorCode);
        dest.writeParcelable(errorMessage, flags);
    }

    public ErrorState(final Parcel source) {
        this.errorType = source.readInt();
        this.errorCode = source.readInt();
        this.errorMessage = source.readParcelable(ErrorMessage.class.getClassLoader());
    }

    public static final Creator<ErrorState> CREATOR = new ParcelCreatorDispatcher(27);

    public final ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public final int getErrorType() {
        return errorType;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

}
