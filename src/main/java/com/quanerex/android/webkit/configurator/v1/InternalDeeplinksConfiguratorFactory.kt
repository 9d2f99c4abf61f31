package com.quanerex.android.webkit.configurator.v1

import com.quanerex.android.webkit.configurator.CountryUpdateListener

/** Builds a [CountryUpdateListener] from the owner's internal deeplinks manager. */
internal class InternalDeeplinksConfiguratorFactory(
    private val owner: MLWebKitConfiguratorV1
) : Function0<CountryUpdateListener> {

  /**
   * Each call builds a fresh listener over the owner's current internal deeplinks manager.
   */
  override fun invoke(): CountryUpdateListener = CountryUpdateListener(owner.internalDeeplinksManager)
}
