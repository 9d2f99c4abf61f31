/*
 * Builds view models for several flows through one ViewModelProvider.Factory. The constructor that
 * was called fixes the mode, and initialProperty holds that mode's payload. Modes 0 and 2 always
 * return one fixed view model type, whatever class is requested. Mode 1 and any remaining mode
 * pick a constructor by testing the requested class with isAssignableFrom. In mode 1 the KycData
 * flow type also chooses which remote challenge data source backs the repository. The landing,
 * congrats and file-upload repositories are created at most once through their companion's
 * instance and lock. An unrecognised class or flow type ends in IllegalArgumentException.
 */
package com.quanerex.android.hub.ui.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.hub.data.repository.RegistrationRepository
import com.quanerex.android.hub.data.source.RegistrationLocalDataSource
import com.quanerex.android.hub.networking.RegistrationServiceProvider
import com.quanerex.android.remedy.data.repositories.ChallengeRepository
import com.quanerex.android.remedy.data.repositories.FileUploadRepository
import com.quanerex.android.remedy.data.repositories.KycCongratsRepository
import com.quanerex.android.remedy.data.repositories.KycLandingRepository
import com.quanerex.android.remedy.data.repositories.ValidationRepository
import com.quanerex.android.remedy.data.source.remote.RemoteChallengeDataSource
import com.quanerex.android.remedy.data.source.remote.RemoteCongratsDataSource
import com.quanerex.android.remedy.data.source.remote.RemoteFileUploadDataSource
import com.quanerex.android.remedy.data.source.remote.RemoteLandingDataSource
import com.quanerex.android.remedy.data.source.remote.RemedyChallengeRemoteDataSource
import com.quanerex.android.remedy.data.source.remote.OuChallengeRemoteDataSource
import com.quanerex.android.remedy.models.KycData
import com.quanerex.android.remedy.mvvm.viewmodels.IVViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.KycLandingViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchViewModel
import com.quanerex.android.user_blocker.data.repositories.BlockerRepository
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository
import com.quanerex.android.user_blocker.viewmodels.RedirectViewModel
import com.quanerex.android.user_blocker.viewmodels.ShieldViewModel

/**
 * Factory shared by several flows. [mode] selects the flow and what [initialProperty] holds:
 * 0 the [Application], 1 the [KycData] (assigned after construction), 2 the [SearchableModel],
 * any other value the [BlockerRepository].
 */
class ViewModelFactory : ViewModelProvider.Factory {

    /**
     * Set once by a constructor: 0 for the Application, 1 for the no-argument form, 2 for the
     * searchable model and 3 for the blocker repository. In create, any value other than 0, 1 and
     * 2 takes the same branch as 3.
     */
    val mode: Int

    /**
     * Read only inside create, where it is cast to the type its mode expects. A payload of the
     * wrong type therefore fails when a view model is created, not when the factory is
     * constructed.
     */
    var initialProperty: Any? = null

    /**
     * Leaves initialProperty null, so the caller must store the KycData before the provider first
     * calls create; otherwise the KycData casts throw.
     */
    constructor() {
        mode = 1
    }

    constructor(repository: BlockerRepository) {
        mode = 3
        initialProperty = repository
    }

    constructor(searchableModel: SearchableModel) {
        mode = 2
        initialProperty = searchableModel
    }

