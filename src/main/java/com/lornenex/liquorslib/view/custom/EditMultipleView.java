/*
 * Builds a form row as a RelativeLayout that inflates view_editmultiple into itself and sets up
 * its children from XML attributes. The constructor first reads every styled attribute into locals
 * and recycles the TypedArray. It then inflates the layout and looks up the children by id, and
 * only after that passes the values to the init helpers for the left image, label, edit field,
 * right image and divider, which need those references. After construction the public getters and
 * setters work directly on the same child views, hiding an image on a zero id or a null bitmap.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.utils.Utils_Display;

/**
 * 多行编辑 自定义组合view
 */

public class EditMultipleView extends RelativeLayout {

    /**
     * Kept so initLabel and initValue can call px2sp after initView has stored it.
     */
    private Context context;

    private LinearLayout linearLayout;
    private ImageView imageView_left;
    private TextView textView;
    private EditText editText;
    private ImageView imageView_right;
    /**
     * Divider line, shown or hidden by the segmentation attribute, which defaults to true.
     */
    private View view;


    /**
     * This is the only constructor and it takes attrs, so the view is built from an XML layout,
     * and all setup runs here in one pass.
     */
    public EditMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * attrs may carry none of the custom attributes; each read then falls back to its default,
     * e.g. paddingLeft becomes dp2px(context, 16f) and paddingTop dp2px(context, 10f).
     */
    private void initView(final Context context, AttributeSet attrs){
        this.context = context;
        // 1.得到AttributeSet,通过TypeArray 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditMultipleView);

        // 获取外边框样式属性
        float paddingLeft = ta.getDimension(R.styleable.EditMultipleView_paddingLeft, Utils_Display.dp2px(context, 16f));
        float paddingTop = ta.getDimension(R.styleable.EditMultipleView_paddingTop, Utils_Display.dp2px(context, 10f));
        float paddingRight = ta.getDimension(R.styleable.EditMultipleView_paddingRight, Utils_Display.dp2px(context, 16f));
        float paddingBottom = ta.getDimension(R.styleable.EditMultipleView_paddingBottom, Utils_Display.dp2px(context, 10f));
        boolean segmentation = ta.getBoolean(R.styleable.EditMultipleView_segmentation, true);

        // 获取左侧图片样式属性
        Drawable imageLeft = ta.getDrawable(R.styleable.EditMultipleView_LEM_imageLeft);
        float imageLeftWidth = ta.getDimension(R.styleable.EditMultipleView_LEM_imageLeftWidth, Utils_Display.dp2px(context, 30f));
        float imageLeftHeight = ta.getDimension(R.styleable.EditMultipleView_LEM_imageLeftHeight, Utils_Display.dp2px(context, 30f));
        float imageLeftMargin = ta.getDimension(R.styleable.EditMultipleView_LEM_imageLeftMargin, Utils_Display.dp2px(context, 10f));

        // 获取标签样式属性
        String label = ta.getString(R.styleable.EditMultipleView_LEM_label);
        float labelSize = ta.getDimension(R.styleable.EditMultipleView_LEM_labelSize, Utils_Display.sp2px(context, 14f));
        int labelColor = ta.getColor(R.styleable.EditMultipleView_LEM_labelColor, getResources().getColor(R.color.black));
        String labelGravity = ta.getString(R.styleable.EditMultipleView_LEM_labelGravity);
        // The default WRAP_CONTENT is passed as a float: with no attribute, getDimension returns
        // -2.0f, which initLabel casts back to -2, i.e. WRAP_CONTENT. A set attribute gives a
        // fixed pixel width instead.
        float labelWidth = ta.getDimension(R.styleable.EditMultipleView_LEM_labelWidth, LayoutParams.WRAP_CONTENT);

        // 获取值的样式属性
        String value = ta.getString(R.styleable.EditMultipleView_LEM_value);
        float valueSize = ta.getDimension(R.styleable.EditMultipleView_LEM_valueSize, Utils_Display.sp2px(context, 14f));
        int valueColor = ta.getColor(R.styleable.EditMultipleView_LEM_valueColor, getResources().getColor(R.color.black));
        String valueGravity = ta.getString(R.styleable.EditMultipleView_LEM_valueGravity);
        String valueHint = ta.getString(R.styleable.EditMultipleView_LEM_valueHint);
        // Null when unset; initValue then puts background_roundangle_rim in its place.
        Drawable valueBackground = ta.getDrawable(R.styleable.EditMultipleView_LEM_valueBackground);

        // 获取右侧图片样式属性
        Drawable imageRight = ta.getDrawable(R.styleable.EditMultipleView_LEM_imageRight);
        float imageRightWidth = ta.getDimension(R.styleable.EditMultipleView_LEM_imageRightWidth, Utils_Display.dp2px(context, 20f));
        float imageRightHeight = ta.getDimension(R.styleable.EditMultipleView_LEM_imageRightHeight, Utils_Display.dp2px(context, 20f));
        float imageRightMargin = ta.getDimension(R.styleable.EditMultipleView_LEM_imageRightMargin, Utils_Display.dp2px(context, 10f));
        // Recycled after the last read, so any new attribute must be read above this line.
        ta.recycle();

        // 加载视图布局
        LayoutInflater.from(context).inflate(R.layout.view_editmultiple, this);

        // 2.初始化组合控件子件引用
        linearLayout = findViewById(R.id.linearLayout);
        imageView_left = findViewById(R.id.imageView_left);
        textView = findViewById(R.id.textView);
        editText = findViewById(R.id.editText);
        imageView_right = findViewById(R.id.imageView_right);
        view = findViewById(R.id.view);

        // 设置外边框
        linearLayout.setPadding((int) paddingLeft,(int) paddingTop,(int) paddingRight,(int) paddingBottom);

        // 3.获取控件父件引用、获取属性值设置
        // 设置左侧图片控件
        initLeftImage(imageLeft, imageLeftWidth, imageLeftHeight, imageLeftMargin);

        // 设置标签控件
        initLabel(label, labelSize, labelColor, labelGravity, labelWidth);

        // 设置内容文本控件
        initValue(value, valueSize, valueColor, valueGravity, valueHint, valueBackground);

        // 设置右侧图片控件
        initRightImage(imageRight, imageRightWidth, imageRightHeight, imageRightMargin);

        // 设置分割线
        initSegmentation(segmentation);

    }

