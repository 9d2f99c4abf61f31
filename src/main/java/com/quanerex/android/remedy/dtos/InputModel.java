/*
 * Holds the live state of one form field next to the server's Input it wraps. The constructor
 * derives the starting state from that Input, and the read-only getters pass straight through to
 * it. Checking runs in two stages: validateInputModel first calls passLocalValidation, then runs
 * the remote validations. Whichever check fails writes its message into modelErrorMessage, which
 * getModelErrorMessage returns with the input's message as a fallback. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.quanerex.android.remedy.dtos;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.remedy.validators.kyc.format.format.KycFormatter;
import com.quanerex.android.remedy.validators.kyc.local.KycValidations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one form field while the form is on screen: the {@link Input} it came from, plus
 * what the user and the form did to it (value, checked, shown, valid, required, editable, type
 * renamed for dynamic copies) and the message of its last failed check.
 */
public final class InputModel implements Parcelable {

    /**
     * The server's definition of the field; it never changes here, and every getter in the server
     * section delegates to it.
     */
    private final Input input;
    /**
     * Starts as the input's type and can be renamed with setType; passLocalValidation uses it as
     * the validator kind when the input has no input type.
     */
    private String type;
    private String value;
    /**
     * Stays null when the server sent no "checked" value.
     */
    private Boolean checked;
    private boolean visibility;
    private boolean valid;
    private boolean required;
    private Boolean editable;
    /**
     * Never set by the constructor, so it is null until setDynamicInput is called.
     */
    private Boolean dynamicInput;
    /**
     * Null until a check fails, and setModelErrorMessage can also overwrite it.
     */
    private String modelErrorMessage;
    /**
     * Public field that starts false; it is written to and read from the parcel last.
     */
    public boolean accessoryChecked;

    public InputModel(Input input) {
        this.input = input;
        this.type = input.getType();
        // A missing value falls back to the default, e.g. value null and default "AR" gives "AR";
        // if both are null, the value stays null.
        this.value = input.getValue() != null ? input.getValue() : input.getDefaultValue();
        this.checked = input.getDefaultIsChecked();
        // Only an explicit false hides the field; null means shown.
        this.visibility = input.getVisible() == null || input.getVisible();
        // Null means not required.
        this.required = input.getRequired() != null && input.getRequired();
        // Null means editable.
        this.editable = input.getEditable() != null ? input.getEditable() : Boolean.TRUE;
        // A field with nothing to check starts valid; the others must be checked first.
        this.valid = !required && !hasLocalValidation() && !hasRemoteValidation() && !hasExternalValidation();
    }

    /** One model per input, in order; null entries and a null list give nothing. */
    public static List<InputModel> convertInputList(List<? extends Parcelable> inputs) {
        List<InputModel> models = new ArrayList<>();
        if (inputs != null) {
            for (Parcelable input : inputs) {
                // Elements that are not an Input are skipped; instanceof is false for null, so
                // null elements are skipped as well.
                if (input instanceof Input) {
                    models.add(new InputModel((Input) input));
                }
            }
        }
        return models;
    }

    // ---- checks ---------------------------------------------------------------------------

    public boolean hasExternalValidation() {
        // Compared ignoring case, so "External" counts; a null validation type gives false.
        return "external".equalsIgnoreCase(input.getValidationType());
    }

    public boolean hasLocalValidation() {
        return "local".equalsIgnoreCase(input.getValidationType());
    }

    public boolean hasRemoteValidation() {
        // An empty list counts the same as no remote validations.
        return input.getRemoteValidations() != null && !input.getRemoteValidations().isEmpty();
    }

    /**
     * Required and local checks: a required field must not be blank, and a field with local
     * validation must pass the validator of its input type (a document number, a date ...).
     */
    public boolean passLocalValidation(String text) {
        // Trimming makes text of only spaces count as empty, so such text fails a required field.
        String current = text == null ? "" : text.trim();
        if (current.isEmpty()) {
            if (required) {
                // The stored message may itself be null, in which case getModelErrorMessage gives
                // the same input message anyway.
                modelErrorMessage = input.getErrorMessage();
                return false;
            }
            return true;
        }
        if (hasLocalValidation()) {
            // The input type wins over the model's type, so renaming the type does not change the
            // validator while an input type is set.
            String kind = input.getInputType() != null ? input.getInputType() : type;
            if (!KycValidations.INSTANCE.getValidator(kind).validate(current)) {
                modelErrorMessage = input.getErrorMessage();
                return false;
            }
        }
        return true;
    }

