/*
 * An activity that inflates its feature layout in onCreate; super.onCreate must run first so the
 * base AbstractActivity setup happens before the content view is set.
 */
package com.quanerex.android.xprod_flox_components.core

import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity

class ASimpleFeatureActivity : AbstractActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xprod_flox_components_core_activity_asimple_feature)
    }
}
