package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.actions.OptionSerializer
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.errors.SolvidorErrorType
import kotlinx.serialization.Serializable

/**
 * Serialization of both None and Some goes through OptionSerializer.
 */
@Serializable(with = OptionSerializer::class)
internal sealed class Option<T> {
    companion object {
        /**
         * Convenience constructor. Maps null to None.
         *
         * @param value value to be mapped
         */
        fun<T> of(value: T?): Option<T> {
            // of never yields Some(null), but a Some built directly can hold null when T is
            // nullable.
            return value?.let { Some(it) } ?: None()
        }
    }

    /**
     * Returns true if `this` is Some and the value inside of it equals the given value.
     *
     * @param x value to be tested if is contained
     */
    fun<R> contains(x: R): Boolean = when(this) {
        is None -> false
        is Some -> value == x
    }

    /**
     * Two options are equal if both are None, or both are Some with equal values.
     *
     * @param other object to compare against
     */
    override fun equals(other: Any?): Boolean {
        // Every None equals every other None whatever T is. Some is a data class whose generated
        // equals compares value with ==, giving the same result.
        return when (other) {
            is None<*> -> this is None
            is Some<*> -> this is Some && value == other.value
            else -> false
        }
    }

    /**
     * Return hashCode of underlying struct
     */
    override fun hashCode(): Int {
        // None and Some(null) both hash to 0 but are not equal, which the equals/hashCode contract
        // allows.
        return when(this) {
            is None -> 0
            is Some -> value?.hashCode() ?: 0
        }
    }

    /**
     * Maps an `Option<T>` to `Option<U>` by applying a function to a contained value
     * (if Some) or returns None (if None)
     *
     * @param f Function to apply to potentially contained value.
     * @return If Some, mapping closure (lambda), else None
     */
    fun<R> map(f: (T) -> R): Option<R> = when (this) {
        is None -> None()
        is Some -> Some(f(value))
    }

    /**
     * Maps an `Option<T>` to `Option<U>` by applying a function to a contained value
     * if that value is non-null (if `Some`), or returns None (if None).
     * A `Some` holding null maps to `some(null)`.
     *
     * @param f Function to apply to potentially contained value.
     * @return If Some, mapping closure (lambda), else None
     */
    fun<R> mapNotNull(f: (T) -> R): Option<R> = when (this) {
        is None -> None()
        is Some -> value?.let { Some(f(it)) } ?: some(null as R)
    }

    /**
     * Applies a function to the contained value. If option is None then return default value.
     *
     * @param o default return value
     * @param f Function to apply to potentially contained value.
     */
    fun<R> mapOr(o: R, f: (T) -> R): R = when (this) {
        is None -> o
        is Some -> f(value)
    }

    /**
     * Applies a function to the contained `value`. If option is None then return default
     * default computed from callback
     *
     * @param default default return value
     * @param f Function to apply to potentially contained value.
     */
    fun<R> mapOrElse(default: () -> R, f: (T) -> R): R = when (this) {
        is None -> default()
        is Some -> f(value)
    }

    /**
     * Unwraps option into nullable value.
     * Used to get potential value inside Some.
     */
    fun orNull(): T? = when (this) {
        is None -> null
        is Some -> value
    }

    /**
     * Unwraps option into non-nullable value.
     * If option is None then throw SolvidorErrorType.INTERNAL_ERROR.
     */
    @Throws(SolvidorError::class)
    fun unwrap(): T = when (this) {
        is None -> throw SolvidorError(
            SolvidorErrorType.INTERNAL_ERROR,
            message = "Called unwrap on None"
        )
        is Some -> value
    }

    /**
     * Unwraps option into non-nullable value.
     * Returns default value if option is None
     *
     * @param o default return value if option is None
     */
    fun unwrapOr(o: T): T = when (this) {
        is None -> o
        is Some -> value
    }

    class None<T> : Option<T>()

    /**
     * Because value may itself be null when T is nullable, orNull cannot tell Some(null) from
     * None.
     */
    data class Some<T>(val value: T) : Option<T>()
}
