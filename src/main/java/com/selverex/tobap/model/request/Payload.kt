/*
 * Query payload serialized with capitalized JSON keys.
 */
package com.selverex.tobap.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payload {
    @Expose
    @SerializedName("QueryOptions")
    var queryOptions: QueryOptions? = null
    /**
     * Defaults to true, so objectives and learners are requested unless this is cleared.
     */
    @Expose
    @SerializedName("IncludeObjectivesAndLearners")
    var includeObjectivesAndLearners = true
}
