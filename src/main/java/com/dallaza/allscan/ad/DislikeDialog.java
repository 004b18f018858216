/*
 * Shows a custom dislike dialog for an ad. It flattens the DislikeInfo's filter words into one
 * list of leaf options and shows them in the layout's TTDislikeListView through the inner adapter.
 * Tapping a row dismisses the dialog and passes the chosen FilterWord to the listener set with
 * setDislikeItemClickListener. When the info carries a personalization prompt, a text view shows
 * its name; tapping it notifies the second listener and then opens the prompt's activity through
 * the base class. Both listeners are read at click time, so they can be set after construction,
 * provided this happens before the tap.
 */
package com.dallaza.allscan.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    public final DislikeInfo dislikeInfo;//dislike的事例对象

    public final List<FilterWord> filterWords;//保存dislikeInfo中的众多一级和二级选项（已展平）

    public final PersonalizationPrompt personalizationPrompt;

    /**
     * dislikeInfo must be non-null, because getFilterWords and getPersonalizationPrompt are called
     * on it directly.
     */
    public DislikeDialog(@NonNull Context context, DislikeInfo dislikeInfo) {
        super(context);

        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    @Override
    public int getLayoutId() {
        return com.dallaza.allscan.R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Gives the base class the IDs of the dislike list views in the layout. The same ID is looked
     * up again in onCreate to attach the adapter.
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{com.dallaza.allscan.R.id.lv_dislike_custom};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the layout from getLayoutId is in place before findViewById
        // is called.
        super.onCreate(savedInstanceState);

        TTDislikeListView dislikeListView = findViewById(com.dallaza.allscan.R.id.lv_dislike_custom);
        dislikeListView.setAdapter(new MyDislikeAdapter());
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog is dismissed before the listener is notified, so the listener runs
                // while the dialog is already closing.
                dismiss();
                if (dislikeItemClickListener != null) {
                    FilterWord item = null;
                    // If the adapter lookup or the cast fails, the listener is still called, but
                    // with null, so listeners must accept a null FilterWord.
                    try {
                        item = (FilterWord) adapterView.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    dislikeItemClickListener.onItemClick(item);
                }
            }
        });

        // Without a prompt, the text view keeps whatever visibility the layout gives it.
        if (personalizationPrompt != null) {
            TextView tv_personalize_prompt = findViewById(com.dallaza.allscan.R.id.tv_personalize_prompt);
            tv_personalize_prompt.setVisibility(View.VISIBLE);
            tv_personalize_prompt.setText(personalizationPrompt.getName());
            tv_personalize_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (personalizationPromptClickListener != null)
                        personalizationPromptClickListener.onClick(personalizationPrompt);
                    startPersonalizePromptActivity();
                }
            });
        }
    }

    /**
     * Works depth-first and keeps order: an option that has second-level options is replaced by
     * its flattened children. For example, [A, B{B1, B2}, C] yields [A, B1, B2, C], and B itself
     * is not listed. A null input gives an empty list, so filterWords is never null after
     * construction.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> words = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    words.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    words.add(filterWord);
                }
            }
        }
        return words;
    }

    //--------------------------------自定义Item点击监听--------------------------------//
    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    /**
     * Null until set; a row tap then only dismisses the dialog.
     */
    private OnDislikeItemClick dislikeItemClickListener;

    public void setDislikeItemClickListener(OnDislikeItemClick dislikeItemClickListener) {
        this.dislikeItemClickListener = dislikeItemClickListener;
    }
    //--------------------------------自定义Item点击监听--------------------------------//

    //--------------------------------自定义 personalization_prompt 被点击的监听--------------------------------//
    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private OnPersonalizationPromptClick personalizationPromptClickListener;

    public void setPersonalizationPromptClickListener(OnPersonalizationPromptClick personalizationPromptClickListener) {
        this.personalizationPromptClickListener = personalizationPromptClickListener;
    }

    public class MyDislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // filterWords is always non-null after the constructor, so this is its size; an empty
            // list shows no rows.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item ID.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterWord item = (FilterWord) getItem(i);
            // A new TextView is built for each row, with 40-pixel padding on every side and
            // centered black text showing the word's name.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(item.getName());
            notifyDataSetChanged();
            return textView;
        }
    }

}
