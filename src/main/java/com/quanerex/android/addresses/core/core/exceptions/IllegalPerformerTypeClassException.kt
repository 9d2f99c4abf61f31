/*
 * Thrown when a class lacks the PerformerType annotation; the message names it.
 */
package com.quanerex.android.addresses.core.core.exceptions

class IllegalPerformerTypeClassException(clazz: Class<*>) : AddressesCoreException("The class ${clazz.simpleName} doesn't have a performer type associated. Use the PerformerType annotation.")
