/*
 * Declares the read and write access a text field brick model must offer, and each getter has a
 * matching setter. Every value is a boxed type or a reference, so each can be null, and the three
 * event lists are raw List with no element type declared.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO;

import java.util.List;

public interface TextFieldModel {

    String getName();

    String getLabel();

    String getPlaceholder();

    String getValue();

    Integer getThreshold();

    String getHelper();

    String getError();

    /**
     * The getter is named isLoading, yet its setter is setLoading.
     */
    Boolean isLoading();

    Boolean getDisabled();

    Boolean getTrimValue();

    Long getDebounceMillis();

    Integer getMaxLength();

    String getStorageKey();

    Integer getMaxLines();

    List getOnFocusIn();

    List getOnFocusOut();

    List getOnTextChanged();

    void setDisabled(Boolean disabled);

    void setError(String error);

    void setHelper(String helper);

    void setLabel(String label);

    void setLoading(Boolean loading);

    void setMaxLength(Integer maxLength);

    void setMaxLines(Integer maxLines);

    void setName(String name);

    void setOnFocusIn(List onFocusIn);

    void setOnFocusOut(List onFocusOut);

    void setOnTextChanged(List onTextChanged);

    void setPlaceholder(String placeholder);

    void setStorageKey(String storageKey);

    void setThreshold(Integer threshold);

    void setTrimValue(Boolean trimValue);

    void setValue(String value);

    void setDebounceMillis(Long debounceMillis);

    /**
     * getName together with getConstraints matches both methods of ConstraintsHolder, though this
     * interface does not extend it.
     */
    ConstraintsDTO getConstraints();

    void setConstraints(ConstraintsDTO constraintsDTO);

}
