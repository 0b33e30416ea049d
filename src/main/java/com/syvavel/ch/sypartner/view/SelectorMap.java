/*
 * Wraps a DialogView built on the map layout, which shows an image loaded from the given URL and
 * has cancel and confirm buttons. Each button reports its choice to the OnMapListener, if one is
 * set, and then dismisses the dialog. The dialog is created in the constructor and shown only by
 * showDialog.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.view.window.DialogView;

public class SelectorMap {
    private DialogView dialogView;
    private OnMapListener onMapListener;

    /**
     * The url is final because the anonymous convert override captures it. The image is loaded
     * with GlideImageUtils' center-crop display.
     */
    public SelectorMap(Context context, final String url) {
        dialogView = new DialogView(context, R.layout.dialog_map) {
            @Override
            public void convert(View view) {
                ImageView imageView = view.findViewById(R.id.imageView);
                GlideImageUtils.display(getContext(), imageView, url);
                TextView cancel = view.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so setOnMapListener may be
                        // called before or after showDialog. The callback runs before dismiss.
                        if (onMapListener != null) {
                            onMapListener.onMap(false);
                        }
                        dialogView.dismiss();
                    }
                });
                TextView confirm = view.findViewById(R.id.confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMapListener != null) {
                            // The confirm button reports true. The cancel button above reports
                            // false, so both exits reach the listener.
                            onMapListener.onMap(true);
                        }
                        dialogView.dismiss();
                    }
                });
            }
        };
    }

    public void showDialog() {
        dialogView.show();
    }

    public interface OnMapListener {
        void onMap(boolean confirm);
    }

    public void setOnMapListener(OnMapListener onMapListener) {
        this.onMapListener = onMapListener;
    }
}
