package com.google.firebase.remoteconfig.internal

/**
 * Merged class whose role is picked by [a]; other parts add the roles their files construct.
 * 1: the monitor that guards the crypto alias kept in local storage (AliasProvider reads it and the
 * RSA crypto service writes it while holding this object).
 */
class j(@JvmField val a: Int)
