/*
 * Describes a stored resource: the fetched resource's fields plus an update timestamp.
 */
package com.selverex.tobap.model.entity

interface IResourceEntity {

    var url: String
    var mimeType: String
    var encode: String
    var data: ByteArray
    var updateTime: Long
}
