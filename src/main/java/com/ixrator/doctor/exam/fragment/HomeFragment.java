/*
 * Shows a question-bank list whose contents depend on an exam type stored on App.getContext().
 * Type 1 loads practiceSkillQuestions and any other value loads writtenExamQuestions. initView
 * builds the top bar and resets the type to 1. It wires a left text button that flips the type
 * between 1 and 2 and reloads the list, and makes a tapped row selected before opening
 * ExerciseActivity with that row's data. The list is rebuilt on every onResume, and views are read
 * through a per-fragment id cache that is emptied in onDestroyView.
 */
package com.ixrator.doctor.exam.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrator.doctor.exam.App;
import com.ixrator.doctor.exam.activity.ExerciseActivity;
import com.ixrator.doctor.exam.ad.BaseAdFragment;
import com.ixrator.doctor.exam.adapter.HomeQuestionAdapter;
import com.ixrator.doctor.exam.entity.TmsModel;
import com.ixrator.doctor.exam.util.QuestionRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yixue.iiqtt.tiku.R;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeFragment extends BaseAdFragment {
    /**
     * Maps view ids to views already found under the fragment's root view; it is created on the
     * first lookup.
     */
    private HashMap viewCache;
    /**
     * Assigned in initView; loadData and both listeners dereference it, so they depend on initView
     * having run first.
     */
    private HomeQuestionAdapter adapter;

    // Accessors used by the anonymous listeners below.
    public static final HomeQuestionAdapter getAdapter(HomeFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Lets the top-bar button listener refresh the list after it changes the type.
     */
    public static final void reloadData(HomeFragment fragment) {
        fragment.loadData();
    }

    // Fills the list with the question set that matches the selected exam type.
    private final void loadData() {
        ArrayList<TmsModel> questions;
        if (App.getContext().getType() == 1) {
            questions = QuestionRepository.practiceSkillQuestions();
        } else {
            questions = QuestionRepository.writtenExamQuestions();
        }

        this.adapter.setList(questions);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();
        ((QMUITopBarLayout)this.findViewCacheById(R.id.topbar)).setTitle("题库");
        // Forced back to 1 whenever the view is built, so the type matches the button's first
        // label "实践技能" and the practice list the adapter starts with.
        App.getContext().setType(1);
        final Button bt = ((QMUITopBarLayout)this.findViewCacheById(R.id.topbar)).addLeftTextButton("实践技能", R.id.top_bar_left_text);
        // The icon gets bounds from its minimum size because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, uses whatever bounds the drawable already has.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.home_qh_);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bt.setCompoundDrawables(drawable, null, null, null);
        bt.setBackgroundResource(R.mipmap.home_bg);
        bt.setTextSize(12.0F);
        bt.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Toggles between the two exam types and reloads the list.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clears the highlighted row before the content is swapped, so a position selected
                // in one set is not left marked in the other.
                HomeFragment.getAdapter(HomeFragment.this).resetSelection();
                // The button's own label is the state: "实践技能" means type 1 is showing, so a tap
                // moves to type 2 labelled "综合笔试"; any other label moves back to type 1.
                if (TextUtils.equals(bt.getText(), "实践技能")) {
                    bt.setText("综合笔试");
                    App.getContext().setType(2);
                } else {
                    bt.setText("实践技能");
                    App.getContext().setType(1);
                }

                reloadData(HomeFragment.this);
            }
        });
        // Starts with the practice set; loadData at the end of initView sets the list again from
        // the current type.
        this.adapter = new HomeQuestionAdapter(QuestionRepository.practiceSkillQuestions());
        RecyclerView recyclerView = (RecyclerView)this.findViewCacheById(R.id.recycler_zx);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The same position is used to mark the row and read its TmsModel; the three
                // extras go out under the keys "title", "querystr" and "jsonbasemodel_id".
                HomeFragment.getAdapter(HomeFragment.this).selectItem(position);
                TmsModel bank = HomeFragment.getAdapter(HomeFragment.this).getItem(position);
                AnkoInternals.internalStartActivity(requireActivity(), ExerciseActivity.class, new Pair[]{TuplesKt.to("title", bank.getTitle()),
                        TuplesKt.to("querystr", bank.getQuerystr()), TuplesKt.to("jsonbasemodel_id", bank.getJsonbasemodel_id())});
            }
        });
        this.loadData();
    }

    @Override
    protected void onAdFinished() {
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view or finds it under getView() and stores it. With no root view it
     * returns null and caches nothing. A missing id stores null, which reads back as a miss, so
     * that id is searched again on the next call.
     */
    public View findViewCacheById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        View view = cached;
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is torn down so views from the old hierarchy are never returned
        // once a new view exists.
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, for example when coming back from ExerciseActivity, so the list
        // again follows the current type.
        this.loadData();
    }
}
