/*
 * Builds one horizontal row (optional left icon, label, value, optional right icon, then a
 * divider) from a layout resource and configures it wholly from XML attributes at construction.
 * The constructor reads every attribute into locals, recycles the TypedArray, inflates the layout
 * into itself and looks up the child views. It then applies padding and hands each group of values
 * to one init method per slot. Those init methods fix size, margins and visibility once. The
 * public setters afterwards only swap images or text and toggle image visibility, using the child
 * fields the constructor filled.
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
 * 自定义View：左字右字，左图右图
 *
 */
public class TextShowView extends RelativeLayout {
    /**
     * Kept so the init methods can convert text sizes with Utils_Display.px2sp after construction.
     */
    private Context context;

    /**
     * Row that takes the padding; the slot views below are cast to LinearLayout children, so they
     * must sit directly inside it.
     */
    private LinearLayout linearLayout;
    private ImageView imageView_left;
    private TextView textView_label;
    private TextView textView_value;
    private ImageView imageView_right;
    /**
     * Divider, shown or hidden once by the segmentation attribute.
     */
    private View view;

    /**
     * Only the XML-inflation constructor exists, so the initial look comes wholly from attrs and
     * the styleable defaults.
     */
    public TextShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;

        // Every value is read before recycle() below, since a recycled TypedArray must not be read
        // again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextShowView);

        // getDimension returns pixels; horizontal padding falls back to
        // Utils_Display.dp2px(context, 16) and vertical padding to the result for 0.
        float paddingLeft = typedArray.getDimension(R.styleable.TextShowView_paddingLeft, Utils_Display.dp2px(context, 16));
        float paddingTop = typedArray.getDimension(R.styleable.TextShowView_paddingTop, Utils_Display.dp2px(context, 0));
        float paddingRight = typedArray.getDimension(R.styleable.TextShowView_paddingRight, Utils_Display.dp2px(context, 16));
        float paddingBottom = typedArray.getDimension(R.styleable.TextShowView_paddingBottom, Utils_Display.dp2px(context, 0));

        // The divider is shown unless the attribute is explicitly false.
        boolean segmentation = typedArray.getBoolean(R.styleable.TextShowView_segmentation, true);

        Drawable imageLeft = typedArray.getDrawable(R.styleable.TextShowView_LTS_imageLeft);
        float imageLeftWidth = typedArray.getDimension(R.styleable.TextShowView_LTS_imageLeftWidth, Utils_Display.dp2px(context, 30));
        float imageLeftHeight = typedArray.getDimension(R.styleable.TextShowView_LTS_imageLeftHeight, Utils_Display.dp2px(context, 30));
        float imageLeftMargin = typedArray.getDimension(R.styleable.TextShowView_LTS_imageLeftMargin, Utils_Display.dp2px(context, 10));

        String label = typedArray.getString(R.styleable.TextShowView_LTS_label);
        float labelSize = typedArray.getDimension(R.styleable.TextShowView_LTS_labelSize, Utils_Display.sp2px(context, 14));
        int labelColor = typedArray.getColor(R.styleable.TextShowView_LTS_labelColor, getResources().getColor(R.color.black));
        // WRAP_CONTENT is -2, so with no attribute the float is -2.0 and the (int) cast in
        // initLabel restores WRAP_CONTENT; a given width arrives in pixels.
        float labelWidth = typedArray.getDimension(R.styleable.TextShowView_LTS_labelWidth, LayoutParams.WRAP_CONTENT);

        String value = typedArray.getString(R.styleable.TextShowView_LTS_value);
        float valueSize = typedArray.getDimension(R.styleable.TextShowView_LTS_valueSize, Utils_Display.sp2px(context, 14));
        int valueColor = typedArray.getColor(R.styleable.TextShowView_LTS_valueColor, getResources().getColor(R.color.black));
        float valueWidth = typedArray.getDimension(R.styleable.TextShowView_LTS_valueWidth, LayoutParams.WRAP_CONTENT);

        Drawable imageRight = typedArray.getDrawable(R.styleable.TextShowView_LTS_imageRight);
        float imageRightWidth = typedArray.getDimension(R.styleable.TextShowView_LTS_imageRightWidth, Utils_Display.dp2px(context, 20));
        float imageRightHeight = typedArray.getDimension(R.styleable.TextShowView_LTS_imageRightHeight, Utils_Display.dp2px(context, 20));
        float imageRightMargin = typedArray.getDimension(R.styleable.TextShowView_LTS_imageRightMargin, Utils_Display.dp2px(context, 10));
        typedArray.recycle();

        // Attaching to this makes the inflated children findable by findViewById below, and every
        // init call after the lookups needs those fields set, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.view_textshow, this);
        linearLayout = findViewById(R.id.linearLayout);
        imageView_left = findViewById(R.id.imageView_left);
        textView_label = findViewById(R.id.textView_label);
        textView_value = findViewById(R.id.textView_value);
        imageView_right = findViewById(R.id.imageView_right);
        view = findViewById(R.id.view);