    /**
     * Sizes and spaces the left image even when no drawable is given, then sets it GONE so it
     * takes no room. Only the right margin is set, which is the gap to the label, 10dp by default;
     * the int cast truncates, so 30.9f px becomes 30 px.
     */
    private void initLeftImage(Drawable imageLeft, float imageLeftWidth, float imageLeftHeight, float imageLeftMargin) {
        // The cast needs this child to sit in a LinearLayout in the inflated layout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams_imageLeft = (LinearLayout.LayoutParams) imageView_left.getLayoutParams();
        layoutParams_imageLeft.leftMargin = 0;
        layoutParams_imageLeft.topMargin = 0;
        layoutParams_imageLeft.rightMargin = (int) imageLeftMargin;
        layoutParams_imageLeft.bottomMargin = 0;
        layoutParams_imageLeft.height = (int) imageLeftHeight;
        layoutParams_imageLeft.width = (int) imageLeftWidth;
        layoutParams_imageLeft.gravity = Gravity.CENTER_VERTICAL;
        imageView_left.setLayoutParams(layoutParams_imageLeft);
        if (imageLeft != null) {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageDrawable(imageLeft);
        } else {
            imageView_left.setVisibility(View.GONE);
        }
    }

    /**
     * Height always fills the row. A null label hides the TextView but its width is still applied.
     * labelGravity is matched as an exact string: null gives START|CENTER_VERTICAL, and a string
     * not in the list leaves the layout file's gravity in place.
     */
    private void initLabel(String label, float labelSize, int labelColor, String labelGravity, float labelWidth) {
        LinearLayout.LayoutParams layoutParams_textView = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams_textView.height = LayoutParams.MATCH_PARENT;
        layoutParams_textView.width = (int)labelWidth;
        textView.setLayoutParams(layoutParams_textView);
        if (label != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label);
            // TextView.setTextSize(float) takes sp, so the pixel dimension from attrs goes through
            // px2sp first; the 14sp default makes that round trip.
            textView.setTextSize(Utils_Display.px2sp(context, labelSize));
            textView.setTextColor(labelColor);
            if (labelGravity == null) {
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (labelGravity.equals("center")) {
                textView.setGravity(Gravity.CENTER);
            } else if (labelGravity.equals("left")) {
                textView.setGravity(Gravity.START);
            } else if (labelGravity.equals("top")) {
                textView.setGravity(Gravity.TOP);
            } else if (labelGravity.equals("right")) {
                textView.setGravity(Gravity.END);
            } else if (labelGravity.equals("bottom")) {
                textView.setGravity(Gravity.BOTTOM);
            } else if (labelGravity.equals("center_vertical|left")) {
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (labelGravity.equals("center_vertical|right")) {
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else if (labelGravity.equals("center_horizontal|top")) {
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (labelGravity.equals("center_horizontal|bottom")) {
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The edit field always fills the row's width and height. A null value or hint leaves the
     * field empty or without a hint. A null valueGravity puts text at TOP, and an unknown string
     * keeps the layout's gravity.
     */
    private void initValue(String value, float valueSize, int valueColor, String valueGravity, String valueHint, Drawable valueBackground) {
        LinearLayout.LayoutParams layoutParams_editText = (LinearLayout.LayoutParams) editText.getLayoutParams();
        layoutParams_editText.height = LayoutParams.MATCH_PARENT;
        layoutParams_editText.width = LayoutParams.MATCH_PARENT;
        editText.setLayoutParams(layoutParams_editText);
        editText.setText(value);
        editText.setTextSize(Utils_Display.px2sp(context, valueSize));
        editText.setTextColor(valueColor);
        editText.setHint(valueHint);
        if (valueGravity == null) {
            editText.setGravity(Gravity.TOP);
        } else if (valueGravity.equals("center")) {
            editText.setGravity(Gravity.CENTER);
        } else if (valueGravity.equals("left")) {
            editText.setGravity(Gravity.START);
        } else if (valueGravity.equals("top")) {
            editText.setGravity(Gravity.TOP);
        } else if (valueGravity.equals("right")) {
            editText.setGravity(Gravity.END);
        } else if (valueGravity.equals("bottom")) {
            editText.setGravity(Gravity.BOTTOM);
        } else if (valueGravity.equals("center_vertical|left")) {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (valueGravity.equals("center_vertical|right")) {
            editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if (valueGravity.equals("center_horizontal|top")) {
            editText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else if (valueGravity.equals("center_horizontal|bottom")) {
            editText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // setBackground exists only from API 16 (JELLY_BEAN); below that the layout's own
        // background stays and valueBackground is not used.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            if (valueBackground != null) {
                editText.setBackground(valueBackground);
            } else {
                editText.setBackground(getResources().getDrawable(R.drawable.background_roundangle_rim));
            }
        }
    }

    /**
     * Mirrors initLeftImage, but only the left margin is set, spacing the image from the edit
     * field, 10dp by default. The default size is 20dp square, against 30dp for the left image.
     */
    private void initRightImage(Drawable imageRight, float imageRightWidth, float imageRightHeight, float imageRightMargin) {
        LinearLayout.LayoutParams layoutParams_imageRight = (LinearLayout.LayoutParams) imageView_right.getLayoutParams();
        layoutParams_imageRight.leftMargin = (int) imageRightMargin;
        layoutParams_imageRight.topMargin = 0;
        layoutParams_imageRight.rightMargin = 0;
        layoutParams_imageRight.bottomMargin = 0;
        layoutParams_imageRight.height = (int) imageRightHeight;
        layoutParams_imageRight.width = (int) imageRightWidth;
        layoutParams_imageRight.gravity = Gravity.CENTER_VERTICAL;
        imageView_right.setLayoutParams(layoutParams_imageRight);
        if (imageRight != null) {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageDrawable(imageRight);
        } else {
            imageView_right.setVisibility(View.GONE);
        }
    }

    private void initSegmentation(boolean segmentation) {
        if (segmentation) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    // 设置左侧图片 资源id
    public void setLeftImage(int imageLeft) {
        // 0 hides the image because 0 is never a valid resource id; any other id is loaded and
        // shown, replacing the attribute drawable.
        if (imageLeft == 0) {
            imageView_left.setVisibility(View.GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageResource(imageLeft);
        }
    }

    // 设置左侧图片 Bitmap
    public void setLeftImage(Bitmap imageLeft) {
        // A null bitmap hides the view, and a later non-null call shows it again.
        if (imageLeft == null) {
            imageView_left.setVisibility(View.GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageBitmap(imageLeft);
        }
    }

    // 获取标签
    public String getLabel() {
        // Never null: gives the current text, empty when unset, even while the label is GONE.
        return this.textView.getText().toString();
    }

    // 设置标签
    public void setLabel(String label) {
        // Visibility is not changed, so a label hidden at construction because LEM_label was
        // absent stays GONE after this call.
        this.textView.setText(label);
    }

    // 获取值
    public String getValue() {
        // Returns a String copy of the current input; later typing does not change it.
        return this.editText.getText().toString();
    }

    // 设置值
    public void setValue(String value) {
        // A null value empties the field, since TextView.setText treats null as empty text.
        this.editText.setText(value);
    }

    // 获取提示
    public String getHint() {
        // An unset hint gives an empty string.
        return  this.editText.getHint() == null ? "" : this.editText.getHint().toString();
    }

    // 设置提示
    public void setHint(String hint) {
        // A null hint removes it, after which getHint reports an empty string.
        this.editText.setHint(hint);
    }

    // 设置右侧图片 资源id
    public void setRightImage(int imageRight) {
        // Same rule as setLeftImage(int): 0 hides, any other id loads and shows.
        if (imageRight == 0) {
            imageView_right.setVisibility(View.GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageResource(imageRight);
        }
    }

    // 设置右侧图片 Bitmap
    public void setRightImage(Bitmap imageRight) {
        // A null bitmap hides the right image; a non-null one shows it and replaces the earlier
        // image.
        if (imageRight == null) {
            imageView_right.setVisibility(View.GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageBitmap(imageRight);
        }
    }
}
