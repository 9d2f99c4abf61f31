/*
 * Resolves validation rules from raw maps into typed validation objects and checks a view's text
 * against them. init merges four built-in validation classes with the supplied ones, indexed by
 * their ValidationType name. It also merges four built-in rule runners with the supplied ones,
 * indexing each WidgetValidationRule by widget class and validation class. parseValidations uses
 * the first index to deserialize maps. getErrorMessage uses the second to pick a rule per
 * validation and returns the first non-empty error message.
 */
package com.tortadex.android.components.ui

import android.view.View
import android.widget.EditText
import com.tortadex.delta_components.model.component.validations.ComponentValidation
import com.tortadex.delta_components.model.component.validations.MaxLengthValidation
import com.tortadex.delta_components.model.component.validations.MinLengthValidation
import com.tortadex.delta_components.model.component.validations.RegexValidation
import com.tortadex.delta_components.model.component.validations.RequiredValidation
import com.tortadex.delta_components.model.component.validations.ValidationType
import com.quanerex.android.andesui.textfield.AndesTextarea
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.andesui.textfield.AndesTextfieldCode
import com.quanerex.android.commons.serialization.SerializationManager

class ValidationManager(
    supportedValidations: List<Class<*>>,
    viewRunners: List<ValidationRuleBase>
) {
    /**
     * Validation type name to model class. Supplied classes are added after the built-ins, so a
     * supplied class with the same name replaces the built-in one.
     */
    private val validationTypes = mutableMapOf<String, Class<*>>()
    private val validations: MutableList<Class<*>> =
        mutableListOf(
            RegexValidation::class.java,
            RequiredValidation::class.java,
            MinLengthValidation::class.java,
            MaxLengthValidation::class.java
        )
    /**
     * The kind argument selects the check in getErrorMessage: 0 is max length, 1 is min length, 2
     * is regex and any other value is required.
     */
    private val viewRunners = mutableListOf<ValidationRuleBase>(
        ValidationRuleVariant(1),
        ValidationRuleVariant(0),
        ValidationRuleVariant(2),
        ValidationRuleVariant(3)
    )


    /**
     * A later runner for the same widget and validation pair overwrites an earlier one, so
     * supplied runners take precedence over the built-ins.
     */
    private val runnersByViewAndValidation: MutableMap<Pair<Class<*>, Class<*>>, ValidationRuleBase> =
        mutableMapOf()


    init {
        validations.addAll(supportedValidations)

        validations.forEach {
            // Classes without ValidationType are skipped and cannot be produced by
            // parseValidations.
            val config = it.getAnnotation(ValidationType::class.java) ?: return@forEach
            validationTypes[config.validationType] = it
        }

        this.viewRunners.addAll(viewRunners)

        this.viewRunners.forEach {
            // Runners that are not WidgetValidationRule are kept in the list but never indexed, so
            // getErrorMessage cannot select them.
            if (it !is WidgetValidationRule) return@forEach
            it.widgetTypes.forEach { widget ->
                runnersByViewAndValidation[(widget as Class<*>) to (it.validationClass as Class<*>)] = it
            }
        }
    }

    /**
     * Null input returns null. Each map is serialized and then deserialized into the class
     * registered for its "type" value. An unregistered type gives null and is filtered out, so
     * three maps with one unknown type yield two validations. A non-string "type" makes the cast
     * throw.
     */
    fun parseValidations(data: List<Map<String, *>>?): List<ComponentValidation>? {
        return data?.map {
            val validation = it["type"] as String?
            val validationType = validationTypes[validation]
            val serializer = SerializationManager.getParser()
            val md = serializer.serialize(it)
            validationType?.let { type ->
                serializer.deserialize(md, type) as ComponentValidation?
            }
        }?.filterNotNull()
    }

    fun getErrorMessage(view: View, validations: List<ComponentValidation>): String? {
        // The sequence is lazy, so validations after the first non-empty message are never
        // evaluated.
        val message = validations.asSequence().map {
            // The lookup tries the exact runtime class first, then any registered widget type the
            // view is an instance of.
            val key = view.javaClass to it.javaClass
            val rule = runnersByViewAndValidation[key]
                ?: runnersByViewAndValidation.entries.firstOrNull { entry ->
                    entry.key.first.isInstance(view) && entry.key.second == key.second
                }?.value
            // Even a rule matched exactly must list a widget class the view is an instance of;
            // otherwise this validation yields no message.
            val widgetType =
                if (rule is WidgetValidationRule) {
                    val c = rule.widgetTypes.firstOrNull { clazz -> (clazz as Class<*>).isInstance(view) }
                    c
                } else null

            if (rule is WidgetValidationRule && widgetType != null && it.javaClass == rule.validationClass) {
                var errorMsg: String? = null
                // Only ValidationRuleVariant rules can be evaluated. Any other matching
                // WidgetValidationRule makes this cast throw, and the validation class checked
                // above must match the model each kind casts to.
                when ((rule as ValidationRuleVariant).kind) {
                    0 -> {
                        val validation = (it as MaxLengthValidation)
                        // Only AndesTextfield and EditText are measured, and other views pass.
                        // Null text counts as length 0. With max 10, a 12-character text fails
                        // because 12 <= 10 is false.
                        val result = when (view) {
                            is AndesTextfield -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength <= validation.max
                            }

                            is EditText -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength <= validation.max
                            }

                            else -> true
                        }

                        if (!result)
                            errorMsg = validation.errorMsg
                    }

                    1 -> {
                        val validation = (it as MinLengthValidation)
                        // This check also covers AndesTextfieldCode and AndesTextarea. With min 1,
                        // null or empty text has length 0 and fails.
                        val result = when (view) {
                            is AndesTextfield -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength >= validation.min
                            }

                            is EditText -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength >= validation.min
                            }

                            is AndesTextfieldCode -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength >= validation.min
                            }

                            is AndesTextarea -> {
                                val maxLength = view.text?.length ?: 0
                                maxLength >= validation.min
                            }

                            else -> true
                        }

                        if (!result)
                            errorMsg = validation.errorMsg
                    }

                    2 -> {
                        val validation = (it as RegexValidation)
                        // matches requires the whole text to fit the pattern, so "[0-9]+" rejects
                        // "12a". Null text fails, and a malformed pattern throws because the Regex
                        // is compiled on each call.
                        val result = when (view) {
                            is AndesTextfield -> {
                                view.text?.matches(Regex(validation.reg)) ?: false
                            }

                            is EditText -> {
                                view.text?.matches(Regex(validation.reg)) ?: false
                            }

                            else -> true
                        }

                        if (!result)
                            errorMsg = validation.errorMsg
                    }

                    else -> {
                        val validation = (it as RequiredValidation)
                        // Any kind other than 0, 1 or 2 lands here. When isRequired is false,
                        // every view passes.
                        val isRequired = when (view) {
                            is AndesTextfield -> {
                                if (validation.isRequired) !view.text.isNullOrEmpty() else true
                            }

                            is EditText -> {
                                if (validation.isRequired) view.text.isNotEmpty() else true
                            }

                            is AndesTextfieldCode -> {
                                if (validation.isRequired) !view.text.isNullOrEmpty() else true
                            }

                            is AndesTextarea -> {
                                if (validation.isRequired) !view.text.isNullOrEmpty() else true
                            }

                            else -> true
                        }
                        if (!isRequired)
                            errorMsg = validation.errorMsg
                    }
                }

                errorMsg

            } else null
        }.firstOrNull { it?.isNotEmpty() ?: false }

        return message
    }
}
