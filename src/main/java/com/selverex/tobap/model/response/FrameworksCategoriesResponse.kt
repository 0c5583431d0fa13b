/*
 * Gson model of the framework-categories reply: the top object holds a payload and a timestamp,
 * the payload holds the category list, and each category describes one node of a framework tree.
 * Every field is nullable and stays null when its key is missing from the JSON.
 */
package com.selverex.tobap.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * get-framework-categories: the categories sit in payload.list, like the objective levels. path is
 * "/rootId/.../id/" and parentPath the same for the parent.
 */
class FrameworksCategoriesResponse {
    inner class Category {
        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("name")
        var name: String? = null

        @Expose
        @SerializedName("position")
        var position: Int? = null

        @Expose
        @SerializedName("curriculumFrameworkId")
        var curriculumFrameworkId: Int? = null

        @Expose
        @SerializedName("level")
        var level: Int? = null

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: Boolean? = null

        /**
         * For a node 12 under 7 under root 3, path is "/3/7/12/" and parentPath "/3/7/", so the
         * ancestors can be read by splitting on "/".
         */
        @Expose
        @SerializedName("path")
        var path: String? = null

        @Expose
        @SerializedName("nodeType")
        var nodeType: String? = null

        @Expose
        @SerializedName("parentPath")
        var parentPath: String? = null
    }

    inner class Payload {
        @Expose
        @SerializedName("list")
        var categories: List<Category>? = null
    }

    @Expose
    @SerializedName("payload")
    var payload: Payload? = null

    @Expose
    @SerializedName("timestamp")
    var timestamp: String? = null
}
