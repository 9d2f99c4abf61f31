/*
 * Adapts a StandardHeader to the action bar factory interface. createController builds a
 * ToolbarActionBarComponent from this factory, the toolbar and the activity. Every styling hook
 * here has an empty body, so this class applies no font, size, color or background.
 */
package com.quanerex.android.flox.engine.header_config

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.ActionBarFactory
import com.quanerex.android.action.bar.ToolbarActionBarComponent
import com.quanerex.android.flox.engine.flox_models.StandardHeader

class HeaderActionBarDelegate(
    @JvmField val header: StandardHeader
) : ActionBarFactory {
    override fun applyTextStyle() {
    }

    override fun getBackgroundColor() {
    }

    override fun createController(activity: AppCompatActivity, toolbar: Toolbar): ActionBarController {
        return ToolbarActionBarComponent(this, toolbar, activity)
    }

    override fun applyFont() {
    }

    override fun applyTextSize() {
    }

    override fun applyTitleColor() {
    }
}
