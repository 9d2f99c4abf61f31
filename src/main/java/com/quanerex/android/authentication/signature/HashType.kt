/*
 * Each value is a standard algorithm name string, such as SHA-256.
 */
package com.quanerex.android.authentication.signature

enum class HashType(val value: String) {
    SHA("SHA"),
    SHA_256("SHA-256")
}
