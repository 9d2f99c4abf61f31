/*
 * Thrown when a class lacks the ComponentTypes annotation; the message names it.
 */
package com.quanerex.android.addresses.core.core.exceptions

class IllegalComponentTypeClassException(clazz: Class<*>) : AddressesCoreException("The class ${clazz.simpleName} doesn't have an ui type associated. Use the ComponentTypes annotation.")
