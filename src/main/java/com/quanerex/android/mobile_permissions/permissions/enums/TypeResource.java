/*
 * Two resource kinds, ILLUSTRATION and LOTTIE, with no fields or behaviour.
 */
package com.quanerex.android.mobile_permissions.permissions.enums;

public enum TypeResource { //NOPMD
    ILLUSTRATION,
    LOTTIE;
}
