/*
 * Turns a component DTO into its view. It looks up the DTO's exact runtime class in a table that
 * maps DTO classes to view classes, then calls the mapped view's Context constructor by
 * reflection. The constructor fills the table once, and createView reads it for each request. Any
 * failure along the way, whether a missing entry, an unsuitable constructor or an exception thrown
 * while building the view, is reported with the DTO's details and reaches the caller as null
 * instead of an exception.
 */
package com.tortadex.driver.view.components;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.action.CircularActionComponentGroupDTO;
import com.tortadex.driver.model.components.deliveredheader.ConciliationSignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliverylist.ListDTO;
import com.tortadex.driver.model.components.form.FormComponentDTO;
import com.tortadex.driver.model.components.image.ImageComponentDTO;
import com.tortadex.driver.model.components.list.CheckboxListDTO;
import com.tortadex.driver.model.components.list.ListComponentDTO;
import com.tortadex.driver.model.components.loading.LoadingComponentDTO;
import com.tortadex.driver.model.components.map.MapComponentDTO;
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDTO;
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDTO;
import com.tortadex.driver.model.components.scanner.MLScannerComponentDTO;
import com.tortadex.driver.model.components.scanner.ScannerComponentDTO;
import com.tortadex.driver.model.components.selectform.SelectFormComponentDTO;
import com.tortadex.driver.model.components.selectors.RadioTableComponentDTO;
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO;
import com.tortadex.driver.model.components.textfield.TextFieldComponentDTO;
import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDTO;
import com.tortadex.driver.model.components.title.TitleHeaderComponentDTO;
import com.tortadex.driver.model.components.title.TitleHeaderLinkComponentDTO;
import com.tortadex.driver.model.components.warning.WarningComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.view.components.action.ActionComponentLayout;
import com.tortadex.driver.view.components.action.CircularActionGroupComponentLayout;
import com.tortadex.driver.view.components.conciliation.ConciliationSignatureHeaderComponentLayout;
import com.tortadex.driver.view.components.deliveredheader.SignatureHeaderComponentLayout;
import com.tortadex.driver.view.components.form.FormComponentLayout;
import com.tortadex.driver.view.components.image.ImageComponentLayout;
import com.tortadex.driver.view.components.list.CheckboxListComponentLayout;
import com.tortadex.driver.view.components.list.ListComponentLayout;
import com.tortadex.driver.view.components.listlabels.ListLabelsComponentLayout;
import com.tortadex.driver.view.components.loading.LoadingComponentLayout;
import com.tortadex.driver.view.components.map.MapComponentLayout;
import com.tortadex.driver.view.components.modaltitle.ModalTitleComponentLayout;
import com.tortadex.driver.view.components.paragraph.ParagraphComponentLayout;
import com.tortadex.driver.view.components.scanner.MLScannerComponentLayout;
import com.tortadex.driver.view.components.scanner.ScannerComponentLayout;
import com.tortadex.driver.view.components.selectform.SelectFormComponentLayout;
import com.tortadex.driver.view.components.selectors.RadioTableComponentLayout;
import com.tortadex.driver.view.components.signatureinput.SignatureInputComponentLayout;
import com.tortadex.driver.view.components.textfield.TextFieldComponentLayout;
import com.tortadex.driver.view.components.timertitle.TimerTitleHeaderComponentLayout;
import com.tortadex.driver.view.components.title.TitleHeaderComponentLayout;
import com.tortadex.driver.view.components.title.TitleLinkHeaderComponentLayout;
import com.tortadex.driver.view.components.warning.WarningComponentLayout;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.crashtracking.CrashTracker;

import java.util.HashMap;

/**
 * Factory to create a component layout.
 * To add a new component, map your type of dto to the layout you want to use.
 */
public final class ComponentLayoutFactory {

    /**
     * Shared instance; the constructor is still public, so other instances with their own tables
     * can exist.
     */
    public static final ComponentLayoutFactory instance = new ComponentLayoutFactory();
    /**
     * Keys are matched with getClass(), so a subclass of a mapped DTO finds no entry. This is a
     * plain mutable HashMap with no synchronization, and putting an existing key replaces its
     * layout.
     */
    public final HashMap<Class<? extends ComponentDTO>, Class<? extends View>>
            layoutByDtoType = new HashMap<>();

