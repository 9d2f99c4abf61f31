/*
 * Runs a frameless dialog that searches a SearchableModel's options. onCreateView reads the model
 * from the arguments and gets a SearchViewModel from this fragment's own store. It then registers
 * a SearchDialogObserver, each with its own numeric code, on every LiveData, bound to the view
 * lifecycle, and inflates the layout. onViewCreated seeds those LiveData values from the model, so
 * the observers receive them once the view lifecycle has started. An enabled flag passed to
 * setEnabled is applied to the search field if it exists, and again on each searchHint value.
 * clearSearch and showLoading rely on searchComponent, searchField and emptyView being assigned
 * first.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog

import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel
import com.quanerex.android.ui.widgets.MeliSpinner

open class SearchDialogFragment : DialogFragment() {

    lateinit var resultsList: RecyclerView
    lateinit var rootView: View
    lateinit var searchComponent: ComponentConverter
    lateinit var searchField: AndesTextfield
    lateinit var emptyView: TextView
    lateinit var viewModel: SearchViewModel
    /**
     * Stays null until setEnabled runs; it holds the requested state so it can be applied once
     * searchField exists.
     */
    private var enabledState: Boolean? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_FRAME, R.style.MeliDialog)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Requires arguments to be set; without a Bundle the !! throws.
        val model = arguments!!.getParcelable<SearchableModel>("data_key")
        // The store belongs to this fragment, so the view model lasts as long as the fragment. The
        // factory is used only when no SearchViewModel exists in that store yet.
        viewModel = ViewModelProvider(viewModelStore, ViewModelFactory(model)).get(SearchViewModel::class.java)

        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so new
        // ones are registered for each new view.
        viewModel.title.observe(viewLifecycleOwner, SearchDialogObserver(this, 0))
        viewModel.searchHint.observe(viewLifecycleOwner, SearchDialogObserver(this, 2))
        // A second observer on searchHint reapplies the stored enabled flag on each new value,
        // provided the field exists.
        viewModel.searchHint.observe(viewLifecycleOwner) {
            enabledState?.let { if (::searchField.isInitialized) searchField.isEnabled = it }
        }
        viewModel.messageText.observe(viewLifecycleOwner, SearchDialogObserver(this, 3))
        viewModel.cancelText.observe(viewLifecycleOwner, SearchDialogObserver(this, 4))
        viewModel.options.observe(viewLifecycleOwner, SearchDialogObserver(this, 5))
        viewModel.optionSelected.observe(viewLifecycleOwner, SearchDialogObserver(this, 6))
        viewModel.placeSelected.observe(viewLifecycleOwner, SearchDialogObserver(this, 7))
        viewModel.dismiss.observe(viewLifecycleOwner, SearchDialogObserver(this, 8))
        viewModel.hasResults.observe(viewLifecycleOwner, SearchDialogObserver(this, 9))
        viewModel.autocompleteSelected.observe(viewLifecycleOwner, SearchDialogObserver(this, 10))
        viewModel.searchReady.observe(viewLifecycleOwner, SearchDialogObserver(this, 1))

        val view = inflater.inflate(R.layout.remedy_activity_dialog_ou_search, container, false)
        rootView = view

        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultsList = view.findViewById(R.id.recyclerView)
        resultsList.layoutManager = LinearLayoutManager(context)

        // Seed the view model with the values of the searchable model
        if (!viewModel.model.modalTitle.isNullOrEmpty()) {
            viewModel.title.setValue(viewModel.model.modalTitle)
        }
        viewModel.searchHint.setValue(viewModel.model.modalHint)
        viewModel.cancelText.setValue(viewModel.model.modalCancelButtonTitle)
        viewModel.messageText.setValue(viewModel.model.emptyMessage)
        // Only a local search loads every option up front; when remoteSearch is set, options gets
        // no value here.
        if (!viewModel.model.remoteSearch) {
            viewModel.onOptionsLoaded(viewModel.allOptions)
        }
        // The search text is reset before searchReady turns true.
        viewModel.searchText = ""
        viewModel.searchReady.setValue(true)
        viewModel.resultsVisible.setValue(true)

        // This local shadows the view parameter; rootView is the same view that onCreateView
        // returned.
        val view = rootView.findViewById<ImageView>(R.id.closeIcon)
        view.setImageResource(R.drawable.andes_ui_close_20)
        view.setOnClickListener {
            dismiss()
        }
    }

    fun clearSearch() {
        // Casts first and second of searchComponent to a listener and a widget; it throws
        // ClassCastException if they are other types. Focus moves to the dummy view before the
        // keyboard is hidden, and the field is cleared before hasResults is set to false.
        searchComponent.run {
            (first as SearchDialogListener).onTrackingStart(null)
            (second as SearchWidget).dummyView.requestFocus()
            requireContext().hideKeyboard((second as SearchWidget).inputView)
            searchField.text = ""
            viewModel.hasResults.setValue(false)
        }
    }

    /** Lets the user type a search or not, as the store screen's state says; the field follows it once shown. */
    fun setEnabled(enabled: Boolean) {
        // Kept so the searchHint observer can apply it again later.
        enabledState = enabled
        if (::searchField.isInitialized) {
            searchField.isEnabled = enabled
        }
    }

    fun showLoading(isLoading: Boolean) {
        // The spinner is looked up again on every call rather than kept in a property.
        val progressBar = rootView.findViewById<MeliSpinner>(R.id.progressBar)
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            resultsList.visibility = View.GONE
        } else {
            // Ending the loading state shows the results but leaves emptyView as it is.
            progressBar.visibility = View.GONE
            resultsList.visibility = View.VISIBLE
        }
    }
}
