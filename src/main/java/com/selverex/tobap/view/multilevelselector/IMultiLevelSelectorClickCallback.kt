/*
 * Contract through which the selector adapter reports a clicked item.
 */
package com.selverex.tobap.view.multilevelselector

interface IMultiLevelSelectorClickCallback {
    fun onClick(item: MultiLevelSelectorItem, position: Int)
}
