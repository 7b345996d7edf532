/*
 * Single selection by position: selectItem and resetSelection store it and redraw all rows, so the
 * old mark clears.
 */
package com.ixrator.doctor.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrator.doctor.exam.entity.TmsModel
import com.yixue.iiqtt.tiku.R

/** 题库列表: a bank's title a row; the tapped bank is marked. */
class HomeQuestionAdapter(data: MutableList<TmsModel>) : BaseQuickAdapter<TmsModel, BaseViewHolder>(R.layout.item_text, data) {
    /**
     * −1 marks no row, since no position equals it.
     */
    private var selected = -1

    override fun convert(holder: BaseViewHolder, item: TmsModel) {
        holder.setText(R.id.tv_title, item.title)
        // Compared on every bind, so a row recycled at another position gains or loses the mark to
        // match its new position.
        holder.itemView.isSelected = holder.layoutPosition == selected
    }

    fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    fun resetSelection() {
        selected = -1
        notifyDataSetChanged()
    }
}
