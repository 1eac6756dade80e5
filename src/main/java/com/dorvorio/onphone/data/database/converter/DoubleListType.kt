/*
 * Captures List<Double> as a Gson TypeToken so generic lists deserialize intact.
 */
package com.dorvorio.onphone.data.database.converter

import com.google.gson.reflect.TypeToken

class DoubleListType : TypeToken<List<Double>>() {
}
