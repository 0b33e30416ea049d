/*
 * Wraps a DialogView on the pay layout with two payment buttons and a cancel button. Either
 * payment button dismisses the dialog first and then passes the OnPayListener a fixed label string
 * that names the method. Cancel only dismisses, without calling the listener.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.lornenex.liquorslib.view.window.DialogView;

public class SelectorPay {
    private DialogView dialogView;
    private OnPayListener onPayListener;

    public SelectorPay(Context context) {
        dialogView = new DialogView(context, R.layout.dialog_pay) {
            @Override
            public void convert(View view) {
                TextView aliPay = view.findViewById(R.id.ali_pay);
                TextView wxPay = view.findViewById(R.id.wx_pay);
                TextView cancel = view.findViewById(R.id.cancel);
                aliPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before the callback, the reverse of SelectorMap's order, so
                        // the listener runs with the dialog already closing.
                        dialogView.dismiss();
                        if (onPayListener != null) {
                            // Callers tell the methods apart by this exact string, so changing the
                            // text changes what every listener compares against.
                            onPayListener.onPay("支付宝");
                        }
                    }
                });
                wxPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        if (onPayListener != null) {
                            // The label for the wx_pay button. If no listener is set, the click
                            // only closes the dialog.
                            onPayListener.onPay("微信");
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No callback here, so the listener cannot tell a cancel apart from the
                        // dialog simply closing.
                        dialogView.dismiss();
                    }
                });
            }
        };
    }

    public void showDialog() {
        dialogView.show();
    }

    public interface OnPayListener {
        void onPay(String payType);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }
}