        /* 内边距 */
        linearLayout.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);

        initLeftImage(imageLeft, imageLeftWidth, imageLeftHeight, imageLeftMargin);
        initLabel(label, labelSize, labelColor, labelWidth);
        initValue(value, valueSize, valueColor, valueWidth);
        initRightImage(imageRight, imageRightWidth, imageRightHeight, imageRightMargin);
        initSegmentation(segmentation);
    }

    /**
     * 初始化左侧图片
     */
    private void initLeftImage(Drawable imageLeft, float width, float height, float margin) {
        // The cast throws ClassCastException unless imageView_left is a direct child of a
        // LinearLayout in view_textshow.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView_left.getLayoutParams();
        // All margins from the layout file are overwritten; only the right margin remains, spacing
        // the icon from the label.
        linearLayoutParams.leftMargin = 0;
        linearLayoutParams.topMargin = 0;
        linearLayoutParams.rightMargin = (int) margin;
        linearLayoutParams.bottomMargin = 0;
        // The (int) cast truncates fractional pixels, e.g. 82.5 becomes 82.
        linearLayoutParams.width = (int) width;
        linearLayoutParams.height = (int) height;
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView_left.setLayoutParams(linearLayoutParams);

        // Without a drawable the icon is GONE, so neither it nor its margin takes room in the row.
        if (imageLeft != null) {
            imageView_left.setVisibility(VISIBLE);
            imageView_left.setImageDrawable(imageLeft);
        } else {
            imageView_left.setVisibility(GONE);
        }
    }

    /**
     * 初始化左侧标题
     */
    private void initLabel(String label, float textSize, int textColor, float labelWidth) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)textView_label.getLayoutParams();
        // Height fills the row, while width is the pixel value or WRAP_CONTENT taken from the
        // attribute.
        linearLayoutParams.height = LayoutParams.MATCH_PARENT;
        linearLayoutParams.width = (int)labelWidth;
        textView_label.setLayoutParams(linearLayoutParams);

        // With no label attribute the label is GONE and size and color are never applied, so a
        // later setLabel writes text into a hidden view.
        if (label != null) {
            textView_label.setVisibility(VISIBLE);
            textView_label.setText(label);
            // getDimension gave pixels but setTextSize(float) expects sp, hence the px2sp
            // conversion; the 14sp default goes to pixels and back to about 14.
            textView_label.setTextSize(Utils_Display.px2sp(context, textSize));
            textView_label.setTextColor(textColor);
        } else {
            textView_label.setVisibility(GONE);
        }
    }

    /**
     * 初始化右边内容
     */
    private void initValue(String value, float textSize, int textColor, float valueWidth) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)textView_value.getLayoutParams();
        linearLayoutParams.height = LayoutParams.MATCH_PARENT;
        linearLayoutParams.width = (int)valueWidth;
        textView_value.setLayoutParams(linearLayoutParams);

        if (value != null) {
            textView_value.setVisibility(VISIBLE);
            textView_value.setText(value);
            textView_value.setTextSize(Utils_Display.px2sp(context, textSize));
            textView_value.setTextColor(textColor);
        } else {
            // A missing value is INVISIBLE rather than GONE, so its slot keeps its laid-out width;
            // setValue later changes only the text and does not make it visible.
            textView_value.setVisibility(INVISIBLE);
        }
    }

    /**
     * 初始化右侧图片
     */
    private void initRightImage(Drawable imageRight, float width, float height, float margin) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView_right.getLayoutParams();
        // Mirror of the left icon: only the left margin is kept, spacing the icon from the value.
        linearLayoutParams.leftMargin = (int) margin;
        linearLayoutParams.topMargin = 0;
        linearLayoutParams.rightMargin = 0;
        linearLayoutParams.bottomMargin = 0;
        linearLayoutParams.width = (int) width;
        linearLayoutParams.height = (int) height;
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageView_right.setLayoutParams(linearLayoutParams);

        if (imageRight != null) {
            imageView_right.setVisibility(VISIBLE);
            imageView_right.setImageDrawable(imageRight);
        } else {
            imageView_right.setVisibility(GONE);
        }
    }

    /**
     * 是否显示分隔线
     */
    private void initSegmentation(boolean segmentation) {
        // Runs last in initView; nothing else in this class touches the divider afterwards.
        if (segmentation) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * 以下函数暴露给外面。控制内部布局的变化
     *
     * */
    public void setLeftImage(int imageLeft) {
        // 0 is never a valid resource id, so it serves to hide the icon; any other id shows and
        // loads it.
        if (imageLeft == 0) {
            imageView_left.setVisibility(GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageResource(imageLeft);
        }
    }

    /**
     * Null hides the icon; the size and margins set in initLeftImage stay as they were.
     */
    public void setLeftImage(Bitmap imageLeft) {
        if (imageLeft == null) {
            imageView_left.setVisibility(GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageBitmap(imageLeft);
        }
    }

    public String getLabel() {
        // TextView.getText() does not return null, so an unset label yields an empty string rather
        // than failing.
        return textView_label.getText().toString();
    }

    public void setLabel(String label) {
        // Only the text changes; visibility, size and color from construction are left alone.
        textView_label.setText(label);
    }

    public String getValue() {
        // Returns the text even while the value view is INVISIBLE.
        return textView_value.getText().toString();
    }

    public void setValue(String value) {
        textView_value.setText(value);
    }

    /**
     * Same rule as setLeftImage(int): 0 hides, any other id shows the icon.
     */
    public void setRightImage(int imageRight) {
        if (imageRight == 0) {
            imageView_right.setVisibility(GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageResource(imageRight);
        }
    }

    /**
     * Null hides; otherwise the bitmap replaces the current image.
     */
    public void setRightImage(Bitmap imageRight) {
        if (imageRight == null) {
            imageView_right.setVisibility(GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageBitmap(imageRight);
        }
    }
}
