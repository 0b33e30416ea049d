/*
 * Base for number dialogs: a subclass passes a layout and the ids of its input fields. The confirm
 * button reads those fields, in the same order, into an array for onConfirm, while cancel only
 * closes the dialog.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornenex.liquorslib.view.window.DialogView;
import com.syvavel.ch.sypartner.R;

/**
 * 数量输入框（赠送战旗、发糖果共用）：确定后按输入框顺序交出各自的文字
 */
abstract class SelectorNum {
    private DialogView dialogView;

    SelectorNum(Context context, int layout, final int... editTextIds) {
        dialogView = new DialogView(context, layout) {
            @Override
            public void convert(final View view) {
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
                        // The dialog is closed first, and the texts are then read from the view
                        // captured in convert.
                        dialogView.dismiss();
                        String[] values = new String[editTextIds.length];
                        for (int i = 0; i < values.length; i++) {
                            // Each text is passed as typed, with no parsing or checks, so an empty
                            // field reaches the subclass as an empty string.
                            values[i] = ((EditText) view.findViewById(editTextIds[i])).getText().toString();
                        }
                        onConfirm(values);
                    }
                });
            }
        };
    }

    public void showDialog() {
        dialogView.show();
    }

    abstract void onConfirm(String[] values);
}
