/*
 * Orders DeviceResponse values by their last refresh time.
 */
package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.domain.model.response.DeviceResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LastRefreshComparator<T> implements Comparator {
    public LastRefreshComparator(){
    }

    // Newest refresh first
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to reverse compareValues, so 20 sorts before 10 and a null
        // refresh time sorts last.
        return ComparisonsKt.compareValues(((DeviceResponse)second).getLastRefreshedAt(), ((DeviceResponse)first).getLastRefreshedAt());
    }
}
