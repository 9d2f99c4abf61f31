package com.tortadex.android.fluxclient.datasource.output

/**
 * The outputs the flow's components gave, kept until the next flow update sends them.
 */
interface OutputDataSource {

    suspend fun getOutputs(): Map<String, Any>?

    suspend fun saveOutputs(outputs: Map<String, Any>)

    suspend fun clearOutputs()
}
