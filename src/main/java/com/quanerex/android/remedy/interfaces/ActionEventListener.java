/*
 * Callback pair told when a Linkable link is opened and when it closes.
 */
package com.quanerex.android.remedy.interfaces;

import com.quanerex.android.remedy.core.utils.Linkable;

public interface ActionEventListener {

    void onLinkOpened(final Linkable link);

    void onLinkClosed(final Linkable link);
}
