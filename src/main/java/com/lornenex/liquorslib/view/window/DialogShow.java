/*
 * Shows a dialog with a title, a message and cancel/confirm buttons, or the confirm button alone.
 * The constructors store the texts, the flag and the listener, then build a DialogView whose
 * convert override passes the inflated view to initView for binding. Cancel only dismisses;
 * confirm dismisses and then calls the listener.
 */
package com.lornenex.liquorslib.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornenex.liquorslib.R;

public class DialogShow {

    private Context mContext;
    private DialogView dialogView;

    /**
     * Both constructors overwrite these defaults.
     */
    private String value_title="提示";
    private String value_info="提示信息";
    /**
     * When true, initView hides the cancel button and its divider. The four-argument constructor
     * leaves it false.
     */
    private boolean isOnlyConfirm=false;


    private OnDialogListener onDialogListener;

    public DialogShow(Context context, String value_title, String value_info,OnDialogListener onDialogListener) {
        this.mContext = mContext;
        this.value_title = value_title;
        this.value_info = value_info;
        this.onDialogListener = onDialogListener;
        dialogView = new DialogView(context, R.layout.view_dialog_selector) {
            @Override
            public void convert(View view) {
                initView(view);
            }
        };
    }

    public DialogShow(Context context, String value_title, String value_info,boolean isOnlyConfirm, OnDialogListener onDialogListener) {
        this.mContext = mContext;
        this.value_title = value_title;
        this.value_info = value_info;
        this.isOnlyConfirm = isOnlyConfirm;
        this.onDialogListener = onDialogListener;
        dialogView = new DialogView(context, R.layout.view_dialog_selector) {
            @Override
            public void convert(View view) {
                initView(view);
            }
        };
    }


    private void initView(View view){

        TextView title = view.findViewById(R.id.title);
        TextView info = view.findViewById(R.id.info);
        TextView textCancel = view.findViewById(R.id.cancel);
        View dividerView = view.findViewById(R.id.view);
        TextView textConfirm = view.findViewById(R.id.confirm);

        title.setText(value_title);
        info.setText(value_info);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss happens first and the callback second.
                dialogView.dismiss();
                onDialogListener.onDialog();
            }
        });


        // GONE rather than INVISIBLE, so the hidden button and divider take up no space.
        if (isOnlyConfirm){
            textCancel.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }



    }


    /**
     * Notified only on confirm; cancel produces no callback.
     */
    public interface OnDialogListener {
        void onDialog();
    }


    public void show(){
        dialogView.show();
    }
}
