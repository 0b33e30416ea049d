/*
 * Single-field dialog for a flag count; on confirm its text goes to the listener if one is set.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;

import com.syvavel.ch.sypartner.R;

/**
 * 赠送战旗数量输入框，布局 R.layout.dialog_flag
 */
public class SelectorFlag extends SelectorNum {
    private OnNumListener onNumListener;

    public SelectorFlag(Context context) {
        super(context, R.layout.dialog_flag, R.id.editText_num);
    }

    @Override
    void onConfirm(String[] values) {
        if (onNumListener != null) {
            // Only one id was given to super, so values holds exactly one string.
            onNumListener.onNum(values[0]);
        }
    }

    public interface OnNumListener {
        void onNum(String num);
    }

    public void setOnNumListener(OnNumListener onNumListener) {
        this.onNumListener = onNumListener;
    }
}
