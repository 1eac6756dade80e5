/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.dorvorio.onphone.data.database.converter;

public final class EmptyConverter {
}
