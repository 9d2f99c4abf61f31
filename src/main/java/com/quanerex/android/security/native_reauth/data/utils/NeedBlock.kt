/*
 * Result for a blocked operation; the block details and the reauth id may both be null.
 */
package com.quanerex.android.security.native_reauth.data.utils

import com.quanerex.android.security.native_reauth.domain.BlockResponse

data class NeedBlock(val blockResponse: BlockResponse?, val reauthId: String?) : ReauthError()
