/*
 * Runs a quiz screen that steps through questions loaded from the LitePal database, one at a time.
 * initViews wires the top bar, navigation and reveal buttons, and starts the async load. Once
 * questions arrive, bindQuestion renders the current question and refreshFavoriteIcon reads its
 * WrongModel record. The favourite toggle and the answer recording in onAdFinished both read and
 * write the same WrongModel row, keyed by questioninfo_id, so a favourite flag and an answer
 * result share one record. position is the cursor every handler reads: the previous handler moves
 * it back, and onAdFinished moves it forward or finishes after the last question.
 */
package com.ixrator.doctor.exam.activity

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrator.doctor.exam.adapter.AnswerOptionAdapter
import com.ixrator.doctor.exam.ad.BaseAdActivity
import com.ixrator.doctor.exam.entity.QuestionInfo
import com.ixrator.doctor.exam.entity.WrongModel
import com.ixrator.doctor.exam.util.HtmlImageGetter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.yixue.iiqtt.tiku.R
import org.litepal.LitePal

class ExerciseActivity : BaseAdActivity(), View.OnTouchListener {

    /**
     * The adapter exists before any data is loaded and starts empty; bindQuestion refills it with
     * each question's options and type.
     */
    private var adapter = AnswerOptionAdapter(arrayListOf())
    /**
     * Assigned only inside the findAsync callback in initViews, so every click handler that reads
     * it depends on that load having completed.
     */
    private lateinit var questions: ArrayList<QuestionInfo>
    /**
     * Index into questions of the question on screen; previous stops at 0 and onAdFinished
     * finishes instead of stepping past the last index.
     */
    private var position: Int = 0

    /**
     * Created in initViews as the top bar's right button; its image mirrors the isfar flag of the
     * current question's WrongModel.
     */
    private lateinit var favoriteButton: QMUIAlphaImageButton

