/*
 * Three Robolectric checks build widgets straight from a themed application context, with no
 * activity: a checkbox's tap handling, a card modal assembled through its builder, and a carousel
 * adapter inflating one item. Each test makes its own widgets through context(), so no state
 * passes between tests.
 */
package com.quanerex.android.andesui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.quanerex.android.andesui.carousel.AndesCarousel;
import com.quanerex.android.andesui.carousel.utils.AndesCarouselViewTypeDelegate;
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter;
import com.quanerex.android.andesui.checkbox.AndesCheckbox;
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus;
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxType;
import com.quanerex.android.andesui.modal.card.builder.AndesModalCardBuilder;
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardDefaultFragment;
import com.quanerex.android.andesui.modal.common.AndesModalContent;
import com.quanerex.android.andesui.modal.common.ModalButtons;
import com.quanerex.android.andesui.modal.common.ModalInterface;
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment;
import com.tortadex.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The design system's widgets behave as the screens that use them expect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndesWidgetsTest {

    /**
     * Each call makes a new wrapper around the application under the AppCompat light theme, so
     * views inflated from it get that theme rather than the bare Application's.
     */
    private ContextThemeWrapper context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void checkboxTapTogglesStatusAndCallsBackUnlessDisabled() {
        AndesCheckbox checkbox = new AndesCheckbox(context());
        // The callback stores the view it is handed on each call, so the list's size counts the
        // callbacks.
        List<View> calls = new ArrayList<>();
        checkbox.setupCallback(calls::add);

        // Two taps go from SELECTED back to UNSELECTED and make two callbacks.
        checkbox.performClick();
        assertEquals(AndesCheckboxStatus.SELECTED, checkbox.getStatus());
        checkbox.performClick();
        assertEquals(AndesCheckboxStatus.UNSELECTED, checkbox.getStatus());
        assertEquals(2, calls.size());

        // Once the type is DISABLED, a tap changes neither the status nor the callback count,
        // which stays at 2.
        checkbox.setType(AndesCheckboxType.DISABLED);
        checkbox.performClick();
        assertEquals(AndesCheckboxStatus.UNSELECTED, checkbox.getStatus());
        assertEquals(2, calls.size());
    }

    @Test
    public void cardModalTakesItsButtonsFromTheFactoryAndDismissRunsTheListener() {
        List<ModalInterface> modals = new ArrayList<>();
        // A one-element array lets the lambda set a flag that it could not set on a captured local
        // variable.
        boolean[] dismissed = {false};
        // The factory receives the modal it builds buttons for; recording that modal lets the test
        // check which object the factory was given.
        AndesModalCardBuilder builder = new AndesModalCardBuilder(new AndesModalContent("Title", "Body"));
        builder.setContentFactory(modal -> {
            modals.add(modal);
            return new ModalButtons(null, null);
        });
        builder.setDismissListener(() -> {
            dismissed[0] = true;
            // The listener is a Kotlin function type returning Unit, so a Java lambda has to
            // return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        builder.setCloseable(false);

        AndesModalCardDefaultFragment fragment = builder.build();
        // setCloseable(false) shows up on the built fragment as getDismissible() being false.
        assertFalse(fragment.getDismissible());
        ModalButtons buttons = fragment.getButtons().invoke(fragment);
        // Exactly one entry after one getButtons() call shows that build() did not call the
        // factory itself.
        assertEquals(1, modals.size());
        // An identity check: the factory was handed the built fragment itself.
        assertTrue(modals.get(0) == fragment);
        // ModalButtons(null, null) gives a null button group.
        assertTrue(buttons.getButtonGroup() == null);
        fragment.getOnDismissListener().invoke();
        assertTrue(dismissed[0]);
    }

    @Test
    public void carouselWithItsOwnViewTypeDelegateBuildsTheBlankModalItem() {
        // The delegate is an empty anonymous subclass, so it overrides nothing. The item is
        // created for view type 0 and must contain the view with the blank modal's title id.
        CarouselAdapter adapter = new CarouselAdapter(new AndesCarousel(context()), new BlankModalFragment(),
                new AndesCarouselViewTypeDelegate() { });
        View item = adapter.onCreateViewHolder(new FrameLayout(context()), 0).itemView;
        assertTrue(item.findViewById(R.id.remedy_fragment_blankmodal_title) != null);
    }
}