    constructor(application: Application) {
        mode = 0
        initialProperty = application
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Modes 2 and 0 never look at modelClass. Asking such a factory for another class still
        // yields a SearchViewModel or an OrchestratorViewModel, and the mismatch only surfaces as
        // a ClassCastException where the caller uses the result.
        return when (mode) {
            2 -> SearchViewModel(initialProperty as SearchableModel) as T
            0 -> {
                val application = initialProperty as Application
                OrchestratorViewModel().apply {
                    // The repository is wired only when the new instance has none yet. It is built
                    // from a fresh RegistrationServiceProvider and a local data source bound to
                    // the stored Application.
                    if (this.repository == null) {
                        val registrationServiceProvider = RegistrationServiceProvider()
                        this.repository = RegistrationRepository(
                            registrationServiceProvider,
                            RegistrationLocalDataSource(application)
                        )
                    }
                } as T
            }
            1 -> {
                when {
                    modelClass.isAssignableFrom(MainViewModel::class.java) -> {
                        // flowType is compared ignoring case, so "KYC" and "kyc" take the same
                        // branch. The three branches differ only in the challenge data source
                        // passed to ChallengeRepository.getInstance.
                        if ("kyc".equals((initialProperty as KycData).flowType,
                                ignoreCase = true)) {
                            MainViewModel(
                                ChallengeRepository
                                    .getInstance(RemoteChallengeDataSource()),
                                initialProperty as KycData,
                            ) as T
                        } else if ("remedy".equals((initialProperty as KycData).flowType,
                                ignoreCase = true)
                        ) {
                            MainViewModel(
                                ChallengeRepository
                                    .getInstance(RemedyChallengeRemoteDataSource()),
                                initialProperty as KycData,
                            ) as T
                        } else if ("uo".equals((initialProperty as KycData).flowType,
                                ignoreCase = true)
                        ) {
                            MainViewModel(
                                ChallengeRepository
                                    .getInstance(OuChallengeRemoteDataSource()),
                                initialProperty as KycData,
                            ) as T
                        } else {
                            // A flow type other than kyc, remedy or uo is rejected with the same
                            // message as an unknown class.
                            throw IllegalArgumentException("Unknown ViewModel class")
                        }
                    }
                    // Here only "kyc" selects RemoteChallengeDataSource. Every other flow type,
                    // including "uo" and unrecognised values, gets the remedy data source instead
                    // of an exception.
                    modelClass.isAssignableFrom(ValidationViewModel::class.java) ->
                        (if ("kyc".equals((initialProperty as KycData).flowType,
                                ignoreCase = true)
                        ) {
                            ValidationViewModel(
                                (initialProperty as KycData).initiative,
                                ValidationRepository
                                    .getInstance(RemoteChallengeDataSource()),
                            )
                        } else {
                            ValidationViewModel(
                                (initialProperty as KycData).initiative,
                                ValidationRepository
                                    .getInstance(RemedyChallengeRemoteDataSource()),
                            )
                        }) as T
                    modelClass.isAssignableFrom(KycLandingViewModel::class.java) -> {
                        // The data source is built on every call but reaches a repository only
                        // when no shared instance exists yet. The instance check is repeated
                        // inside the lock so that two racing callers cannot each store their own
                        // repository.
                        val dataSource = RemoteLandingDataSource()
                        // Shared repository instance, created once under the companion's lock
                        val repository = KycLandingRepository.instance
                            ?: synchronized(KycLandingRepository.lock) {
                                KycLandingRepository.instance
                                    ?: KycLandingRepository(dataSource).also { KycLandingRepository.instance = it }
                            }
                        KycLandingViewModel(
                            repository,
                            initialProperty as KycData,
                        ) as T
                    }
                    modelClass.isAssignableFrom(KycCongratsViewModel::class.java) -> {
                        val dataSource = RemoteCongratsDataSource()
                        // Same create-once pattern as the landing repository, using
                        // KycCongratsRepository's own instance and lock.
                        val repository = KycCongratsRepository.instance
                            ?: synchronized(KycCongratsRepository.lock) {
                                KycCongratsRepository.instance
                                    ?: KycCongratsRepository(dataSource).also { KycCongratsRepository.instance = it }
                            }
                        KycCongratsViewModel(
                            repository,
                            initialProperty as KycData,
                        ) as T
                    }
                    modelClass.isAssignableFrom(IVViewModel::class.java) -> {
                        val dataSource = RemoteFileUploadDataSource()
                        // Same create-once pattern for file uploads; the view model receives the
                        // shared repository together with the KycData.
                        val repo = FileUploadRepository.instance
                            ?: synchronized(FileUploadRepository.lock) {
                                FileUploadRepository.instance
                                    ?: FileUploadRepository(dataSource).also { FileUploadRepository.instance = it }
                            }
                        IVViewModel(repo, initialProperty as KycData) as T
                    }
                    else -> throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here and serves only the two user-blocker
                // view models, each built from the stored repository.
                when {
                    modelClass.isAssignableFrom(ShieldViewModel::class.java) -> {
                        // The stored value is cast to UserBlockerRepository, so the repository
                        // passed to the constructor must be of that type for this to succeed.
                        ShieldViewModel(initialProperty as UserBlockerRepository) as T
                    }
                    modelClass.isAssignableFrom(RedirectViewModel::class.java) -> {
                        RedirectViewModel(initialProperty as UserBlockerRepository) as T
                    }
                    else -> throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
