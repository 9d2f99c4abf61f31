package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.BasePresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.OtpView
import com.tortadex.driver.R
import kotlinx.coroutines.cancelChildren

internal abstract class OtpBaseActivity<V : OtpView, P : BasePresenter> : AppCompatActivity(),
    OtpView {

    @get:JvmName("presenterInstance")
    internal lateinit var presenter: P

    abstract fun createPresenter(): P

    abstract fun beforeContentView()

    /**
     * beforeContentView runs before the presenter exists, so it must not call getPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeContentView()
        setContentView(R.layout.security_two_fa_totpinapp_activity_enrollment_token)
        presenter = createPresenter()
        getPresenter().view = this
    }

    /**
     * This is final, so every subclass cancels the presenter's work when stopped; the job stays
     * alive for the work onStart starts again.
     */
    final override fun onStop() {
        super.onStop()
        getPresenter().job.cancelChildren()
    }

    // The presenter property's own getter is getPresenter on the JVM.
    @JvmName("requirePresenter")
    internal fun getPresenter(): P {
        return presenter
    }
}
