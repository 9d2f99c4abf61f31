package com.facebook.imagepipeline.nativecode

/**
 * Merged class; other parts add the roles their files use. As a base class it is the result of a
 * crypto operation: the mobile cryptography library's Success (the result) and Failure (the
 * CryptoError) extend it.
 */
open class b {
    companion object {
        /**
         * The email validation screen that waits for its magic-link code (attached by the page's
         * attach_code_listener action, read once the code arrives), held weakly.
         */
        @JvmField
        var F: java.lang.ref.WeakReference<*>? = null
    }
}
