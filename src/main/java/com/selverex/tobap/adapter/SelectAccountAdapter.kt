/*
 * Shows Account objects in a RecyclerView, one data-bound row per account. setUsers swaps the held
 * list and reports the change: through a DiffUtil pass when both the old and new lists have items,
 * otherwise through a plain insert or a full refresh. Each row gets the click callback once when
 * it is created, then the account and imageSize on every bind, and getItemId gives the stable id
 * from the account id.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.databinding.LayoutAccountItemBinding
import com.selverex.tobap.model.domain.Account

/**
 * Select account adapter for [RecyclerView]
 */
class SelectAccountAdapter(
    private val selectUserClickCallback: ISelectUserClickCallback,
    private val imageSize: Int,
) :
    RecyclerView.Adapter<SelectAccountAdapter.SelectUserViewHolder>() {

    /**
     * Starts empty, so the first setUsers call with accounts takes the insert path.
     */
    private var mAccounts: List<Account> = emptyList()

    init {
        // Stable ids must be turned on before the adapter is attached to a RecyclerView, so this
        // is done at construction.
        setHasStableIds(true)
    }

    fun setUsers(accounts: List<Account>) {
        if (!mAccounts.isNullOrEmpty() && !accounts.isNullOrEmpty()) {
            // The diff runs synchronously while mAccounts still holds the old list. Rows match as
            // items only when they are the same instance, and their contents count as unchanged
            // when the ids are equal.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mAccounts.size
                }

                override fun getNewListSize(): Int {
                    return accounts.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mAccounts[oldItemPosition] === accounts[newItemPosition]
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int,
                ): Boolean {
                    val newUser = accounts[newItemPosition]
                    val oldUser = mAccounts[oldItemPosition]
                    return newUser.id == oldUser.id
                }
            })
            mAccounts = accounts
            // mAccounts is reassigned first, so any rows rebound by the dispatched updates read
            // the new list.
            result.dispatchUpdatesTo(this)
        } else {
            mAccounts = accounts
            // For example, going from 3 accounts to none calls notifyDataSetChanged, and going
            // from none to 3 calls notifyItemRangeInserted(0, 3).
            if (accounts.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(0, mAccounts.size)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectUserViewHolder {
        val binding = DataBindingUtil.inflate<LayoutAccountItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_account_item,
            parent,
            false
        ).apply {
            callback = selectUserClickCallback
        }
        return SelectUserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectUserViewHolder, position: Int) {
        holder.binding.account = mAccounts[position]
        holder.binding.imageSize = imageSize
        // Applies the bound values at once rather than on a later frame, so a recycled row never
        // shows the previous account.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return mAccounts.size
    }

    override fun getItemId(position: Int): Long {
        return mAccounts[position].id.toLong()
    }

    /**
     * View holder for [RecyclerView]
     */
    inner class SelectUserViewHolder(val binding: LayoutAccountItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
