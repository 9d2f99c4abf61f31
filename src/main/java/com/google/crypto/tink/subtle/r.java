package com.google.crypto.tink.subtle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The drawer's presentation holder (a project class that minification renamed into this
 * package): it keeps the activity the drawer is built in, held weakly in b so that a drawer
 * behaviour outliving its activity does not keep it alive. DrawerBehaviour reads b back and
 * stops when the activity is gone.
 */
public final class r {
    public final WeakReference<Activity> b;

    public r(Activity activity) {
        this.b = new WeakReference<>(activity);
    }
}
