/*
 * Shows each string of the given list as one row inflated from a layout whose root must be a
 * TextView, or the cast fails. The list is held by reference, and the adapter sends no change
 * notifications.
 */
package com.selverex.tobap.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selverex.tobap.R

import java.util.ArrayList

class ListAdapter(private val list: ArrayList<String>) : RecyclerView.Adapter<ListAdapter.ViewHolder>() {
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_list_item, parent, false) as TextView

        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
