/*
 * Only the after-change hook acts; the before and during hooks are empty. Each edit therefore
 * overwrites the previous entry for the field's name with the field's whole current text.
 */
package com.dorvorio.onphone.ui.fragment.regulation;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvorio.onphone.domain.model.RegulationField;

/**
 * Mirrors each edit of one regulation field into the view model's userInputs, keyed by the
 * field's name.
 */
public final class RegulationTextWatcher implements TextWatcher {

    public final PersonalDataFragment fragment;
    public final RegulationField field;

    public RegulationTextWatcher(PersonalDataFragment fragment, RegulationField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is stored as the empty string, so after this runs the key is present
        // with a non-null value.
        fragment.getViewModel().getUserInputs().put(field.getName(), (s == null) ? "" : s.toString());
    }

}
