package com.quanerex.android.remedy.dtos

/**
 * The buttons that wait for checks before they enable: for each button id (the target of the
 * items that check it), how many checks it needs and how many are given. A button enables once all
 * of its checks are given; a button with no registered checks is always enabled.
 */
class CheckboxMap : HashMap<String?, CheckboxMap.Checks>() {

    class Checks(var required: Int = 0, var given: Int = 0) {
        val complete: Boolean
            get() = given >= required
    }

    /** One more check the [target] button needs. */
    fun addRequiredButton(target: String?) {
        getOrPut(target) { Checks() }.required++
    }

    /** One more check the [target] button needs, already given when its checkbox starts [checked]. */
    fun addRequiredButton(target: String?, checked: Boolean) {
        val checks = getOrPut(target) { Checks() }
        checks.required++
        if (checked) checks.given++
    }

    /** A check of [target] was given or taken back; whether the button is enabled now. */
    fun shouldEnableButton(target: String?, checked: Boolean): Boolean {
        val checks = get(target) ?: return true
        checks.given = (checks.given + if (checked) 1 else -1).coerceIn(0, checks.required)
        return checks.complete
    }

    /** Whether the [target] button is enabled with the checks given so far. */
    fun getCurrentValue(target: String?): Boolean = get(target)?.complete ?: true
}