    /**
     * The whole check of a value: hidden fields always pass; then the required and local checks,
     * then every remote validation, whose own message is kept when it fails.
     */
    public boolean validateInputModel(String text, Context context) {
        // A hidden field passes without touching modelErrorMessage, so an earlier message stays
        // stored.
        if (!visibility) {
            return true;
        }
        if (!passLocalValidation(text)) {
            return false;
        }
        // Remote checks are skipped for empty text, so an optional field left blank passes after
        // the local stage.
        String current = text == null ? "" : text.trim();
        if (!current.isEmpty() && hasRemoteValidation()) {
            // Runs in list order and stops at the first failure; that validation's own message is
            // used, or the input's message when it has none.
            for (RemoteValidation remoteValidation : input.getRemoteValidations()) {
                if (!remoteValidation.accepts(current)) {
                    modelErrorMessage = remoteValidation.getErrorMessage() != null
                            ? remoteValidation.getErrorMessage() : input.getErrorMessage();
                    return false;
                }
            }
        }
        return true;
    }

    /** The formatters of the field's format validations, in order; unknown kinds are skipped. */
    public Map<KycFormatter, FormatValidation> getFormatValidators() {
        if (input.getFormatValidations() == null) {
            // A null list gives an empty map that cannot be changed, while a non-null list gives a
            // new LinkedHashMap.
            return Collections.emptyMap();
        }
        // Insertion order keeps the formatters in the order the server listed them.
        Map<KycFormatter, FormatValidation> formatters = new LinkedHashMap<>();
        for (FormatValidation validation : input.getFormatValidations()) {
            // Matched ignoring case. Every matching entry uses the same key, so repeats leave a
            // single entry holding the last matching validation.
            if ("uppercase".equalsIgnoreCase(validation.getType())) {
                formatters.put(androidx.window.core.a.a, validation);
            }
        }
        return formatters;
    }

    // ---- state ----------------------------------------------------------------------------

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /** Whether the server shows the field at first; null when it does not say. */
    public Boolean getIsVisible() {
        return input.getVisible();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getIsDynamicInput() {
        return dynamicInput;
    }

    public void setDynamicInput(Boolean dynamicInput) {
        this.dynamicInput = dynamicInput;
    }

    public String getModelErrorMessage() {
        // Falls back to the input's message until a check has stored its own.
        return modelErrorMessage != null ? modelErrorMessage : input.getErrorMessage();
    }

    public void setModelErrorMessage(String modelErrorMessage) {
        this.modelErrorMessage = modelErrorMessage;
    }

    // ---- what the server sent -------------------------------------------------------------

    public String getViewType() {
        return input.getViewType();
    }

    public String getTitle() {
        return input.getTitle();
    }

    public String getLabel() {
        return input.getLabel();
    }

    public String getPlaceholder() {
        return input.getPlaceholder();
    }

    public String getErrorMessage() {
        return input.getErrorMessage();
    }

    public String getDefaultValue() {
        return input.getDefaultValue();
    }

    public Boolean getDefaultIsChecked() {
        return input.getDefaultIsChecked();
    }

    public Boolean getIsSearchable() {
        return input.isSearchable();
    }

    public Mask getMask() {
        return input.getMask();
    }

    public Prefix getPrefix() {
        return input.getPrefix();
    }

    public Accesory getAccessory() {
        return input.getAccessory();
    }

    public List<Item> getItemList() {
        return input.getItemList();
    }

    public List<OnItemSelect> getOnItemSelectItems() {
        // An empty list replaces null so callers can iterate without a null check.
        return input.getOnItemSelect() != null ? input.getOnItemSelect() : Collections.<OnItemSelect>emptyList();
    }

    public String getOnClick() {
        return input.getOnClick();
    }

    public List<Action> getActionList() {
        // Same rule as above: an empty list instead of null.
        return input.getActionList() != null ? input.getActionList() : Collections.<Action>emptyList();
    }

    // ---- parcel ---------------------------------------------------------------------------

    private InputModel(Parcel in) {
        // This order must mirror writeToParcel field by field; changing one side alone would shift
        // every later value.
        this.input = in.readParcelable(Input.class.getClassLoader());
        this.type = in.readString();
        this.value = in.readString();
        // readValue and writeValue carry the nullable Booleans so that null survives the round
        // trip.
        this.checked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The primitive booleans travel as ints, 1 for true and 0 for false.
        this.visibility = in.readInt() != 0;
        this.valid = in.readInt() != 0;
        this.required = in.readInt() != 0;
        this.editable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.dynamicInput = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.modelErrorMessage = in.readString();
        this.accessoryChecked = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(input, flags);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeValue(checked);
        dest.writeInt(visibility ? 1 : 0);
        dest.writeInt(valid ? 1 : 0);
        dest.writeInt(required ? 1 : 0);
        dest.writeValue(editable);
        dest.writeValue(dynamicInput);
        dest.writeString(modelErrorMessage);
        dest.writeInt(accessoryChecked ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No flags are reported, which is 0.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances through the private parcel
     * constructor.
     */
    public static final Creator<InputModel> CREATOR = new Creator<InputModel>() {
        @Override
        public InputModel createFromParcel(Parcel source) {
            return new InputModel(source);
        }

        @Override
        public InputModel[] newArray(int size) {
            return new InputModel[size];
        }
    };
}
