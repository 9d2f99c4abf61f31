package com.quanerex.android.andesui.snackbar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.Action
import com.quanerex.android.flox.engine.performers.ShowSnackBarPerformer

/**
 * The action button of a snackbar shown by a flox: closes the snackbar and performs the action's
 * events in the flox that showed it.
 */
class SnackbarActionClickListener(
    val performer: ShowSnackBarPerformer,
    val snackbar: AndesSnackbar,
    val activity: AppCompatActivity,
    val action: Action,
    val flox: Flox
) : View.OnClickListener {
    override fun onClick(view: View) {
        snackbar.dismiss()
        flox.performEvents(action.events)
    }
}
