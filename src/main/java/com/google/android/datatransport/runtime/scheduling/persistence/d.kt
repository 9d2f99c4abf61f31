package com.google.android.datatransport.runtime.scheduling.persistence

/**
 * A merged holder (the form of androidx/room/v.kt); the constructor picks the role.
 * - `d(configuration)`: the blurry detection's variance: [b] is the detection configuration whose
 *   thresholds judge the frame, [a_2] the variance of the last analysed frame's laplacian.
 */
class d(@JvmField var b: Any?) {

    @JvmField
    var a_2: Long = 0L
}
