package androidx.browser.customtabs;

import android.app.Application;
import android.net.Uri;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

/**
 * Small classes of several modules, merged into one class (R8 horizontal merging); each
 * constructor form is one of them. A module whose form is not here yet adds its constructor and
 * members, documented below.
 * <ul>
 * <li>{@code d(ChallengeResponseResource, Application, type, registrationShown, registrationUri)}:
 * a login challenge response being handled: b_3 the response, d the application, c_2 its type in
 * lower case, e whether registration is offered and f the registration link.</li>
 * </ul>
 */
public class d {

    public Object b_3;
    public Object c_2;
    public Object d;
    public Object e;
    public Object f;

    /** A login challenge response being handled. */
    public d(ChallengeResponseResource response, Application application, String type,
             boolean registrationShown, Uri registrationUri) {
        this.b_3 = response;
        this.d = application;
        this.c_2 = type;
        this.e = registrationShown;
        this.f = registrationUri;
    }
}
