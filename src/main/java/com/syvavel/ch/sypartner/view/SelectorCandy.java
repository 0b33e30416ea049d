/*
 * Candy red-packet dialog with two fields whose texts go to the listener on confirm; without a
 * listener, confirm only closes the dialog.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;

import com.syvavel.ch.sypartner.R;

/**
 * 发糖果红包输入框（糖果总数、红包个数），布局 R.layout.dialog_candy
 */
public class SelectorCandy extends SelectorNum {
    private OnNumListener onNumListener;

    public SelectorCandy(Context context) {
        super(context, R.layout.dialog_candy, R.id.editText_candy_num, R.id.editText_num);
    }

    @Override
    void onConfirm(String[] values) {
        if (onNumListener != null) {
            // values follows the id order given to super: index 0 is editText_candy_num and index
            // 1 is editText_num.
            onNumListener.onNum(values[0], values[1]);
        }
    }

    public interface OnNumListener {
        void onNum(String candy_num, String num);
    }

    public void setOnNumListener(OnNumListener onNumListener) {
        this.onNumListener = onNumListener;
    }
}
