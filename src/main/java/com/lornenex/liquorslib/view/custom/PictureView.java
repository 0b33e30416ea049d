/*
 * Builds a settings-style row from the view_picture layout: an optional left icon, a text label,
 * an optional picture and an optional right icon placed in an inner LinearLayout, plus a separate
 * view shown or hidden by the segmentation attribute. The constructor reads every styled attribute
 * once, inflates the layout into this RelativeLayout and caches the child views in fields. It then
 * hands each group of attribute values to a private init method. After construction the public
 * setters change only the images, their visibility and the label text, while sizes, margins,
 * colours and padding stay as the attributes set them.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.utils.Utils_Display;

/**
 * 图片选择View
 */
public class PictureView extends RelativeLayout {

    /**
     * Kept so initLabel can convert the label size from pixels; the other methods use only the
     * cached child views.
     */
    private Context context;

    private LinearLayout linearLayout;
    /**
     * All three image views are sized and given margins at construction; the public setters below
     * only swap their contents and visibility.
     */
    private ImageView imageView_left, imageView_picture, imageView_right;
    private TextView textView;
    private View view;

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Every attribute is read, and the TypedArray recycled, before the layout is
        // inflated, and unset dimensions fall back to dp values converted for this display.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PictureView);
        // Dimension attributes come back in pixels and are truncated to int when applied, so a
        // value of 20.7 px becomes 20 px. The defaults are 16 dp on the left and right and 0 dp on
        // the top and bottom.
        float paddingLeft = a.getDimension(R.styleable.PictureView_paddingLeft, Utils_Display.dp2px(context, 16));
        float paddingTop = a.getDimension(R.styleable.PictureView_paddingTop, Utils_Display.dp2px(context, 0));
        float paddingRight = a.getDimension(R.styleable.PictureView_paddingRight, Utils_Display.dp2px(context, 16));
        float paddingBottom = a.getDimension(R.styleable.PictureView_paddingBottom, Utils_Display.dp2px(context, 0));
        boolean segmentation = a.getBoolean(R.styleable.PictureView_segmentation, true);
        Drawable iconLeft = a.getDrawable(R.styleable.PictureView_LPI_iconLeft);
        float iconLeftWidth = a.getDimension(R.styleable.PictureView_LPI_iconLeftWidth, Utils_Display.dp2px(context, 30));
        float iconLeftHeight = a.getDimension(R.styleable.PictureView_LPI_iconLeftHeight, Utils_Display.dp2px(context, 30));
        float iconLeftPadding = a.getDimension(R.styleable.PictureView_LPI_iconLeftPadding, Utils_Display.dp2px(context, 10));
        String label = a.getString(R.styleable.PictureView_LPI_label);
        // The label size is read as pixels with a 14 sp default, and initLabel converts it back to
        // sp because TextView.setTextSize(float) interprets its argument in sp.
        float labelSize = a.getDimension(R.styleable.PictureView_LPI_labelSize, Utils_Display.sp2px(context, 14));
        int labelColor = a.getColor(R.styleable.PictureView_LPI_labelColor, getResources().getColor(R.color.black));
        Drawable imagePicture = a.getDrawable(R.styleable.PictureView_LPI_picture);
        float imagePictureWidth = a.getDimension(R.styleable.PictureView_LPI_pictureWidth, Utils_Display.dp2px(context, 40));
        float imagePictureHeight = a.getDimension(R.styleable.PictureView_LPI_pictureHeight, Utils_Display.dp2px(context, 40));
        float imagePicturePadding = a.getDimension(R.styleable.PictureView_LPI_picturePadding, Utils_Display.dp2px(context, 10));
        Drawable iconRight = a.getDrawable(R.styleable.PictureView_LPI_iconRight);
        float iconRightWidth = a.getDimension(R.styleable.PictureView_LPI_iconRightWidth, Utils_Display.dp2px(context, 20));
        float iconRightHeight = a.getDimension(R.styleable.PictureView_LPI_iconRightHeight, Utils_Display.dp2px(context, 20));
        float iconRightPadding = a.getDimension(R.styleable.PictureView_LPI_iconRightPadding, Utils_Display.dp2px(context, 10));
        a.recycle();

        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.view_picture, this);
        linearLayout = findViewById(R.id.linearLayout);
        imageView_left = findViewById(R.id.imageView_left);
        textView = findViewById(R.id.textView);
        imageView_picture = findViewById(R.id.imageView_picture);
        imageView_right = findViewById(R.id.imageView_right);
        view = findViewById(R.id.view);

        // Padding goes on the inner LinearLayout rather than on this RelativeLayout, so the row's
        // content is inset inside the view.
        linearLayout.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);

        // Each init method touches only its own child view, so their relative order does not
        // change the result; they rely on the fields found above and on context set at the start.
        initLeftImage(iconLeft, iconLeftWidth, iconLeftHeight, iconLeftPadding);
        initLabel(label, labelSize, labelColor);
        initPicture(imagePicture, imagePictureWidth, imagePictureHeight, imagePicturePadding);
        initRightImage(iconRight, iconRightWidth, iconRightHeight, iconRightPadding);
        initSegmentation(segmentation);
    }

    /**
     * Gives the left icon only a right margin, which spaces it from the label, and centres it
     * vertically. A null drawable makes it GONE, so neither the icon nor its margin takes space in
     * the row.
     */
    private void initLeftImage(Drawable iconLeft, float iconLeftWidth, float iconLeftHeight, float iconLeftPadding) {
        LinearLayout.LayoutParams layoutParams_imageLeft = (LinearLayout.LayoutParams) imageView_left.getLayoutParams();
        layoutParams_imageLeft.leftMargin = 0;
        layoutParams_imageLeft.topMargin = 0;
        layoutParams_imageLeft.rightMargin = (int) iconLeftPadding;
        layoutParams_imageLeft.bottomMargin = 0;
        layoutParams_imageLeft.height = (int) iconLeftHeight;
        layoutParams_imageLeft.width = (int) iconLeftWidth;
        layoutParams_imageLeft.gravity = Gravity.CENTER_VERTICAL;
        imageView_left.setLayoutParams(layoutParams_imageLeft);
        if (null != iconLeft) {
            imageView_left.setVisibility(VISIBLE);
            imageView_left.setImageDrawable(iconLeft);
        } else {
            imageView_left.setVisibility(GONE);
        }
    }

    /**
     * With no label attribute nothing is changed here, so the text, size and colour stay as the
     * inflated layout defines them, even though labelSize and labelColor had defaults.
     */
    private void initLabel(String label, float labelSize, int labelColor) {
        if (null != label) {
            textView.setText(label);
            textView.setTextSize(Utils_Display.px2sp(context, labelSize));
            textView.setTextColor(labelColor);
        }
    }

    /**
     * The picture gets only a left margin, which separates it from the label before it, and like
     * the icons it is vertically centred and sized in whole pixels.
     */
    private void initPicture(Drawable imagePicture, float imagePictureWidth, float imagePictureHeight, float imagePicturePadding) {
        LinearLayout.LayoutParams layoutParams_imagePicture = (LinearLayout.LayoutParams) imageView_picture.getLayoutParams();
        layoutParams_imagePicture.leftMargin = (int) imagePicturePadding;
        layoutParams_imagePicture.topMargin = 0;
        layoutParams_imagePicture.rightMargin = 0;
        layoutParams_imagePicture.bottomMargin = 0;
        layoutParams_imagePicture.height = (int) imagePictureHeight;
        layoutParams_imagePicture.width = (int) imagePictureWidth;
        layoutParams_imagePicture.gravity = Gravity.CENTER_VERTICAL;
        imageView_picture.setLayoutParams(layoutParams_imagePicture);
        // A missing picture attribute hides the view until setBitmap shows an image.
        if (null != imagePicture) {
            imageView_picture.setVisibility(VISIBLE);
            imageView_picture.setImageDrawable(imagePicture);
        } else {
            imageView_picture.setVisibility(GONE);
        }

    }

    /**
     * Mirrors initLeftImage on the far side: the left margin spaces the right icon from the
     * picture, and a null drawable hides it.
     */
    private void initRightImage(Drawable iconRight, float iconRightWidth, float iconRightHeight, float iconRightPadding) {
        LinearLayout.LayoutParams layoutParams_imageRight = (LinearLayout.LayoutParams) imageView_right.getLayoutParams();
        layoutParams_imageRight.leftMargin = (int) iconRightPadding;
        layoutParams_imageRight.topMargin = 0;
        layoutParams_imageRight.rightMargin = 0;
        layoutParams_imageRight.bottomMargin = 0;
        layoutParams_imageRight.height = (int) iconRightHeight;
        layoutParams_imageRight.width = (int) iconRightWidth;
        layoutParams_imageRight.gravity = Gravity.CENTER_VERTICAL;
        imageView_right.setLayoutParams(layoutParams_imageRight);
        if (null != iconRight) {
            imageView_right.setVisibility(VISIBLE);
            imageView_right.setImageDrawable(iconRight);
        } else {
            imageView_right.setVisibility(GONE);
        }
    }

    /**
     * The segmentation attribute defaults to true, so the separate view is shown unless the layout
     * turns it off.
     */
    private void initSegmentation(boolean segmentation) {
        if (segmentation) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * A resource id of 0 means no image and hides the left icon. Any other id is loaded and made
     * visible, so a call here can reveal an icon that the layout attributes left out.
     */
    public void setLeftImage(int imageLeft) {
        if (imageLeft == 0) {
            imageView_left.setVisibility(GONE);
        } else {
            imageView_left.setVisibility(VISIBLE);
            imageView_left.setImageResource(imageLeft);
        }
    }

    /**
     * Uses the same rule for a Bitmap: null hides the icon, and anything else is shown.
     */
    public void setLeftImage(Bitmap imageLeft) {
        if (imageLeft == null) {
            imageView_left.setVisibility(GONE);
        } else {
            imageView_left.setVisibility(VISIBLE);
            imageView_left.setImageBitmap(imageLeft);
        }
    }

    /**
     * Returns the label's current text, whether it came from the attribute or from setLable; with
     * neither, it is whatever text the layout inflated.
     */
    public String getLable() {
        return textView.getText().toString();
    }

    /**
     * Changes only the text; size and colour remain as set at construction, or as inflated when no
     * label attribute was given.
     */
    public void setLable(String label) {
        textView.setText(label);
    }


    /**
     * Shows the picture even where the layout gave none.
     */
    public void setBitmap(Bitmap imagePicture) {
        imageView_picture.setVisibility(VISIBLE);
        imageView_picture.setImageBitmap(imagePicture);
    }

    /**
     * Follows the same contract as setLeftImage(int), applied to the right icon.
     */
    public void setRightImage(int imageRight) {
        if (imageRight == 0) {
            imageView_right.setVisibility(GONE);
        } else {
            imageView_right.setVisibility(VISIBLE);
            imageView_right.setImageResource(imageRight);
        }
    }

    /**
     * Null hides the right icon; a bitmap is shown and made visible.
     */
    public void setRightImage(Bitmap imageRight) {
        if (imageRight == null) {
            imageView_right.setVisibility(GONE);
        } else {
            imageView_right.setVisibility(VISIBLE);
            imageView_right.setImageBitmap(imageRight);
        }
    }
}
