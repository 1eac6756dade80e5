/*
 * Groups the documents by selected type and calls the repository once per type, one call after
 * another. It returns one created id per distinct type, in order of first appearance. An empty
 * list makes no calls.
 */
package com.dorvorio.onphone.domain.usecase

import android.net.Uri
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.model.item.RegulationDocument

class UploadDocs(private val repo: RegulationsRepository) {
    suspend operator fun invoke(
        docs: List<RegulationDocument>,
        fields: Map<String, String>,
        pages: Map<String, List<Uri>>,
        endUserType: String
    ): List<String> = docs.groupBy { it.selectedDoc.type }.map { (type, group) ->
        // Keep only the fields that some document of this type declares
        val formFields = fields.filterKeys { key ->
            group.any { doc -> doc.selectedDoc.fields.any { it.name == key } }
        }
        // A type with no entry in pages is still created, just without images.
        val images = pages[type] ?: emptyList()
        repo.createDoc(type, LinkedHashMap<String, Any>(formFields), images, endUserType).id
    }
}
