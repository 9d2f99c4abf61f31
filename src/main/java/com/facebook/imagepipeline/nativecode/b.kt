package com.facebook.imagepipeline.nativecode

/**
 * Merged class; other parts add the roles their files use. As a base class it is the result of a
 * crypto operation: the mobile cryptography library's Success (the result) and Failure (the
 * CryptoError) extend it.
 */
open class b
