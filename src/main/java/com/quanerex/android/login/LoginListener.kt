/*
 * Pairs a ChallengeIntentBuilder owner with a flavor as a LoginMarker and adds no behaviour.
 */
package com.quanerex.android.login

class LoginListener(
    val owner: ChallengeIntentBuilder,
    val flavor: Int
) : LoginMarker
