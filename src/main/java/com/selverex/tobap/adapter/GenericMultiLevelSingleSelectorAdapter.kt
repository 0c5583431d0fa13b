/*
 * Binds a list of nested selector items into radio-button rows for a multi-level recycler view,
 * shading and indenting each row by its depth. The adapter keeps the constructor list in its own
 * field, and both binding and the holder's click listeners index into that field by adapter
 * position. A tap on the check area passes the item and its position to the optional callback. A
 * tap on the expand area asks the owning recycler view to toggle that group, then redraws the
 * arrow.
 */
package com.selverex.tobap.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverex.tobap.R
import com.selverex.tobap.view.multilevelselector.IMultiLevelSelectorClickCallback
import com.selverex.tobap.view.multilevelselector.MultiLevelSelectorItem
import com.multilevelview.MultiLevelAdapter
import com.multilevelview.MultiLevelRecyclerView

class GenericMultiLevelSingleSelectorAdapter(private val clickCallback: IMultiLevelSelectorClickCallback? = null, private val mContext: Context, mListItems: List<MultiLevelSelectorItem>, private val mMultiLevelRecyclerView: MultiLevelRecyclerView):
    MultiLevelAdapter(mListItems) {
    private var mListItems: List<MultiLevelSelectorItem> = listOf()
    private lateinit var mViewHolder: Holder
    private lateinit var mItem: MultiLevelSelectorItem

    /**
     * A down arrow marks an expanded group and a right arrow marks a collapsed one.
     */
    private fun setExpandButton(expandButton: ImageView, isExpanded: Boolean) {
        if (isExpanded) {
            expandButton.setImageResource(R.drawable.ic_keyboard_arrow_down_blue_24dp)
        } else {
            expandButton.setImageResource(R.drawable.ic_keyboard_arrow_right_blue_24dp)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_generic_multi_level_multi_selector_item, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mViewHolder = holder as Holder
        mItem = mListItems[position]
        // The view type serves as the nesting depth: type 0 gets the root background and no
        // indent, and every deeper type gets the child background.
        if (getItemViewType(position) == 0) {
            mViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.expandable_menu_root_color))
        } else {
            mViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.expandable_menu_child_color))
        }
        mViewHolder.mTitle.text = mItem.name
        mViewHolder.mCheckBox.run {
            isChecked = mItem.isSelected
            // Indent each nested level by 20dp
            val dm = mContext.resources.displayMetrics
            // Converts depth times 20dp to pixels and rounds to the nearest pixel; for example,
            // depth 2 at density 2.0 gives 80.0, plus 0.5, truncated to 80 px.
            val leftMarginSizeInDp = getItemViewType(position) * 20 * dm.density
            val leftMarginSize = (leftMarginSizeInDp + 0.5f).toInt()
            // Groups with children put the indent on the expand arrow and none on the check area,
            // while leaves hide the arrow and move the indent onto the check area instead.
            if (mItem.hasChildren() && mItem.children.isNotEmpty()) {
                mViewHolder.mExpandIcon.run {
                    setExpandButton(this, mItem.isExpanded)
                }
                mViewHolder.mExpandButton.run {
                    visibility = View.VISIBLE
                    (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftMarginSize
                }
                (mViewHolder.mCheckButton.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
            } else {
                mViewHolder.mExpandButton.visibility = View.GONE
                (mViewHolder.mCheckButton.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftMarginSize
            }
            setRadioButtonSrc(this.isChecked)
            Log.e("DevLog", "${mItem.level} ${mItem.position} ${mItem.isExpanded}")
        }
    }

    final inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is forced non-null, so inflating a layout that lacks these ids throws as
         * soon as the holder is built.
         */
        internal var mTitle: TextView = itemView.findViewById<TextView>(R.id.title)!!

        internal var mExpandIcon: ImageView = itemView.findViewById<ImageView>(R.id.image_view)!!
        internal var mExpandButton: LinearLayoutCompat = itemView.findViewById<LinearLayoutCompat>(R.id.expand_field)!!

        internal var mCheckButton: FrameLayout = itemView.findViewById<FrameLayout>(R.id.check_fl)!!
        internal var mCheckBox: AppCompatRadioButton = itemView.findViewById<AppCompatRadioButton>(R.id.check)!!

        init {
            mCheckButton.setOnClickListener {
                val position = adapterPosition
                // Ignores taps that arrive while the row has no adapter position, for example
                // during removal, instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = mListItems[position]
                clickCallback?.onClick(item, position)
            }

            mExpandButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = mListItems[adapterPosition]
                // The toggle runs first and the arrow is set from item.isExpanded afterwards, so
                // the icon shows whatever state the toggle leaves.
                mMultiLevelRecyclerView.toggleItemsGroup(adapterPosition)
                setExpandButton(mExpandIcon, item.isExpanded)
            }
        }
    }

    /**
     * Runs after the property initializer above, so it replaces that empty list with the
     * constructor list.
     */
    init {
        this.mListItems = mListItems
    }
}
