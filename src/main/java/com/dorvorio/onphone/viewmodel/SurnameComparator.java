/*
 * Orders ContactModel values ascending by surname.
 */
package com.dorvorio.onphone.viewmodel;

import com.dorvorio.onphone.domain.model.item.ContactModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SurnameComparator<T> implements Comparator {
    public SurnameComparator(){
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstSurname = ((ContactModel)first).getSurname();
        String secondSurname = ((ContactModel)second).getSurname();
        // compareValues puts null surnames first and compares strings case-sensitively, so "Zed"
        // sorts before "adams".
        return ComparisonsKt.compareValues(firstSurname, secondSurname);
    }
}
