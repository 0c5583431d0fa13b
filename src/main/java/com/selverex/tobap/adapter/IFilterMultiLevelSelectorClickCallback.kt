/*
 * Callback that receives the clicked filter selector item and its list position.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.domain.FilterMultiLevelSelectorItem

interface IFilterMultiLevelSelectorClickCallback {
    fun onClick(item: FilterMultiLevelSelectorItem, position: Int)
}
