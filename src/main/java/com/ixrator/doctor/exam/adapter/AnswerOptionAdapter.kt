/*
 * selected holds the chosen row positions. toggleSelection changes it and redraws every row, and
 * convert letters each row and marks it as selected.
 */
package com.ixrator.doctor.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yixue.iiqtt.tiku.R

/** The options of a question as rows "A. …"; type 2 chooses several, any other type one. */
class AnswerOptionAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text, data) {
    private var questionType = 1
    private val selected = ArrayList<Int>()

    fun setQuestionType(type: Int) {
        questionType = type
    }

    fun toggleSelection(position: Int) {
        if (questionType == 2) {
            // Toggles: with [0, 2] chosen, tapping 2 leaves [0] and tapping 1 gives [0, 1], kept
            // in tap order, not sorted.
            if (!selected.remove(position)) selected.add(position)
        } else {
            selected.clear()
            selected.add(position)
        }
        notifyDataSetChanged()
    }

    /** The chosen option, −1 when none. */
    fun getSelectedPosition(): Int = selected.firstOrNull() ?: -1

    /**
     * A copy, so callers cannot change the selection.
     */
    fun getSelectedPositions(): ArrayList<Int> = ArrayList(selected)

    /** A new question's options: nothing chosen. */
    override fun setList(list: Collection<String>?) {
        // Cleared before the rows are set, so the new rows draw unselected.
        selected.clear()
        super.setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val position = holder.layoutPosition
        // Character arithmetic letters the rows: position 2 gives 'C'.
        holder.setText(R.id.tv_title, "${'A' + position}. $item")
        holder.itemView.isSelected = position in selected
    }
}
