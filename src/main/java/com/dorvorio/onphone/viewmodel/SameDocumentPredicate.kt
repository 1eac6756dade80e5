/*
 * Matches a list item whose document equals the given one, using the document type's equals.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.item.RegulationDocument
import com.dorvorio.onphone.ui.list.item.DocumentAddInformationItem

class SameDocumentPredicate(
    private val document: RegulationDocument
) : (DocumentAddInformationItem) -> Boolean {

    override fun invoke(item: DocumentAddInformationItem): Boolean {
        return item.document == document
    }

}
