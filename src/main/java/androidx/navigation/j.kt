/*
 * Keeps a placeholder part and a text part, joins them as placeholder-text into formatted, or
 * splits formatted back into them. In mode 1 the text's second-to-last character is swapped from
 * '-' to '/' when joining and back when splitting. getHint joins, splitParts splits, b reads
 * formatted, and c_2, getPlaceholder and setPlaceholder all share countryCode.
 */
package androidx.navigation

import android.text.TextUtils
import com.quanerex.android.registration.core.model.contracts.parser.TextParser

class j : TextParser {
    private var countryCode: String? = null
    private var text: String? = null
    private var formatted: String? = null
    /**
     * Mode 1 swaps separators in the text part; any other value leaves it unchanged.
     */
    private var mode = 0

    /**
     * Built as (componentId, action), this class is also a validation direction for a component:
     * [b] the component id, [c_2] the action, [d] the message to show and [a] the error kind.
     */
    @JvmField
    var a: Int = 0
    @JvmField
    var d: String? = null
    val b: String?
        get() = formatted
    var c_2: String?
        get() = countryCode
        set(value) {
            countryCode = value
        }

    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * codeLength becomes the mode, so a non-numeric value throws NumberFormatException.
     */
    constructor(id: String, phoneInternationalFormat: String, codeLength: String,
                callback: String) {
        this.formatted = id
        this.countryCode = phoneInternationalFormat
        this.text = callback
        this.mode = Integer.parseInt(codeLength)
    }

    constructor(value: String?, mode: Int) {
        this.formatted = value
        this.mode = mode
        splitParts()
    }

    /**
     * Stores value unsplit, so text stays null until setHint.
     */
    constructor(value: String?, countryCode: String?) {
        this.formatted = value
        this.countryCode = countryCode
    }

    /**
     * Copies the four backing fields; a and d keep their defaults.
     */
    internal constructor(phoneNumber: j) {
        formatted = phoneNumber.formatted
        countryCode = phoneNumber.countryCode
        text = phoneNumber.text
        mode = phoneNumber.mode
    }

    constructor()

    // Replaces the second-to-last character with dest when it equals orig.
    fun replaceSeparator(value: String?, orig: String, dest: String?): String? {
        // Null and one-character strings come back unchanged; with orig "-" and dest "/", "12-3"
        // becomes "12/3" while "1-23" stays as is.
        return if (value != null && value.length > 1
            && orig == value.substring(value.length - 2, value.length - 1)) value.substring(0,
            value.length - 2) + dest + value.substring(value.length - 1) else value
    }

    override fun getHint(): String? {
        // With a non-empty placeholder, formatted is rebuilt from it; otherwise the text is
        // appended to whatever formatted already holds.
        when (mode) {
            1 -> {
                if (!TextUtils.isEmpty(getPlaceholder())) {
                    formatted = "${getPlaceholder()}-"
                }
                if (formatted == null) {
                    formatted = ""
                }
                // For example, placeholder "44" and text "12-3" give "44-12/3".
                formatted = formatted + replaceSeparator(getText(), "-", "/")
            }
            else -> {
                if (!TextUtils.isEmpty(getPlaceholder())) {
                    formatted = "${getPlaceholder()}-"
                }
                if (formatted == null) {
                    formatted = ""
                }
                // Here the text is appended unchanged, so the same inputs give "44-12-3".
                formatted += getText()
            }
        }
        return formatted
    }

    public override fun setHint(hint: String?) {
        text = hint
    }

    public override fun getText(): String? {
        // Null text reads as empty, so getHint never appends "null".
        return text ?: ""
    }

    public override fun getLabel(): String? {
        return null
    }

    public override fun setLabel(label: String?) {}
    public override fun getPlaceholder(): String? {
        return countryCode
    }

    fun splitParts() {
        when (mode) {
            1 -> {
                if (!TextUtils.isEmpty(formatted)) {
                    // Trailing empty parts are dropped and parts after the second are ignored;
                    // "44-12/3" sets countryCode "44" and text "12-3".
                    val arr: List<String> = formatted!!.split("-").dropLastWhile { it.isEmpty() }
                    for (i in arr.indices) {
                        if (i == 0) {
                            countryCode = arr[0]
                        }
                        if (i == 1) {
                            text = replaceSeparator(arr[1], "/", "-")
                        }
                    }
                }
            }
            else -> {
                // An empty or null formatted leaves both fields untouched; without the swap,
                // "44-12-3" sets text to "12" and drops "3".
                if (!TextUtils.isEmpty(formatted)) {
                    val arr: List<String> = formatted!!.split("-").dropLastWhile { it.isEmpty() }
                    for (i in arr.indices) {
                        if (i == 0) {
                            countryCode = arr[0]
                        }
                        if (i == 1) {
                            text = arr[1]
                        }
                    }
                }
            }
        }
    }

    public override fun setPlaceholder(placeholder: String?) {
        countryCode = placeholder
    }
}
