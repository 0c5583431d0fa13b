/*
 * Holds a fetched resource's address, type, encoding and raw bytes. It compares by byte content
 * and has no timestamp.
 */
package com.selverex.tobap.model.network

/**
 * Every parameter has a default, so an empty instance has blank text fields, no bytes and "UTF-8"
 * as its encoding.
 */
data class Resource(
    override var url: String = "",
    override var mimeType: String = "",
    override var encode: String = "UTF-8",
    override var data: ByteArray = byteArrayOf()
) : IResource {

    // Compares the byte content rather than the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Resource

        if (url != other.url) return false
        if (mimeType != other.mimeType) return false
        if (encode != other.encode) return false
        // Equal byte content counts as equal even when the arrays are separate objects.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + encode.hashCode()
        // The content hash matches equals; since every field is a var, changing one changes the
        // hash.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
