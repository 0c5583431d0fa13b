/*
 * Declares the callback invoked with the clicked generic item.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.domain.IGenericItem

interface ISelectGenericObjectClickCallback {
    fun onClick(genericObject: IGenericItem)
}
