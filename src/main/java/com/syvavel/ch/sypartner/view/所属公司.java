/*
 * Dialog with a text field and two buttons, using the same ImageloadingDialogStyle theme as
 * DialogImage. The yes button passes the field's current text to OnEditDataListener and then
 * dismisses. The no button dismisses without any callback. The views and click handlers are wired
 * in onCreate, which runs on the first show().
 */
package com.syvavel.ch.sypartner.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;

public class 所属公司 extends Dialog {
    private OnEditDataListener onEditDataListener;

    public 所属公司(Context context) {
        super(context, R.style.ImageloadingDialogStyle);
    }

    private 所属公司(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ssgs);
        // Declared final so the anonymous yes-handler can read the field when it is tapped.
        final EditText editText = findViewById(R.id.editText);
        TextView textView_no = findViewById(R.id.textView_no);
        TextView textView_yes = findViewById(R.id.textView_yes);
        textView_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        textView_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onEditDataListener!=null){
                   // The text is read at tap time and may be an empty string. It is passed as
                   // typed, with no trimming or check.
                   onEditDataListener.OnEditData(editText.getText().toString());
               }
                // Dismisses whether or not a listener is set, so the yes button always closes the
                // dialog.
                dismiss();
            }
        });
    }

    public interface OnEditDataListener {
        void OnEditData(String data);
    }

    public void setOnEditDataListener(OnEditDataListener onEditDataListener) {
        this.onEditDataListener = onEditDataListener;
    }
}
