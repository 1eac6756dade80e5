/*
 * Declares one suspend Retrofit endpoint that returns a spreadsheet page's raw response body,
 * chosen by the tqx and gid query parameters.
 */
package com.dorvorio.onphone.data.network.api

import com.dorvorio.onphone.data.network.call.ApiResult

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface CountriesApi {

    @GET("/spreadsheets/d/SPREADSHEET_ID/gviz/tq")
    suspend fun getPage(
        @Query("tqx") tqx: String,
        @Query("gid") pageId: String,
    ):ApiResult<out ResponseBody, out Any>

}
