/*
 * Inflates the country selector row through the generated R class and checks that its view ids, a
 * country name string and the app name all resolve. The plain Application in the config keeps the
 * app's own start-up out of the test, which needs only the resource table.
 */
package com.tortadex.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources of src/main/res reach the code through the app R that aapt builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void countryRowInflatesWithItsViewsAndCountryName() {
        Application app = RuntimeEnvironment.getApplication();
        // A null parent gives the row's root view with no parent layout params, which is enough
        // for findViewById lookups.
        View row = LayoutInflater.from(app).inflate(R.layout.melidriver_country_selector_row, null);
        TextView name = row.findViewById(R.id.melidriver_country_selector_row_text);
        // Setting the text by resource id resolves the string in the test's default configuration,
        // so the assertion checks the default resource value.
        name.setText(R.string.melidriver_country_name_MLA);

        assertEquals("Argentina", name.getText().toString());
        assertTrue(row.findViewById(R.id.melidriver_selected) instanceof RadioButton);
        assertEquals("Flex", app.getString(R.string.app_name));
    }
}
