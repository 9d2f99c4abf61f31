/*
 * Gives the exact deep-link paths that the orchestrator matches to choose between the create and
 * validation flows.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.activity

internal enum class FaceAuthDeepLinkPath(val path: String) {
    CREATE("/face-auth/create"),
    VALIDATE("/face-auth/validation"),
}
