/*
 * Describes a resource as fetched: its URL, MIME type, encoding and raw bytes.
 */
package com.selverex.tobap.model.network

interface IResource{
    var url: String
    var mimeType: String
    var encode: String
    var data: ByteArray
}
