/*
 * Lists questions chosen through the wrongmodel table. The where clause from the intent is wrapped
 * into a subquery on question ids, and LitePal loads the matching QuestionInfo rows once. Each row
 * shows the question text as plain text, and tapping a row opens ExerciseActivity with the same
 * title and wrapped clause.
 */
package com.ixrator.doctor.exam.activity;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrator.doctor.exam.base.BaseActivity;
import com.ixrator.doctor.exam.entity.QuestionInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

import kotlin.Pair;
import kotlin.TuplesKt;

/** 我的收藏 / 错题集: the questions whose WrongModel row matches the "querystr" extra. */
public class FFActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ff;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        // An extra of isfar = 1 becomes id in (select questioninfo_id from wrongmodel where isfar
        // = 1), which is a clause on QuestionInfo.id.
        String querystr = "id in (select questioninfo_id from wrongmodel where " + getIntent().getStringExtra("querystr") + ")";
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        BaseQuickAdapter<QuestionInfo, BaseViewHolder> adapter = new BaseQuickAdapter<QuestionInfo, BaseViewHolder>(
                R.layout.item_text, LitePal.where(querystr).find(QuestionInfo.class)) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionInfo item) {
                // content holds HTML, so tags are stripped for the one-line title and the
                // surrounding whitespace is trimmed.
                holder.setText(R.id.tv_title, HtmlCompat.fromHtml(item.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
            }
        };
        // The tapped position is not passed on; the next screen gets the already wrapped clause,
        // not the raw extra.
        adapter.setOnItemClickListener((a, view, position) -> AnkoInternals.internalStartActivity(this, ExerciseActivity.class,
                new Pair[]{TuplesKt.to("title", title), TuplesKt.to("querystr", querystr)}));
        RecyclerView recyclerView = findViewById(R.id.recycler_ff);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
