/*
 * Sources a lookup can use, each mapped to one strategy by the factory.
 */
package com.quanerex.android.uicomponents.resourceprovider.model

enum class ProviderType {
    LOCAL,
    ANDES,
    REMOTE
}
