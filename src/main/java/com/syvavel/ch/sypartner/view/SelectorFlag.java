package com.syvavel.ch.sypartner.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.lornenex.liquorslib.view.window.DialogView;

/**
 * 赠送战旗数量输入框，布局 R.layout.dialog_flag
 */
public class SelectorFlag {
    private DialogView dialogView;
    private OnNumListener onNumListener;

    public SelectorFlag(Context context) {
        dialogView = new DialogView(context, R.layout.dialog_flag) {
            @Override
            public void convert(View view) {
                final EditText editText_num = view.findViewById(R.id.editText_num);
                TextView cancel = view.findViewById(R.id.cancel);
                TextView confirm = view.findViewById(R.id.confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        if (onNumListener != null) {
                            onNumListener.onNum(editText_num.getText().toString());
                        }
                    }
                });
            }
        };
    }

    public void showDialog() {
        dialogView.show();
    }

    public interface OnNumListener {
        void onNum(String num);
    }

    public void setOnNumListener(OnNumListener onNumListener) {
        this.onNumListener = onNumListener;
    }
}
