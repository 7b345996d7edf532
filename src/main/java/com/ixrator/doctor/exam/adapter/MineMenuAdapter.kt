/*
 * Pairs each icon resource with the label at the same index of R.array.mine_menu.
 */
package com.ixrator.doctor.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yixue.iiqtt.tiku.R

/** 我的: an icon a row, labelled from R.array.mine_menu in the same order. */
class MineMenuAdapter(data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_mine, data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_icon, item)
        // The label comes from the row position, so the array needs at least as many entries as
        // the icon list.
        holder.setText(R.id.tv_title, holder.itemView.resources.getStringArray(R.array.mine_menu)[holder.layoutPosition])
    }
}
