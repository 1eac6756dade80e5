/*
 * Pairs a regulations document with one chosen acceptable document; Java serialization fails if
 * the nested types aren't serializable.
 */
package com.dorvorio.onphone.domain.model.item

import com.dorvorio.onphone.domain.model.response.RegulationsResponse
import java.io.Serializable

data class RegulationDocument(
    val doc: RegulationsResponse.Document,
    val selectedDoc: RegulationsResponse.Document.AcceptableDocument
) : Serializable
