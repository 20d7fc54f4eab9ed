/*
 * Encodes a BigDecimal as its plain decimal string and decodes it with the BigDecimal string
 * constructor.
 */
package org.meltanor.common.app.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.math.BigDecimal

/**
 * A BigDecimal as a JSON string, e.g. "0.25", so no digits are lost to floating point.
 */
object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor = PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.STRING)

    /**
     * toPlainString never uses exponent notation; e.g. 1E-7 is written as 0.0000001.
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) = encoder.encodeString(value.toPlainString())

    /**
     * Non-numeric text throws NumberFormatException, which fails decoding.
     */
    override fun deserialize(decoder: Decoder): BigDecimal = BigDecimal(decoder.decodeString())
}
