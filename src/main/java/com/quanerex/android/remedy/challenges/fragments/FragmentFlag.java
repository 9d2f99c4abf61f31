/*
 * Empty marker interface; it declares no members and adds no behavior.
 */
package com.quanerex.android.remedy.challenges.fragments;

public interface FragmentFlag {
}
