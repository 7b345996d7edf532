/*
 * Binds each VideoModel's title into item_text; the url is not shown in the row.
 */
package com.ixrator.doctor.exam.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrator.doctor.exam.entity.VideoModel
import com.yixue.iiqtt.tiku.R

/** 视频课: a video's title a row. */
class VideoAdapter(data: MutableList<VideoModel>) : BaseQuickAdapter<VideoModel, BaseViewHolder>(R.layout.item_text, data) {
    override fun convert(holder: BaseViewHolder, item: VideoModel) {
        holder.setText(R.id.tv_title, item.title)
    }
}
