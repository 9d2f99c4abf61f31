/*
 * Abstract base type that declares no members of its own.
 */
package com.quanerex.android.remedy.data;

public abstract class RemedyBaseModel {
}
