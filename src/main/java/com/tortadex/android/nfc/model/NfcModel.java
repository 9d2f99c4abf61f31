/*
 * Declares an empty abstract base type with no members.
 */
package com.tortadex.android.nfc.model;

public abstract class NfcModel {}
