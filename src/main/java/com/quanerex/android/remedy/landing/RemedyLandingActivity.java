/*
 * Landing for the remedy flow that never shows a landing: initLanding skips it at once, with
 * layout id 0 and a null screen name.
 */
package com.quanerex.android.remedy.landing;

public class RemedyLandingActivity extends LandingActivity {

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final void onEmptyStateShown() {

    }

    @Override
    public final String getScreenName() {
        return null;
    }

    @Override
    public final String getFlowType() {
        return "remedy";
    }

    @Override
    public final void initLanding() {
        skipLanding();
    }
}
