package com.quanerex.android.remedy.unified_onboarding.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget

/**
 * A unified onboarding challenge screen. It builds its view model from the challenge the activity's
 * [MainViewModel] holds, keeps its widgets by the id of the component each one shows, and wires the
 * common observers (server errors, processing, validation messages, load failure, the answer to
 * send) before the screen's own ones ([observeViewModel]).
 */
abstract class OuBaseFragment<VM : OuBaseViewModel> : Fragment() {

    lateinit var viewModel: VM
    lateinit var rootView: View

    /** The activity's view model: it sends the answers and holds the server's errors for them. */
    lateinit var challengeViewModel: MainViewModel

    /** The widgets of the screen by the id of the component they show. */
    @JvmField
    val widgets: MutableMap<String, RemedyWidget> = HashMap()

    /** Where component errors go when their widget cannot show them; none by default. */
    @JvmField
    var errorLabel: TextView? = null

    abstract fun createViewModel(challengeResponse: ChallengeResponse): OuBaseViewModel

    abstract fun observeViewModel()

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        challengeViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        viewModel = createViewModel(challengeViewModel.challengeLiveData.value!!) as VM

        challengeViewModel.errorsLiveData.observe(viewLifecycleOwner, OuBaseObserver(this, 0))
        challengeViewModel.loadingLiveData.observe(viewLifecycleOwner, OuBaseObserver(this, 1))
        viewModel.errorsLiveData.observe(viewLifecycleOwner, OuBaseObserver(this, 2))
        viewModel.failedLiveData.observe(viewLifecycleOwner, OuBaseObserver(this, 3))
        viewModel.messageLiveData.observe(viewLifecycleOwner, OuBaseObserver(this, 4))
        observeViewModel()
        if (!viewModel.hasNoChallenge()) {
            viewModel.initWidgets()
        }
    }

    /** Tracks an event of the screen's widgets for the challenge. */
    fun trackEvent(payload: TrackingPayload) {
        viewModel.track(payload)
    }

    /** Keeps the widget under the id of the component it shows, so messages for it reach it. */
    fun registerWidget(widget: RemedyWidget) {
        widgets[widget.outputValue.id] = widget
    }

    fun showSnackbar(text: String?) {
        Snackbar.make(rootView, text.orEmpty(), Snackbar.LENGTH_LONG).show()
    }
}
