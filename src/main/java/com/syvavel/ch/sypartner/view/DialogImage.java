/*
 * Dialog in the ImageloadingDialogStyle theme that shows one image from a URL. It keeps the
 * context and URL given at construction and passes them to GlideImageUtils' center-crop display
 * once the dialog's layout exists.
 */
package com.syvavel.ch.sypartner.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;

public class DialogImage extends Dialog {
    private Context context;
    private String url;

    public DialogImage(Context context, String url) {
        super(context,R.style.ImageloadingDialogStyle);
        this.context=context;
        this.url=url;
    }

    private DialogImage(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        ImageView imageView=findViewById(R.id.imageView);
        // Dialog.onCreate runs on the first show(), so the image request starts when the dialog is
        // first shown and not when it is constructed.
        GlideImageUtils.display(context,imageView,url);

    }
}
