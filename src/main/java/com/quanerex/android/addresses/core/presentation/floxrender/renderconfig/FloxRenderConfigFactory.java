/*
 * Declares the factory that builds a RenderConfig from a Context and an Intent.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.renderconfig;

import android.content.Context;
import android.content.Intent;

import com.quanerex.android.addresses.core.presentation.floxrender.RenderConfig;

public interface FloxRenderConfigFactory {
    RenderConfig createRenderer(Context context, Intent intent);
}
