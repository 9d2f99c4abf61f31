/*
 * Groups fixed string constants by platform in three enums; every value ends with a newline, so a
 * match must include that trailing character.
 */
package com.quanerex.android.authentication.signature

@Suppress("UNUSED")
object AppSignature {

        /**
         * Both entries hold the same value.
         */
        enum class Active(val value:String){
            MERCADO_LIBRE("DkL3YhUjMbVXUyzmusfEURhSHUbGoNX89Hbdu7u7nyI=\n"),
            MERCADO_PAGO("DkL3YhUjMbVXUyzmusfEURhSHUbGoNX89Hbdu7u7nyI=\n")
        }

        enum class HashLegacy(val value:String){
            MERCADO_LIBRE("koc81nrS84dD0jlD4UDnpKRam8i6RgatHo2nML8wV+k=\n"),
            MERCADO_PAGO("aG4haPmpCErWEWHZ+k/rWw17UrHzDxl4EFoxJb9XWi4=\n")
        }

        enum class AlgorithmLegacy(val value:String){
            MERCADO_LIBRE("EP7vNKfRf7VMGd4ayJCy0usu9t0=\n"),
            MERCADO_PAGO("0upD1NSPj0pMfaAaqqKM93UsG9g=\n")
        }

}
