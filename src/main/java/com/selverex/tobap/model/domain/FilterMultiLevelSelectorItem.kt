/*
 * One entry in a multi-level selector: level and id go to RecyclerViewItem, and selection is an
 * observable flag.
 */
package com.selverex.tobap.model.domain

import androidx.databinding.ObservableBoolean

import com.multilevelview.models.RecyclerViewItem

class FilterMultiLevelSelectorItem(
    var lvl: Int = 0,
    var itemId: Long = 0,
    var name: String = "",
    var isSelected: ObservableBoolean = ObservableBoolean(false)
) : RecyclerViewItem(lvl, itemId)
