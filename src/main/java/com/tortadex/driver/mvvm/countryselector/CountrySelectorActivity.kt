/*
 * Shows a list of countries built from the site id strings passed under "SITES_ARG", and enables
 * the confirm button once a row is picked. onCreate turns those ids into CountrySelectorItem
 * entries. The adapter's callback enables the button. The confirm click is handed to
 * DispatchClickListener with the adapter and the same item list. onSaveInstanceState writes the
 * ids back under the same key, so a recreated activity rebuilds the same list.
 */
package com.tortadex.driver.mvvm.countryselector

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.login.ui.DispatchClickListener
import com.tortadex.driver.R
import com.tortadex.driver.mvvm.model.countryselector.CountrySelectorItem
import com.quanerex.android.andesui.button.AndesButton
import java.util.Locale

class CountrySelectorActivity : AppCompatActivity() {
    var siteIds: List<String>? = null

    val recyclerView: RecyclerView by lazy {
        findViewById(R.id.melidriver_recyclerview)
    }

    private val confirmButton: AndesButton by lazy {
        findViewById(R.id.melidriver_confirm_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melidriver_country_selector_activity)
        // Saved state takes precedence over the intent, so the list survives recreation; a missing
        // array leaves siteIds null.
        siteIds = if (savedInstanceState == null) {
            intent.extras?.getStringArray("SITES_ARG")?.toList()
        } else {
            savedInstanceState.getStringArray("SITES_ARG")?.toList()
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // An id such as "abc" becomes "ABC" and matches only an item whose siteId name is "ABC";
        // unmatched ids are dropped, and null siteIds gives an empty list.
        val items = siteIds?.mapNotNull { siteIdStr ->
            CountrySelectorItem.values().firstOrNull { it.siteId.name == siteIdStr.uppercase(Locale.getDefault()) }
        }.orEmpty()

        // Stays disabled until the adapter reports a selection.
        confirmButton.isEnabled = false
        val adapter = CountrySelectorAdapter(items) {
            confirmButton.isEnabled = true
        }
        recyclerView.adapter = adapter

        // Handles the confirm click for the country selected in the adapter
        confirmButton.setOnClickListener(DispatchClickListener(adapter, items, this, 1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("SITES_ARG", siteIds?.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
