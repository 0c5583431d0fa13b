/*
 * Feeds an ExpandableListView from id-based data: listGroup orders the group ids, listChild maps
 * each group id to its child ids, and groupNames gives the title for any group or child id. The
 * row whose id equals selectedId shows a selection marker. Views read selectedId only when a row
 * is built, so a new value appears only after the rows are redrawn. The ids reported to the list
 * are positions rather than data ids, and they are declared unstable.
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

class GroupExpandableAdapter(private val context: Context,
                             private val groupNames: HashMap<Int, String>,
                             private val listGroup: List<Int>,
                             private val listChild: HashMap<Int, List<Int>>,
                             var selectedId: Int) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): Int? {
        // Returns null when the group id has no entry in listChild; an out-of-range child position
        // throws.
        return listChild[listGroup[groupPosition]]?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int,
                              isLastChild: Boolean, convertView: View?,
                              parent: ViewGroup): View? {
        // Reuses a recycled row when one is given; otherwise inflates a new row without a parent.
        val alConvertView = convertView ?:
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater).inflate(R.layout.exp_list_child_item, null)
        val childId: Int? = getChild(groupPosition, childPosition)
        val childTitle = alConvertView?.findViewById<TextView>(R.id.title)
        childTitle?.text = groupNames[childId]
        val selectedIndicator = alConvertView?.findViewById<View>(R.id.selection_indicator)
        selectedIndicator?.visibility =
                if (childId != null && childId == selectedId) View.VISIBLE else View.INVISIBLE
        return alConvertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // For example, listGroup [10, 20] with listChild {10: [11, 12]} gives 2 children for group
        // 0 and 0 for group 1.
        return listChild[listGroup[groupPosition]]?.size ?: 0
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

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        val alConvertView = convertView ?:
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater).inflate(R.layout.exp_list_group_item, null)
        val groupId: Int = getGroup(groupPosition)
        val groupTitle = alConvertView?.findViewById<TextView>(R.id.title)
        groupTitle?.text = groupNames[groupId]
        val groupIndicator = alConvertView?.findViewById<ImageView>(R.id.list_item_indicator)

        // Childless groups hide the expand arrow; other groups show an icon for their expansion
        // state and toggle when the arrow is tapped.
        if(getChildrenCount(groupPosition) == 0) {
            groupIndicator?.visibility = View.INVISIBLE
        } else {
            groupIndicator?.visibility = View.VISIBLE
            groupIndicator?.setImageResource(if (isExpanded) R.drawable.ic_expand_more_24dp else R.drawable.ic_expand_less_24dp)
            // The listener is replaced on every bind, so it acts on the groupPosition and
            // isExpanded values from this row's latest bind.
            groupIndicator?.setOnClickListener {
                if (isExpanded) {
                    (parent as ExpandableListView).collapseGroup(groupPosition)
                } else {
                    (parent as ExpandableListView).expandGroup(groupPosition)
                }
            }
        }

        val selectedIndicator = alConvertView?.findViewById<View>(R.id.selection_indicator)
        selectedIndicator?.visibility = if (groupId == selectedId) View.VISIBLE else View.GONE
        return alConvertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
