/*
 * Models a reply whose payload wraps a list of school classes, each with an id, names, a deletion
 * flag, teacher ids and an optional parent group.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClassesResponse {

    @Expose
    @SerializedName("payload")
    var payload: Payload? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null

    inner class Payload {
        @Expose
        @SerializedName("list")
        var classes: List<SchoolClass>? = null

    }

    inner class SchoolClass {
        @Expose
        @SerializedName("childGroups")
        var childGroups: List<Any>? = null
        @Expose
        @SerializedName("description")
        var description: String? = null
        @Expose
        @SerializedName("id")
        var id: Int? = null
        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null
        @Expose
        @SerializedName("name")
        var name: String? = null
        @Expose
        @SerializedName("parentGroupId")
        var parentGroupId: Int? = null
        /**
         * Holds teachers as integer ids, not as full objects.
         */
        @Expose
        @SerializedName("teachers")
        var teachers: List<Int>? = null
        @Expose
        @SerializedName("uId")
        var uId: String? = null

    }
}
