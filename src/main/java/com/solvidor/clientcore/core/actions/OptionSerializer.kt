/*
 * Lets an Option<T> be serialized with T's serializer, reusing T's descriptor so an option looks
 * like its bare value in the serial form.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.Option
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class OptionSerializer<T>(private val valueSerializer: KSerializer<T>) : KSerializer<Option<T>> {

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = valueSerializer.descriptor

    /**
     * Every successfully decoded value becomes Some, so this method never returns any other
     * Option.
     */
    override fun deserialize(decoder: Decoder): Option<T>
        = Option.Some(decoder.decodeSerializableValue(valueSerializer))

    override fun serialize(encoder: Encoder, value: Option<T>) {
        // For any value other than Some, nothing at all is written.
        if (value is Option.Some) {
            encoder.encodeSerializableValue(valueSerializer, value.value)
        }
    }
}
