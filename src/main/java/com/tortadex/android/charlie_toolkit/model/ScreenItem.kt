package com.tortadex.android.charlie_toolkit.model

/**
 * What a screen is asked to show: LoadingState, IdleState, an ActionState with its content, or an
 * error (NetworkError, MessageError, ErrorScreenState).
 */
abstract class ScreenItem

object LoadingState : ScreenItem()

object IdleState : ScreenItem()

object NetworkError : ScreenItem()

/**
 * code is the HTTP status of the failed request; the screen resolves its error message from it.
 */
class MessageError(val code: Int? = null) : ScreenItem()

/**
 * state is the content to render, a GolfScreenState for golf and flux screens.
 */
class ActionState(val state: Any?) : ScreenItem()