    /**
     * Each mapped layout needs a public constructor that takes only a Context, because createView
     * finds it through getConstructor(Context.class).
     */
    public ComponentLayoutFactory() {
        layoutByDtoType.put(TitleHeaderComponentDTO.class, TitleHeaderComponentLayout.class);
        layoutByDtoType.put(TitleHeaderLinkComponentDTO.class,
                TitleLinkHeaderComponentLayout.class);
        layoutByDtoType.put(TimerTitleHeaderComponentDTO.class,
                TimerTitleHeaderComponentLayout.class);
        layoutByDtoType.put(FormComponentDTO.class, FormComponentLayout.class);
        layoutByDtoType.put(ActionComponentDTO.class, ActionComponentLayout.class);
        layoutByDtoType.put(ImageComponentDTO.class, ImageComponentLayout.class);
        layoutByDtoType.put(ScannerComponentDTO.class, ScannerComponentLayout.class);
        layoutByDtoType.put(MLScannerComponentDTO.class, MLScannerComponentLayout.class);
        layoutByDtoType.put(LoadingComponentDTO.class, LoadingComponentLayout.class);
        // ListDTO and ListComponentDTO are separate keys: ListDTO maps to ListComponentLayout, and
        // ListComponentDTO (further down) maps to ListLabelsComponentLayout.
        layoutByDtoType.put(ListDTO.class, ListComponentLayout.class);
        layoutByDtoType.put(SignatureHeaderComponentDTO.class,
                SignatureHeaderComponentLayout.class);
        layoutByDtoType
                .put(ConciliationSignatureHeaderComponentDTO.class,
                        ConciliationSignatureHeaderComponentLayout.class);
        layoutByDtoType.put(SignatureInputComponentDTO.class,
                SignatureInputComponentLayout.class);
        layoutByDtoType.put(RadioTableComponentDTO.class, RadioTableComponentLayout.class);
        layoutByDtoType.put(ModalTitleComponentDTO.class, ModalTitleComponentLayout.class);
        layoutByDtoType.put(ParagraphComponentDTO.class, ParagraphComponentLayout.class);
        layoutByDtoType.put(MapComponentDTO.class, MapComponentLayout.class);
        layoutByDtoType.put(WarningComponentDTO.class, WarningComponentLayout.class);
        layoutByDtoType.put(ListComponentDTO.class, ListLabelsComponentLayout.class);
        layoutByDtoType.put(SelectFormComponentDTO.class, SelectFormComponentLayout.class);
        layoutByDtoType.put(CircularActionComponentGroupDTO.class,
                CircularActionGroupComponentLayout.class);
        layoutByDtoType.put(CheckboxListDTO.class, CheckboxListComponentLayout.class);
        layoutByDtoType.put(TextFieldComponentDTO.class, TextFieldComponentLayout.class);
        layoutByDtoType.put(com.tortadex.driver.model.components.detailrow.DetailRowComponentDTO.class,
                com.tortadex.driver.view.components.detailrow.DetailRowComponentLayout.class);
        layoutByDtoType.put(com.tortadex.driver.model.components.profile.ProfileListDTO.class,
                com.tortadex.driver.step.profile.view.ProfileListComponentLayout.class);
        // Entries may point at layouts outside the components package; only the key class and the
        // layout's Context constructor matter.
        layoutByDtoType.put(com.tortadex.driver.model.components.historical.HistoricalListDTO.class,
                com.tortadex.driver.step.historical.view.HistoricalListComponentLayout.class);
    }

    /**
     * Try to create a layout depending on the dto type that is mapped with the layout.
     * If the class extracted from map throws any exception invoking its constructor, it will be
     * reported to the crash tracking with its dto type.
     *
     * @param context Context to execute the instance instantiation.
     * @param dto     Dto that will be mapped and used to instance the layout.
     * @return The view instance created using the parameters or null if the instance was not
     * created.
     */
    public final View createView(@NonNull final Context context, @NonNull final ComponentDTO dto) {
        // For example, a ParagraphComponentDTO finds ParagraphComponentLayout.class and yields new
        // ParagraphComponentLayout(context) through reflection.
        View result;
        try {
            // Each failure ends in the catch below. A missing entry makes get return null, so the
            // chained call throws NullPointerException. A missing or non-public constructor throws
            // NoSuchMethodException. An exception inside the layout's constructor arrives wrapped
            // in InvocationTargetException.
            result = layoutByDtoType.get(dto.getClass()).getConstructor(Context.class).newInstance
                    (context);
        } catch (final Exception exception) {
            // The metadata tells the crash report which DTO failed; for example, component_type is
            // ParagraphComponentDTO when ParagraphComponentLayout cannot be built.
            final HashMap<String, String> metadata = new HashMap<>();
            metadata.put("component_type", dto.getClass().getSimpleName());
            // Uses the DTO's own toString, so whatever it prints is sent with the report.
            metadata.put("component", dto.toString());
            // The step key always holds ComponentLayoutFactory, the factory's simple name, and
            // never the calling step.
            metadata.put("step", ComponentLayoutFactory.class.getSimpleName());

            // Reporting happens before the return, so each failed creation produces exactly one
            // tracked exception.
            CrashTracker.trackExceptionWithData(metadata, new TrackableException("Error creating " +
                    "component", exception));
            // Callers must check for null, since no view is created for this DTO and nothing is
            // thrown.
            result = null;
        }
        return result;
    }
}
