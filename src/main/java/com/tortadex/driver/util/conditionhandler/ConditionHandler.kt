package com.tortadex.driver.util.conditionhandler

/**
 * Decides a condition of a server action and runs one of the two branches.
 */
interface ConditionHandler {
    fun handle(onTrueCondition: Runnable, onFalseCondition: Runnable)
}
