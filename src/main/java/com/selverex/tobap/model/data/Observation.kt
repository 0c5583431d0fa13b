/*
 * Implements IObservation with an id computed from a CRC32 over the path and observation id.
 */
package com.selverex.tobap.model.data

import java.util.zip.CRC32

data class Observation(
    override var path: String,
    override var observationId: Long,
    override val isVideo: Boolean,
    override val isSynchronized: Boolean = false
    ) : IObservation {
        // Checksum of the path and observation id
        override val id: Long by lazy {
            // Runs once on first access, so later changes to path or observationId leave the
            // cached id unchanged.
            val crc = CRC32()
            crc.update(path.toByteArray())
            // CRC32.update(Int) takes one byte, the low eight bits of the value.
            crc.update(observationId.toInt())
            crc.value
        }
    }
