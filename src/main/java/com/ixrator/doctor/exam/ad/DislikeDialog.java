/*
 * Dialog built from the ad SDK's DislikeInfo: the filter words' names fill a plain ListView. A tap
 * hands the matching FilterWord to the listener, if one is set, and then dismisses.
 */
package com.ixrator.doctor.exam.ad;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/** Lists an ad's filter words; a tap reports that word and closes. */
public class DislikeDialog extends Dialog {

    public interface OnFilterWordClickListener {
        void onFilterWordClick(FilterWord filterWord);
    }

    public interface ExtraListener {
    }

    private OnFilterWordClickListener onFilterWordClickListener;
    private ExtraListener extraListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        List<FilterWord> words = dislikeInfo.getFilterWords();
        // Built in the same order as words, so a row's position indexes back into words.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView list = new ListView(context);
        // A fixed id lets code holding only the dialog find the list, as AdTest does.
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // Dismisses even when no listener is set.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (onFilterWordClickListener != null) {
                onFilterWordClickListener.onFilterWordClick(words.get(position));
            }
            dismiss();
        });
        setTitle("不喜欢的原因");
        setContentView(list);
    }

    /**
     * The click handler reads the field at tap time, so a listener set any time before the tap is
     * used.
     */
    public void setOnFilterWordClickListener(OnFilterWordClickListener listener) {
        onFilterWordClickListener = listener;
    }

    public void setExtraListener(ExtraListener listener) {
        extraListener = listener;
    }
}
