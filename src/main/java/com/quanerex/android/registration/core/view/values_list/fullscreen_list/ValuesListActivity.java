/*
 * Reads the serialized values from the launching intent, shows one text row per value name and
 * returns the tapped Value itself as the activity result.
 */
package com.quanerex.android.registration.core.view.values_list.fullscreen_list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.registration.core.model.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen list of a selector's values: the extras "values_list" (the values) and
 * "values_title" (the caption) fill it, and a tap returns the picked value as "selected_value"
 * with RESULT_OK; going back returns RESULT_CANCELED.
 */
public final class ValuesListActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        // A missing extras bundle or list gives an empty list, so the screen shows no rows instead
        // of failing.
        final List<Object> values = extras == null || extras.getSerializable("values_list") == null
                ? new ArrayList<>() : (List<Object>) extras.getSerializable("values_list");
        if (extras != null && extras.getString("values_title") != null) {
            setTitle(extras.getString("values_title"));
        }

        // Names are added in the same order as values, so a row's position indexes straight back
        // into values; every element must be a Value, or the cast throws.
        final List<String> names = new ArrayList<>();
        for (final Object value : values) {
            names.add(((Value) value).getName());
        }
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            final Intent result = new Intent();
            // The whole Value goes back, looked up by the tapped row's position.
            result.putExtra("selected_value", (Value) values.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
