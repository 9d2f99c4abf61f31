/*
 * Lets a ViewModelProvider create DeeplinksCatcherViewModel with a TargetUrlService built by
 * RestClientBuilder. The service's requests carry the webkit landing headers. Asking for any other
 * class throws IllegalArgumentException.
 */
package com.quanerex.android.mlwebkit.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.mlwebkit.deeplinks.api.TargetUrlService
import com.quanerex.android.mlwebkit.deeplinks.viewmodel.DeeplinksCatcherViewModel
import com.quanerex.android.restclient.RestClientBuilder

class DeeplinksViewModelFactory : ViewModelProvider.Factory {

    /**
     * The cast to T holds because the branch is taken only when modelClass equals
     * DeeplinksCatcherViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass == DeeplinksCatcherViewModel::class.java) {
            // Each call builds a new REST client and service, so view models share no client.
            DeeplinksCatcherViewModel(
                RestClientBuilder()
                    .addInterceptor(WebKitRequestInterceptor.HEADERS_INTERCEPTOR)
                    .create(TargetUrlService::class.java)
            ) as T
        } else {
            throw IllegalArgumentException("ViewModel not supported  ${modelClass.simpleName}")
        }
}
