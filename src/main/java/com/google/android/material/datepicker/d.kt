package com.google.android.material.datepicker

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity
import com.quanerex.android.navigation_manager.core.navigation.NavigationTag
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar
import com.quanerex.android.navigation_manager.core.stack.manager.GroupStackManager
import com.quanerex.android.navigation_manager.core.stack.manager.NamedGroup
import com.quanerex.android.navigation_manager.core.stack.manager.ScreenStack
import com.quanerex.android.navigation_manager.core.stack.manager.SingleGroup

/**
 * Small classes of several modules, merged into one class. Each constructor form is one of them.
 * - `d(NavigationTag, GroupStackManager)`: the navigation controller's navigation receiver (built by
 *   the controller, lottie parser `h`). [c_2] is the navigable activity ([BaseNavigableActivity]),
 *   [d_2] the stack manager of the five tab groups and [b_3] the selected tab, i.e. the active
 *   group. It adds fragments to the activity's container ([k]) and pops them ([j], [l], [n]),
 *   keeping each group's stacks of fragment tags in step with the fragment manager.
 */
class d(navigator: NavigationTag, stackManager: Any) {

    @JvmField
    var c_2: Any? = navigator

    @JvmField
    var d_2: Any? = stackManager

    /** The selected tab: the group that commands act on. */
    @JvmField
    var b_3: Int = 0

    private val activity: BaseNavigableActivity
        get() = c_2 as BaseNavigableActivity

    private val stackManager: GroupStackManager
        get() = d_2 as GroupStackManager

    /** The fragment the activity holds under [tag], or null when there is none. */
    fun f(tag: String?): Fragment? =
        tag?.let { activity.supportFragmentManager.findFragmentByTag(it) }

    /**
     * Opens a new [fragmentClass] with [bundle] as its arguments in the activity's container, over
     * the active group's top screen, which is hidden (or, when [replace] is set, removed from the
     * group and the container). A [key] (the screens group) puts the screen in the named group of
     * that name on top of the stacks, starting it when the top is another one; without a key the
     * screen gets a group of its own.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun k(
        fragmentClass: Class<out AbstractFragment>,
        bundle: Bundle?,
        replace: Boolean,
        key: String?,
        transition: NavigationTransitionTabbar
    ) {
        val group = stackManager.groups[b_3] ?: throw IllegalStateException("Group Controller is null")
        val fragment: Fragment = fragmentClass.newInstance()
        fragment.arguments = bundle
        val tag = fragmentClass.name + "#" + System.identityHashCode(fragment)

        val manager = activity.supportFragmentManager
        val transaction = activity.barActions.applyTransition(manager.beginTransaction(), transition.value, true)
        val currentTag = stackManager.getTopFragment(b_3)
        if (currentTag != null) {
            val current = f(currentTag)
            if (replace) {
                group.popNext()
                current?.let { transaction.remove(it) }
            } else {
                current?.let { transaction.hide(it) }
            }
        }
        transaction.add(android.R.id.content, fragment, tag)
        transaction.commit()

        activity.transitionType = transition.value
        val top: ScreenStack? = if (group.isEmpty) null else group.stacks.peek()
        if (key != null && top is NamedGroup && top.groupName == key) {
            top.add(tag)
        } else {
            val screens: ScreenStack = if (key != null) NamedGroup(key) else SingleGroup()
            screens.add(tag)
            group.stacks.push(screens)
        }
    }

    /**
     * Goes back one screen in the active group; on its first (or only) screen the activity is
     * closed.
     */
    fun j() {
        val group = stackManager.groups[b_3]
        if (group == null || group.totalSize() <= 1) {
            activity.finish()
        } else {
            n(listOf(group.popNext()), emptyList())
        }
    }

    /** Goes back [count] screens in the active group, one transaction for all of them. */
    fun l(count: Int) {
        val group = stackManager.groups[b_3] ?: throw IllegalStateException("Group Controller is null")
        val popped = ArrayList<String>()
        repeat(count) {
            if (!group.isEmpty) {
                popped.add(group.popNext())
            }
        }
        n(popped, emptyList())
    }

    /**
     * Removes the fragments of the [popped] tags (already taken off the stacks) from the
     * container, shows those of [shown], and shows the active group's new top screen.
     */
    fun n(popped: List<String>, shown: List<String>) {
        val manager = activity.supportFragmentManager
        val transaction = activity.barActions.applyTransition(manager.beginTransaction(), activity.transitionType, false)
        popped.forEach { tag -> f(tag)?.let { transaction.remove(it) } }
        shown.forEach { tag -> f(tag)?.let { transaction.show(it) } }
        f(stackManager.getTopFragment(b_3))?.let { transaction.show(it) }
        transaction.commit()
    }
}
