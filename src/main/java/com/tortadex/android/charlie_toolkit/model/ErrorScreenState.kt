/*
 * Maps an ErrorType to a screen item: NETWORK gives NetworkError, SERVICE gives a new
 * MessageError.
 */
package com.tortadex.android.charlie_toolkit.model

class ErrorScreenState(val errorType: ScreenState.ErrorType): ScreenItem() {
    fun toScreenState(): ScreenItem = when(errorType) {
        ScreenState.ErrorType.NETWORK -> NetworkError
        ScreenState.ErrorType.SERVICE -> MessageError()
    }
}
