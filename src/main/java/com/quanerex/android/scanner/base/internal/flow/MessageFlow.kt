/*
 * Turns a list of messages into a flow that emits them one at a time in list order and skips
 * nulls.
 */
package com.quanerex.android.scanner.base.internal.flow

import com.quanerex.android.scanner.base.ui.DynamicMessage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MessageFlow {
    companion object {
        // Emits every non-dismissable message, waiting after each one before the next.
        fun createMessageFlow(messagesList: List<DynamicMessage?>): Flow<DynamicMessage> = flow {
            messagesList.forEach { message ->
                if (message != null && !message.isDismissable) {
                    emit(message)
                    // The priority serves as a delay in milliseconds, so a priority of 3000 holds
                    // the next message back for three seconds.
                    delay(message.priority.toLong())
                }
            }
        }
    }
}
