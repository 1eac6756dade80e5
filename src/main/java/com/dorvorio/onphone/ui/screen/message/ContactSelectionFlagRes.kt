/*
 * Exposes ContactSelection's flagRes property as a reusable Int-returning function.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.ui.model.ContactSelection

internal val contactSelectionFlagRes: (ContactSelection) -> Int = ContactSelection::flagRes
