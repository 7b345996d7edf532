/*
 * Keeps link text visible inside converted HTML without it navigating; ExerciseActivity swaps
 * every URLSpan for one of these.
 */
package com.ixrator.doctor.exam.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 替换 URLSpan：点击不做任何事，显示为无下划线的 #00ce88 色文字。
 */
internal class PlainLinkSpan : ClickableSpan() {
    override fun onClick(widget: View) {}
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#00ce88")
    }
}
