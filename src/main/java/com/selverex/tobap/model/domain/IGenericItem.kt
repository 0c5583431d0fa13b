/*
 * Contract for list items that have an id, an editable name and an observable selection state.
 */
package com.selverex.tobap.model.domain

import androidx.databinding.ObservableBoolean

interface IGenericItem {
    val id: Int
    var name: String
    var isSelected: ObservableBoolean
}
