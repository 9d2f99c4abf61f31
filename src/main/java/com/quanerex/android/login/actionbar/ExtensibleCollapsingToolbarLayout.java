/*
 * Collapsing toolbar layout that keeps the login toolbar's alpha in step with its scrims. Each
 * time the shown state really changes, it fades that toolbar fully in or out. The toolbar is
 * looked up by id once and then cached.
 */
package com.quanerex.android.login.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

public class ExtensibleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    /**
     * Last scrim state pushed to the toolbar; it starts false, so an early call with shown=false
     * changes nothing.
     */
    public boolean scrimsAreShown;
    public Toolbar toolbar;

    public ExtensibleCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public ExtensibleCollapsingToolbarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtensibleCollapsingToolbarLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        // Acts only on a real change, so repeated calls with the same value skip both the lookup
        // and the alpha update.
        if (this.scrimsAreShown != shown) {
            if (this.toolbar == null) {
                // The toolbar is found among this layout's descendants on first use and reused
                // afterwards.
                this.toolbar = (Toolbar) findViewById(R.id.login_toolbar_actionbar);
            }
            // Alpha 1 when scrims show and 0 when they hide; the animate flag passes through
            // unchanged.
            OnboardingDataSource.setToolbarAlpha(this.toolbar, shown ? 1.0f : 0.0f, animate);
            this.scrimsAreShown = shown;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExtensibleCollapsingToolbarLayout{mScrimsAreShown=");
        builder.append(this.scrimsAreShown);
        builder.append(", toolbar=");
        builder.append(this.toolbar);
        builder.append('}');
        return builder.toString();
    }
}
