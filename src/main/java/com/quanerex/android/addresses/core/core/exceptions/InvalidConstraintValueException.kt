/*
 * Signals a constraint value of the wrong type, naming the constraint, expected type and value.
 */
package com.quanerex.android.addresses.core.core.exceptions

class InvalidConstraintValueException(constraintName: String, expectedType: Class<*>, actualValue: String) : AddressesCoreException("The constraint \"$constraintName\" expected a value of type $expectedType but get $actualValue")
