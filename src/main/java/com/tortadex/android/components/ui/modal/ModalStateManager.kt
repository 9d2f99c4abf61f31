/*
 * Keeps a stack of fragment tags for open modals and resolves the topmost one that is still
 * attached to a FragmentManager, dropping stale tags as it goes. getModalData builds on
 * findActiveModal and turns the result into tracking data. The methods here use only modalStack.
 */
package com.tortadex.android.components.ui.modal

import androidx.fragment.app.FragmentManager
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.ui.ValidationManager
import java.util.Stack

class ModalStateManager(
    val sessionKvsManagerSession: KeyValueStorage,
    val installationKvsManager: KeyValueStorage,
    val componentMapping: Map<*, *>,
    val componentFactory: androidx.constraintlayout.core.motion.utils.f,
    val eventManager: ComponentEventManager,
    val validatorsManager: ValidationManager
) {

    var modalStack = Stack<String>()

    /**
     * Peeks the top tag and returns its fragment, without popping, when that fragment exists and
     * implements ComponentDialogCallbacks. Otherwise it pops the tag and tries again until the
     * stack is empty. For example, with tags a then b pushed and b no longer in the manager, b is
     * popped and a is returned. A call can therefore shrink modalStack.
     */
    fun findActiveModal(fragmentManager: FragmentManager): ComponentDialogCallbacks? {
        var activeModal: ComponentDialogCallbacks? = null
        if (!modalStack.empty()) {
            while (true) {
                val modalTag = modalStack.peek()
                val callbacks = fragmentManager.findFragmentByTag(modalTag) as? ComponentDialogCallbacks
                if (callbacks != null) {
                    activeModal = callbacks
                    break
                }
                modalStack.pop()
                if (modalStack.isEmpty()) {
                    break
                }
            }
        }
        return activeModal
    }

    fun getModalData(fragmentManager: FragmentManager): Map<String, String> {
        val modal = findActiveModal(fragmentManager)
        return modal?.trackingData ?: mapOf()
    }
}
