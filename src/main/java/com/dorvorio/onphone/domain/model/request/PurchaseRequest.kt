/*
 * Holds a purchase's product id, token and type for Gson serialization.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field keeps its own name as its JSON key.
 */
data class PurchaseRequest(
    @Expose
    @SerializedName("productId")
    val productId: String,
    @Expose
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @Expose
    @SerializedName("purchaseType")
    val purchaseType: String,
)
