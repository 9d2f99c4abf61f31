package com.google.zxing.common

/**
 * One constructor form per role:
 * - `c(requestCode, resultCode, data)`: an activity result kept for a screen that is not attached
 *   yet (ChallengeActivity stores it in PendingResultHolder; the logo challenge handles it later):
 *   [a] the request code, [b] the result code, [c] the result Intent or null.
 */
class c(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Any?)
