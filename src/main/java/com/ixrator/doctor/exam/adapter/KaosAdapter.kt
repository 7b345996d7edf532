/*
 * Binds each KaosModel's title into the shared item_text row; no click handling or selection is
 * kept here.
 */
package com.ixrator.doctor.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrator.doctor.exam.entity.KaosModel
import com.yixue.iiqtt.tiku.R

/** 发现: an article's title a row. */
class KaosAdapter(data: MutableList<KaosModel>) : BaseQuickAdapter<KaosModel, BaseViewHolder>(R.layout.item_text, data) {
    override fun convert(holder: BaseViewHolder, item: KaosModel) {
        holder.setText(R.id.tv_title, item.title)
    }
}