    /** 把 HTML 转成文本，并把其中的链接换成不跳转的样式 */
    private fun htmlToSpannable(html: String, target: TextView): CharSequence {
        // The image getter supplies drawables for <img> tags and is given the target TextView; no
        // tag handler is passed.
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, HtmlImageGetter(this, target), null)
        val spannable = SpannableStringBuilder(spanned)
        // Every URLSpan in the text is replaced by a PlainLinkSpan over the same range.
        for (urlSpan in spannable.getSpans(0, spanned.length, URLSpan::class.java)) {
            stripLink(spannable, urlSpan)
        }
        return spannable
    }

    /**
     * Maps a 0-based option index to its letter, e.g. 2 gives "C"; any index outside 0..5,
     * including negative ones, yields an empty string, so answer text built from it comes out
     * blank rather than failing.
     */
    private fun optionLabel(index: Int) = when (index) {
        0 -> "A"
        1 -> "B"
        2 -> "C"
        3 -> "D"
        4 -> "E"
        5 -> "F"
        else -> ""
    }

    /** 刷新收藏按钮图标 */
    private fun refreshFavoriteIcon() {
        // The record is matched by question id only, not by jsonbasemodel_id; the filled icon
        // shows only when a record exists and its isfar is exactly 1.
        val fav = LitePal.where("questioninfo_id = ?", questions[position].id.toString())
            .findFirst(WrongModel::class.java)
        favoriteButton.setImageResource(if (fav == null || fav.isfar != 1) R.mipmap.sc_u else R.mipmap.icon_sc)
    }

    /**
     * Codes 1 and 2 are single and multiple choice; every other code, including 0, falls into the
     * comprehensive type here and in the answer handling.
     */
    private fun questionTypeName(type: Int) = when (type) {
        1 -> "单选题"
        2 -> "多选题"
        else -> "综合题"
    }

    /**
     * Reuses the original span's range and flags so the replacement covers exactly the same text;
     * removing it first keeps both spans from applying at once.
     */
    private fun stripLink(builder: SpannableStringBuilder, span: URLSpan) {
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        builder.removeSpan(span)
        builder.setSpan(PlainLinkSpan(), start, end, flags)
    }

    /** 绑定当前题的内容到 UI */
    @SuppressLint("SetTextI18n")
    private fun bindQuestion() {
        // Shown as a 1-based counter, e.g. position 4 of 20 questions gives "5/20".
        findViewById<TextView>(R.id.tv_num).text = "${position + 1}/${questions.size}"
        adapter.setQuestionType(questions[position].questionType)
        // A question with null options is answered by free text, so the input field replaces the
        // option list.
        if (questions[position].options == null) {
            findViewById<EditText>(R.id.etinput).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_option).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.etinput).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_option).visibility = View.VISIBLE
        }
        adapter.setList(questions[position].options)
        // 重置滚动位置
        findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0, 0)
        // Every newly bound question starts with the correct answer, analysis and user answer
        // hidden and the reveal controls shown.
        setAnswerVisible(false)

        val item = questions[position]
        // 题干（去掉从 "(function(){" 开始的脚本部分）
        findViewById<TextView>(R.id.tv_centext).let {
            // Everything from the first "(function(){" to the end is dropped, e.g. "Stem
            // text(function(){...})" becomes "Stem text"; content without the marker is used
            // unchanged.
            var content = item.content
            if (content.contains("(function(){")) {
                val minifyStr = content.substring(content.indexOf("(function(){"))
                content = content.replace(minifyStr, "")
            }
            it.text = htmlToSpannable(content, it)
        }
        // 正确答案
        findViewById<TextView>(R.id.tv_zqda).text = "正确答案是：${item.answers}"
        // 解析
        findViewById<TextView>(R.id.tv_jx).let {
            // Same trimming as the stem, applied to the analysis before it is converted to styled
            // text.
            val analysis = item.textAnalysis
            val cleaned = if (analysis.contains("(function(){")) {
                val minifyStr = analysis.substring(analysis.indexOf("(function(){"))
                analysis.replace(minifyStr, "")
            } else {
                analysis
            }
            it.text = htmlToSpannable(cleaned, it)
        }
        // 题型
        findViewById<TextView>(R.id.tv_texttype).text = this.questionTypeName(questions[position].questionType)
    }

    private fun toggleFavorite() {
        // Three cases: with no record, one is created already favourited; otherwise isfar is
        // flipped between 1 and 0. The icon is set to match before the single save at the end.
        var fav = LitePal.where("questioninfo_id = ?", questions[position].id.toString()).findFirst(WrongModel::class.java)
        if (fav == null) {
            favoriteButton.setImageResource(R.mipmap.icon_sc)
            fav = WrongModel()
            fav.isfar = 1
            fav.questiontype = questions[position].questionType
            fav.questioninfo_id = questions[position].id
            fav.jsonbasemodel_id = intent.getIntExtra("jsonbasemodel_id", 0)
            fav.selecttype = 3 // 仅收藏，无对错判定
        } else if (fav.isfar == 1) {
            fav.isfar = 0
            favoriteButton.setImageResource(R.mipmap.sc_u)
        } else {
            fav.isfar = 1
            favoriteButton.setImageResource(R.mipmap.icon_sc)
        }
        fav.save()
    }

    /**
     * The flag refers to the answer area: true hides the reveal text and icon and shows the
     * correct answer, analysis and user answer; false does the reverse.
     */
    private fun setAnswerVisible(visible: Boolean) {
        findViewById<QMUIAlphaTextView>(R.id.tvjx).visibility = if (visible) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_jx).visibility = if (visible) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_zqda).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_jx).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_srda).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getLayoutId() = R.layout.activity_exercise

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val title = intent.getStringExtra("title")
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(title)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        favoriteButton = topBar.addRightImageButton(R.mipmap.sc_u, R.id.qmui_dialog_edit_right_icon)
        favoriteButton.setOnClickListener { toggleFavorite() }

        val querystr = intent.getStringExtra("querystr")
        val jsonbasemodel_id = intent.getIntExtra("jsonbasemodel_id", 0)
        showLoading("数据加载中")
        // The intent's querystr is used as the whole where condition; the eager flag also fills
        // each question's associated models.
        LitePal.where(querystr).findAsync(QuestionInfo::class.java, true).listen {
            questions = it as ArrayList<QuestionInfo>
            // Icon and content are rendered only once questions exist; the loading indicator stays
            // up until then.
            refreshFavoriteIcon()
            bindQuestion()
            adapter.setList(questions[position].options)
            adapter.setQuestionType(questions[position].questionType)
            hideLoading()
        }
        findViewById<EditText>(R.id.etinput).setOnTouchListener(this)

        // At the first question the index stays 0 and nothing is rebound; the favourite icon is
        // refreshed either way.
        findViewById<QMUIAlphaTextView>(R.id.tv_previous).setOnClickListener {
            if (position != 0) {
                --position
                bindQuestion()
            } else {
                position = 0
            }
            refreshFavoriteIcon()
        }
        // Tapping next does not move position here; saving the answer and advancing happen in
        // onAdFinished.
        findViewById<QMUIAlphaTextView>(R.id.tv_next).setOnClickListener { showAdThenContinue() }
        // Reveals the answer area, then builds the user's answer as option letters from the
        // adapter's selection.
        findViewById<QMUIAlphaTextView>(R.id.tvjx).setOnClickListener {
            setAnswerVisible(true)
            var answerText = ""
            when (questions[position].questionType) {
                1 -> {
                    answerText = optionLabel(adapter.getSelectedPosition())
                }
                2 -> {
                    // Multi-choice selections are sorted ascending before joining, so picking D
                    // then A shows "A,D".
                    adapter.getSelectedPositions()?.apply {
                        sortWith(SelectedIndexOrder)
                        forEach { index ->
                            answerText = if (answerText=="") optionLabel(index) else "$answerText,${optionLabel(index)}"
                        }
                    }
                }
                else -> {
                    // Free-text and other types have no letter answer, so the correct-answer and
                    // user-answer lines are hidden again right after being shown.
                    findViewById<TextView>(R.id.tv_srda).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_zqda).visibility = View.GONE
                }
            }
            findViewById<TextView>(R.id.tv_srda).text = "您的答案是：$answerText"
        }
        findViewById<ImageView>(R.id.iv_jx).setOnClickListener { setAnswerVisible(true) }

        findViewById<RecyclerView>(R.id.rv_option).apply {
            // A one-column grid, so options stack one per row.
            layoutManager = GridLayoutManager(this@ExerciseActivity, 1)
            adapter = this@ExerciseActivity.adapter
        }
        // Here position is the tapped row, shadowing the current-question index field.
        adapter.setOnItemClickListener { _, view: View?, position: Int ->
            adapter.toggleSelection(position)
        }

        // Hands both ad containers to the base class.
        showAdsIfDue(findViewById<FrameLayout>(R.id.ad_container), findViewById<FrameLayout>(R.id.banner_container))
    }

    /**
     * Records the answer for the current question, then either advances or closes the screen.
     */
    override fun onAdFinished() {
        super.onAdFinished()
        when (questions[position].questionType) {

            1 -> {
                val i = adapter.getSelectedPosition()
                // An existing WrongModel for this question is reused, so a favourite record gets
                // its answer fields overwritten while its isfar is left as it was.
                val fav = LitePal.where("questioninfo_id =?", questions[position].id.toString())
                    .findFirst(WrongModel::class.java)?: WrongModel()
                val options = optionLabel(i)
                fav.questiontype = questions[position].questionType
                fav.questioninfo_id = questions[position].id
                fav.jsonbasemodel_id = intent.getIntExtra("jsonbasemodel_id", 0)
                fav.selectcheck = options
                // selecttype 1 means the chosen letter equals answers exactly, 2 otherwise; e.g.
                // index 2 gives "C" and matches answers "C".
                fav.selecttype = if (TextUtils.equals(
                        optionLabel(adapter.getSelectedPosition()), questions[position].answers)
                ) 1 else 2
                fav.save()
            }
            2 -> {
                val selected = adapter.getSelectedPositions()
                // If getSelectedPositions returns null, nothing is saved for this question, but
                // position still advances below.
                selected?.apply {
                    // Sorted ascending like the revealed answer, so the stored text matches what
                    // the user was shown.
                    sortWith(IndexOrder)
                    var answerStr = ""
                    forEach { answerStr =
                        if (answerStr=="") optionLabel(it) else "$answerStr,${optionLabel(it)}"
                    }
                    // Only this branch also saves the question itself.
                    questions[position].save()
                    val record = LitePal
                        .where("questioninfo_id =?", questions[position].id.toString())
                        .findFirst(WrongModel::class.java) ?: WrongModel()
                    record.questiontype = questions[position].questionType
                    record.questioninfo_id = questions[position].id
                    record.jsonbasemodel_id = intent.getIntExtra("jsonbasemodel_id", 0)
                    record.selectcheck = answerStr
                    // Compared as whole strings, so indexes 3 and 0 become "A,D" and count as
                    // correct only if answers is exactly "A,D", with the same separator and no
                    // spaces.
                    record.selecttype = when (TextUtils.equals(answerStr, questions[position].answers)) {
                        true -> 1
                        else -> 2
                    }
                    record.save()
                }
            }
            else -> {
                val fav = LitePal
                    .where("questioninfo_id =?", questions[position].id.toString())
                    .findFirst(WrongModel::class.java)?: WrongModel()
                // For free-text questions, selectcheck stores the letter of the selected position,
                // which is empty when that position is outside 0..5. selecttype uses the same
                // value 3 as a plain favourite.
                val options = optionLabel(adapter.getSelectedPosition())
                fav.selecttype = 3
                fav.questiontype = questions[position].questionType
                fav.questioninfo_id = questions[position].id
                fav.jsonbasemodel_id = intent.getIntExtra("jsonbasemodel_id", 0)
                fav.selectcheck = options
                fav.save()
            }
        }
        // The answer is saved on every question; on the last one the screen then shows a toast and closes.
        if (position != questions.size-1) {
            ++position
            refreshFavoriteIcon()
            bindQuestion()
        } else {
            Toast.makeText(this, "已经最后一题", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, ev: MotionEvent?): Boolean {
        when (view?.id) {
            R.id.etinput -> {
                val etinput = findViewById<EditText>(R.id.etinput)
                if (this.canScroll(etinput)) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    if ((ev?.action == MotionEvent.ACTION_UP)) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        return false
    }

    /**
     * The range is the text layout height minus the inner visible height; e.g. layout 500, view
     * 300 and paddings 10 and 10 give 220, and scrollY 0 returns true. Text shorter than the box
     * gives a negative range and, at scrollY 0, false.
     */
    private fun canScroll(editText: EditText): Boolean {
        val scrollY = editText.scrollY
        val scrollRange = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
        if (scrollRange == 0) {
            return false
        }
        return scrollY > 0 || scrollY < scrollRange - 1
    }
}
