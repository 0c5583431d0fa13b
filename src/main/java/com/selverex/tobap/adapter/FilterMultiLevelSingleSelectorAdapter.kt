/*
 * Shows a tree of filter items as a flat RecyclerView list built on MultiLevelAdapter, and tints,
 * indents and marks each row as it is bound. Both binding and clicks read the item by adapter
 * position from the listItems list held here. Tapping a title hands the item and its position to
 * the optional click callback. Tapping the arrow asks the owning MultiLevelRecyclerView to toggle
 * that group, then redraws the arrow from the item's isExpanded value.
 */
package com.selverex.tobap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.common.utility.ScreenHelper
import com.selverex.tobap.model.domain.FilterMultiLevelSelectorItem
import com.multilevelview.MultiLevelAdapter
import com.multilevelview.MultiLevelRecyclerView

/**
 * The context supplies colors and the dp-to-pixel conversion; multiLevelRecyclerView should be the
 * view showing this adapter, since expand taps call back into it by position.
 */
class FilterMultiLevelSingleSelectorAdapter(
    private val clickCallback: IFilterMultiLevelSelectorClickCallback? = null,
    private val context: Context,
    listItems: List<FilterMultiLevelSelectorItem>,
    private val multiLevelRecyclerView: MultiLevelRecyclerView
) : MultiLevelAdapter(listItems) {
    private var listItems: List<FilterMultiLevelSelectorItem> = listItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_filter_multi_level_multi_selector_item,
                    parent,
                    false
                )
        )
    }

    /**
     * Type 0 rows get the root color and all other types get the child color; the view type also
     * scales the left margin, so type 2 gives 2 × 20 dp, converted to pixels.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Holder
        listItems[position].let { item ->
            if (getItemViewType(position) == 0) holder.itemView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.expandable_menu_root_color)
            ) else holder.itemView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.expandable_menu_child_color)
            )
            viewHolder.mTitle.text = item.name
            // The check shows only when isSelected yields true; false or null both hide it.
            viewHolder.mCheckIcon.visibility = if (item.isSelected.get()?.compareTo(true) == 0) VISIBLE else GONE
            // Indent rows by their nesting level
            val margin: Int = getItemViewType(position) * ScreenHelper.convertDpToPixel(
                20,
                context
            )
            // The arrow appears only for items that report children and have at least one; its
            // image follows isExpanded, and both branches set the indent so every bound row gets
            // its own margin.
            if (item.hasChildren() && item.children.size > 0) {
                if (item.isExpanded) {
                    setExpandButton(viewHolder.mExpandIcon, true)
                } else setExpandButton(viewHolder.mExpandIcon, false)
                viewHolder.mExpandIcon.visibility = VISIBLE
                var params: MarginLayoutParams = viewHolder.mHolderLayout.getLayoutParams() as MarginLayoutParams
                params.leftMargin = margin
            } else {
                viewHolder.mExpandIcon.visibility = GONE
                val params: MarginLayoutParams = viewHolder.mHolderLayout.getLayoutParams() as MarginLayoutParams
                params.leftMargin = margin
            }
        }
    }

    private fun setExpandButton(expandButton: ImageView, expand: Boolean) {
        if (expand) {
            expandButton.setImageResource(R.drawable.ic_keyboard_arrow_down_blue_24dp)
        } else {
            expandButton.setImageResource(R.drawable.ic_keyboard_arrow_right_blue_24dp)
        }
    }

    inner class Holder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is forced non-null, so a layout missing any of these ids throws when the
         * holder is created.
         */
        internal var mHolderLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.holder_fl)!!
        internal var mTitle: TextView = itemView.findViewById<TextView>(R.id.title)!!
        internal var mExpandIcon: ImageView = itemView.findViewById<ImageView>(R.id.expand_icon)!!
        internal var mCheckIcon: ImageView = itemView.findViewById<ImageView>(R.id.check_icon)!!

        init {
            mTitle.setOnClickListener(View.OnClickListener {
                // A holder may have no adapter position, for example while its row is being
                // removed; such clicks are ignored so the list is never indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                listItems.get(adapterPosition).let { clickCallback?.onClick(it, adapterPosition) }
            })
            mExpandIcon.setOnClickListener(View.OnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                val item = listItems.get(adapterPosition)
                // The toggle runs first, so isExpanded is read after the group has been toggled.
                multiLevelRecyclerView.toggleItemsGroup(adapterPosition)
                setExpandButton(
                    mExpandIcon,
                    item.isExpanded
                )
            })
        }
    }

}
