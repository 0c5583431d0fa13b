/*
 * Request options for a paged, ordered and optionally filtered query, sent through Gson under the
 * keys Page, ItemsPerPage, Asc and Filter.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QueryOptions {

    @SerializedName("Page")
    var page: Int = 1

    @SerializedName("ItemsPerPage")
    var itemsPerPage: Int = 0

    @SerializedName("Asc")
    var asc: Boolean = true

    @Expose
    @SerializedName("Filter")
    var filter: Filter? = null
    
}
