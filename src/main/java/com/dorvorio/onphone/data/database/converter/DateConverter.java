/*
 * Room type converters mapping nullable epoch-millisecond Long values to Date objects and back,
 * passing null through unchanged both ways.
 */
package com.dorvorio.onphone.data.database.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public final class DateConverter {
    @TypeConverter
    public Date toDate(Long timestamp) { return timestamp != null ? new Date(timestamp.longValue()) : null; }

    @TypeConverter
    public Long toTimestamp(Date date) { return date != null ? Long.valueOf(date.getTime()) : null; }
}
