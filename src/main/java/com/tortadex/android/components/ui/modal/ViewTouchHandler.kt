/*
 * Routes touch events for several widgets through one touch listener. An integer action picks the
 * branch, which casts target to the type it needs, so a mismatched pair throws ClassCastException.
 * Return values follow View.OnTouchListener: true consumes the event, and false lets the view
 * handle it. The sliding branch keeps drag state on the animator across DOWN, MOVE and UP, so
 * those events must arrive in that order.
 */
package com.tortadex.android.components.ui.modal

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import com.quanerex.android.addresses.core.presentation.widgets.behaviours.SlidingViewsAnimator
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.login.LoginViewController

class ViewTouchHandler(val target: Any?, val action: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (action) {
            0 -> {
                val dialog = target as AbstractComponentDialog
                // performClick runs on every event that reaches this branch, before any check,
                // including when the dialog is already dismissed.
                view.performClick()
                if (dialog.dismissed) return false
                if (motionEvent.action != MotionEvent.ACTION_UP) return false
                if (dialog.isCloseButtonHidden()) return false
                val drawingRect = Rect()
                dialog.contentContainer.getDrawingRect(drawingRect)
                // On ACTION_UP with the close button shown, a raw screen point inside the content
                // container's drawing rect dismisses the dialog and consumes the event. All other
                // touches fall through unconsumed.
                if (drawingRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                    dialog.dismiss()
                    return true
                }
                return false
            }
            1 -> {
                val animator = target as SlidingViewsAnimator
                // The click fires on every ACTION_UP, even when the animator is not expanded and
                // the touch is not consumed.
                if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
                    animator.view.get()?.performClick()
                }
                return if (animator.isExpanded) {
                    when(motionEvent.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            animator.run {
                                // DOWN records the view's current translationY and the touch's
                                // rawY. It seeds offsetPair with that rawY twice, so the first
                                // MOVE has a previous value.
                                startOffset = animator.view.get()?.translationY ?: 0f
                                endOffset = motionEvent.rawY
                                offsetPair = motionEvent.rawY to motionEvent.rawY
                                onDismiss?.invoke()
                            }
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            animator.run {
                                // movedDown compares only the last two rawY samples. For example,
                                // a pair of (550, 560) means the final move went down, so onEnd
                                // receives true.
                                val movedDown = offsetPair.first < offsetPair.second
                                translateViews(onEnd(movedDown).toFloat())
                                onProgress?.invoke(movedDown)
                            }
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            animator.run {
                                // The drag offset is the start offset plus the distance moved.
                                // Starting at translationY 0 with DOWN at rawY 500, a MOVE to 560
                                // passes 60 to onStart, and the result is applied to the main view
                                // and each still-referenced secondary view.
                                offsetPair = offsetPair.copy(first = offsetPair.second, second = motionEvent.rawY)
                                with (onStart(startOffset + motionEvent.rawY - endOffset).toFloat()) {
                                    animator.view.get()?.translationY = this
                                    secondaryViews.forEach {
                                        it.get()?.translationY = this
                                    }
                                }
                            }
                            true
                        }
                        else -> false
                    }
                } else {
                    // While the animator is not expanded, no event is consumed.
                    false
                }
            }
            2 -> {
                val field = target as AndesTextfield
                // The field's callback sees the event, but returning false leaves normal touch
                // handling to the view.
                field.onTouch?.invoke(motionEvent)
                return false
            }
            3 -> return AndesTextView.handleTouch(target as AndesTextView, motionEvent)
            else -> {
                val login = target as LoginViewController
                // Touches are consumed while the controller is ready and passed on otherwise.
                return login.ready
            }
        }
    }
}
