/*
 * Shows a challenge web page that adds one native action, a back button for transparent headers.
 * The page slides out to the right when closed.
 */
package com.quanerex.android.authchallenges.commons.webview;

import java.util.Collections;
import com.tortadex.driver.R;
import com.quanerex.android.authchallenges.commons.webview.actions.BackButtonForTransparentHeaderAction;
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig;

import kotlin.collections.CollectionsKt;

public class ChallengesWebViewLandingActivity extends ChallengesWebViewAbstractActivity {

    public final BackButtonForTransparentHeaderAction backButtonAction = new BackButtonForTransparentHeaderAction();

    @Override
    public WebkitPageConfig getPageConfig() {
        // Reuses the parent's config and replaces nativeActions with a new list that has the back
        // button appended. CollectionsKt.plus leaves the original list unchanged.
        WebkitPageConfig pageConfig = super.getPageConfig();
        pageConfig.nativeActions = CollectionsKt.plus(pageConfig.nativeActions, Collections.singletonList(backButtonAction));
        return pageConfig;
    }

    @Override
    public final void finish() {
        // finish is final, so every closing of this screen uses this slide animation.
        this.overridePendingTransition(R.anim.authchallenges_slide_in_from_left,
            R.anim.authchallenges_slide_out_to_right);
        super.finish();
    }
}
