/*
 * Navigation operations a page can request: finish with a result code, navigate to a URI with a
 * transition, open a deeplink or URL, or start an activity for a result.
 */
package com.quanerex.android.mlwebkit.page.navigation;

import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition;

public interface NavigationHandler {
    void finishWithResult(int resultCode);

    boolean navigate(Uri uri, boolean flag, String value, NavigationTransition transition);

    void openDeeplink(String deeplink);

    void openUrl(String url);

    void startActivityForResult(Intent intent, int requestCode);
}
