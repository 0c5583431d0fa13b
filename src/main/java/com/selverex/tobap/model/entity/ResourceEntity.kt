/*
 * Stores a fetched resource together with the time it was recorded. Equality and hashing are
 * written by hand so that two entities with equal byte content compare equal.
 */
package com.selverex.tobap.model.entity

import com.selverex.tobap.model.network.IResource

data class ResourceEntity(
    override var url: String,
    override var mimeType: String,
    override var encode: String,
    override var data: ByteArray,
    override var updateTime: Long,
) : IResourceEntity{
    /**
     * Stamps the current epoch milliseconds, so two entities built from the same resource at
     * different moments differ in updateTime.
     */
    constructor(resource: IResource): this(resource.url,resource.mimeType, resource.encode, resource.data,
        System.currentTimeMillis()
    )

    // Compares the byte content rather than the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResourceEntity

        if (url != other.url) return false
        if (mimeType != other.mimeType) return false
        if (encode != other.encode) return false
        // Arrays are compared element by element; two arrays with the same bytes but different
        // references still match.
        if (!data.contentEquals(other.data)) return false
        // The timestamp takes part in equality, so identical content recorded at different times
        // is unequal.
        return updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + encode.hashCode()
        // Hashes the array content rather than its reference, keeping hashCode consistent with
        // equals.
        result = 31 * result + data.contentHashCode()
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
