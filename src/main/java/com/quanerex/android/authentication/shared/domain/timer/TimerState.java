/*
 * Empty base type that Idle and Timeout2 extend to model timer states.
 */
package com.quanerex.android.authentication.shared.domain.timer;

public abstract class TimerState {
}
