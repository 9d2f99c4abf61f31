package com.quanerex.android.remedies.activities

import android.os.Bundle
import android.view.View
import com.quanerex.android.remedies.databinding.DocumentationNumberLayoutBinding
import com.quanerex.android.remedies.models.dto.DocumentationNumberModel
import com.quanerex.android.remedies.models.dto.KeyValueModel
import com.quanerex.android.remedies.presenters.DocumentationNumberPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.PermissionRemediesView

/**
 * Asks for the document number: up to two dropdowns (the first combo and the document type) and
 * the number field, configured by the presenter from the DocumentationNumberModel.
 */
class DocumentationNumberActivity :
    AbstractActivity<DocumentationNumberLayoutBinding, PermissionRemediesView, DocumentationNumberPresenter, DocumentationNumberModel, EventTracker>(),
    PermissionRemediesView {

    /** The option chosen in the first dropdown; null until the user picks one. */
    @JvmField
    var firstKeyValue: KeyValueModel? = null

    /** The option chosen in the document type dropdown; null until the user picks one. */
    @JvmField
    var secondKeyValue: KeyValueModel? = null

    override fun onCreate(bundle: Bundle?) {
        binding = DocumentationNumberLayoutBinding.inflate(layoutInflater)
        super.onCreate(bundle)
        setContentView(binding.root)
        bindViews()
    }

    /**
     * The presenter fills the screen once the view is attached to it, on every start.
     */
    override fun onStart() {
        super.onStart()
        presenter.refreshView()
    }

    override fun getScreenPath(): String = "activity/documentation_number"

    override fun getMvpView(): PermissionRemediesView = this

    override fun createPresenter(): DocumentationNumberPresenter = DocumentationNumberPresenter()

    override fun getActivityName(): String = "documentation_number_activity"

    override fun getRootView(): View = binding.root
}
