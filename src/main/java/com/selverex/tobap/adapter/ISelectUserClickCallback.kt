/*
 * Declares the callback invoked with the clicked account.
 */
package com.selverex.tobap.adapter

import com.selverex.tobap.model.domain.Account

interface ISelectUserClickCallback {
    fun onClick(account: Account)
}
