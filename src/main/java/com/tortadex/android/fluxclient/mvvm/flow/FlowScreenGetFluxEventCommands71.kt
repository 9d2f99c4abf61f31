/*
 * Coroutine body launched by FlowScreenGetFluxEventCommands7. It saves the outputs through
 * DataStoreHolder under the module name from the fragment's data source. The fragment must be a
 * ScanFlowFragment with a FluxClientDataSourceFragment, or a cast throws. requireContext throws
 * when the fragment is detached.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment
import com.tortadex.android.nfc.storage.DataStoreHolder
import com.tortadex.scan.mvvm.ScanFlowFragment
import kotlinx.coroutines.CoroutineScope

internal class FlowScreenGetFluxEventCommands71(
    private val flowView: FlowFragment,
    private val outputs: Map<String, Map<String, String>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val dataStoreHolder = DataStoreHolder
        val moduleName = ((flowView as ScanFlowFragment).configuration.dataSource as FluxClientDataSourceFragment).moduleName
        dataStoreHolder.saveComponentOutputs(flowView.requireContext(), moduleName, outputs)
    }
}
