package com.quanerex.android.mlwebkit.page.ui;

import androidx.lifecycle.k0;

public final class PageViewModel extends k0 implements PageMarker {
    /**
     * Starts as an empty JSON object, so readers never see null initially.
     */
    public String json = "{}";
}
