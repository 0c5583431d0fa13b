/*
 * Backs an ExpandableListView whose groups and children are integer keys. The display text for
 * both levels is looked up in groupNames. listGroup orders the groups and listChild maps each
 * group key to its child keys. groupSubstring supplies a second line for each group, and
 * selectedIds marks the rows that show a selection indicator. The group and child structure is
 * fixed at construction, while updateSelect can replace the selection and the subtitles.
 */
package com.selverex.tobap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import com.selverex.tobap.R

class ClassExpandableAdapter
(
    private val context: Context,
    private val groupNames: HashMap<Int, String>,
    private var groupSubstring: HashMap<Int, String>,
    private val listGroup: List<Int>,
    private val listChild: HashMap<Int, List<Int>>,
    private var selectedIds: List<Int>
) : BaseExpandableListAdapter() {

    // Both values are replaced wholesale, so callers pass the full selection and the full subtitle
    // map, then every row is redrawn.
    fun updateSelect(select: List<Int>, substring: HashMap<Int, String>) {
        selectedIds = select
        groupSubstring = substring
        notifyDataSetChanged()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Int? {
        val key = listGroup[groupPosition]
        // Gives null when the group key has no entry in listChild; an index past that list's end
        // still throws.
        return listChild[key]?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Positions serve as ids, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View? {
        var view = view
        if (view == null) {
            //if the view is not recreated for performance optimization
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            //child row layout
            view = inflater.inflate(R.layout.exp_list_child_item, null)
        }

        val childResId = getChild(groupPosition, childPosition)
        val title = view?.findViewById<TextView>(R.id.title)
        // Child keys are looked up in the same groupNames map as groups; a missing key gives null
        // text.
        title?.text = childResId?.let { groupNames[it] }

        val selectedIndicator = view?.findViewById<View>(R.id.selection_indicator)
        // A child's indicator uses INVISIBLE and keeps its space, while the group indicator
        // further down uses GONE.
        selectedIndicator?.visibility = if (childResId != null && selectedIds.contains(childResId)) View.VISIBLE else View.INVISIBLE
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val key = listGroup[groupPosition]
        return listChild[key]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Int {
        return listGroup[groupPosition]
    }

    override fun getGroupCount(): Int {
        return listGroup.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup
    ): View? {
        var view = view
        if (view == null) {
            //if the view is not recreated for performance optimization
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            //parent row layout
            view = inflater.inflate(R.layout.exp_list_group_item, null)
        }

        val groupResId = getGroup(groupPosition)
        val title = view?.findViewById<TextView>(R.id.title)
        title?.text = groupNames[groupResId]

        val substring = view?.findViewById<TextView>(R.id.substring)
        substring?.text = groupSubstring[groupResId]

        val imageView = view?.findViewById<ImageView>(R.id.list_item_indicator)
        // The child count decides the arrow; for example, a group whose key has no list in
        // listChild gets 0, and its arrow is hidden but still takes up space.
        val count = getChildrenCount(groupPosition)
        if (count == 0) {
            imageView?.visibility = View.INVISIBLE
        } else {
            imageView?.visibility = View.VISIBLE
            // An expanded group shows expand_more and a collapsed one shows expand_less.
            imageView?.setImageResource(
                if (isExpanded)
                    R.drawable.ic_expand_more_24dp
            else R.drawable.ic_expand_less_24dp)
            // The listener captures isExpanded from this bind; expanding or collapsing redraws the
            // group, which installs a fresh listener with the new state.
            imageView?.setOnClickListener {
                if (isExpanded) {
                    (parent as ExpandableListView).collapseGroup(groupPosition)
                } else {
                    (parent as ExpandableListView).expandGroup(groupPosition)
                }
            }
        }

        val selectedIndicator = view?.findViewById<View>(R.id.selection_indicator)
        selectedIndicator?.visibility = if (selectedIds.contains(groupResId)) View.VISIBLE else View.GONE

        return view
    }

    override fun hasStableIds(): Boolean {
        // Ids are positions, so they are not stable across data changes.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
