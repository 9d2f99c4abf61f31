/*
 * Settings for the plain action bar; adds nothing to the base builder.
 */
package com.quanerex.android.action.bar.normal;

import com.quanerex.android.action.bar.base.BaseActionBarBuilder;

public final class NormalActionBarConfig extends BaseActionBarBuilder {

    @Override
    public final BaseActionBarBuilder self() {
        return this;
    }
}
