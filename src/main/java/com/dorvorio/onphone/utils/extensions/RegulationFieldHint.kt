package com.dorvorio.onphone.utils.extensions

import androidx.fragment.app.Fragment
import com.dorvorio.onphone.domain.model.RegulationField

/**
 * The label of a regulation field: the app's "personal_details__<name>" text, else its "<name>"
 * text, else the field's wire name.
 */
fun Fragment.fieldHint(field: RegulationField): String =
    localize(requireContext(), "personal_details__${field.name}")
        ?: localize(requireContext(), field.name)
        ?: field.name
