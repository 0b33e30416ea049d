/*
 * Builds a labeled text-entry row as a RelativeLayout that inflates view_editsingle into itself
 * and sets up its children from XML attributes. Construction reads all styled attributes, recycles
 * the TypedArray, inflates, finds the children by id and then runs the init helpers in order,
 * since they use those references. Unlike EditMultipleView, the edit field's width comes from an
 * attribute, vertical padding defaults to 0dp, label and value gravity default to
 * END|CENTER_VERTICAL, and the field's background is left as the layout sets it. Afterwards the
 * public methods read or change the same child views directly.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.utils.Utils_Display;

/**
 * 单行编辑 自定义组合view
 */

public class EditSingleView extends RelativeLayout {

    /**
     * Held for the px2sp conversions in initLabel and initValue.
     */
    private Context context;

    private LinearLayout linearLayout;
    private ImageView imageView_left;
    private TextView textView;
    private EditText editText;
    private ImageView imageView_right;
    /**
     * Divider under the row, shown unless the segmentation attribute is false.
     */
    private View view;

    /**
     * This is the only constructor and it takes attrs, so the view is created from an XML layout.
     */
    public EditSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs){
        this.context = context;
        // 1.得到AttributeSet,通过TypeArray 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditSingleView);

        // 获取外边框样式属性
        float paddingLeft = ta.getDimension(R.styleable.EditSingleView_paddingLeft, Utils_Display.dp2px(context, 16f));
        // Vertical padding defaults to 0dp here, against 16dp on the left and right.
        float paddingTop = ta.getDimension(R.styleable.EditSingleView_paddingTop, Utils_Display.dp2px(context, 0f));
        float paddingRight = ta.getDimension(R.styleable.EditSingleView_paddingRight, Utils_Display.dp2px(context, 16f));
        float paddingBottom = ta.getDimension(R.styleable.EditSingleView_paddingBottom, Utils_Display.dp2px(context, 0f));
        boolean segmentation = ta.getBoolean(R.styleable.EditSingleView_segmentation, true);

        // 获取左侧图片样式属性
        Drawable imageLeft = ta.getDrawable(R.styleable.EditSingleView_LES_imageLeft);
        float imageLeftWidth = ta.getDimension(R.styleable.EditSingleView_LES_imageLeftWidth, Utils_Display.dp2px(context, 30f));
        float imageLeftHeight = ta.getDimension(R.styleable.EditSingleView_LES_imageLeftHeight, Utils_Display.dp2px(context, 30f));
        float imageLeftMargin = ta.getDimension(R.styleable.EditSingleView_LES_imageLeftMargin, Utils_Display.dp2px(context, 10f));

        // 获取标签样式属性
        String label = ta.getString(R.styleable.EditSingleView_LES_label);
        float labelSize = ta.getDimension(R.styleable.EditSingleView_LES_labelSize, Utils_Display.sp2px(context, 14f));
        int labelColor = ta.getColor(R.styleable.EditSingleView_LES_labelColor, getResources().getColor(R.color.black));
        String labelGravity = ta.getString(R.styleable.EditSingleView_LES_labelGravity);
        // With no attribute, getDimension returns the -2.0f default, and the later int cast turns
        // it back into -2, which is WRAP_CONTENT.
        float labelWidth = ta.getDimension(R.styleable.EditSingleView_LES_labelWidth, LayoutParams.WRAP_CONTENT);

        // 获取值的样式属性
        String value = ta.getString(R.styleable.EditSingleView_LES_value);
        float valueSize = ta.getDimension(R.styleable.EditSingleView_LES_valueSize, Utils_Display.sp2px(context, 14f));
        int valueColor = ta.getColor(R.styleable.EditSingleView_LES_valueColor, getResources().getColor(R.color.black));
        String valueGravity = ta.getString(R.styleable.EditSingleView_LES_valueGravity);
        // Same as labelWidth: an absent LES_valueWidth gives -2.0f, cast to -2, WRAP_CONTENT, so
        // the field takes its content's width; a set value gives fixed pixels.
        float valueWidth = ta.getDimension(R.styleable.EditSingleView_LES_valueWidth, LayoutParams.WRAP_CONTENT);
        String valueHint = ta.getString(R.styleable.EditSingleView_LES_valueHint);

        // 获取右侧图片样式属性
        Drawable imageRight = ta.getDrawable(R.styleable.EditSingleView_LES_imageRight);
        float imageRightWidth = ta.getDimension(R.styleable.EditSingleView_LES_imageRightWidth, Utils_Display.dp2px(context, 20f));
        float imageRightHeight = ta.getDimension(R.styleable.EditSingleView_LES_imageRightHeight, Utils_Display.dp2px(context, 20f));
        float imageRightMargin = ta.getDimension(R.styleable.EditSingleView_LES_imageRightMargin, Utils_Display.dp2px(context, 10f));
        // Every attribute must be read before this recycle.
        ta.recycle();

        // 加载视图布局
        LayoutInflater.from(context).inflate(R.layout.view_editsingle, this);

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
        initValue(value, valueSize, valueColor, valueGravity, valueWidth, valueHint);

        // 设置右侧图片控件
        initRightImage(imageRight, imageRightWidth, imageRightHeight, imageRightMargin);

        // 设置分割线
        initSegmentation(segmentation);
    }

    /**
     * Applies size and a right-only margin (the gap to the label, 10dp by default) before the null
     * check, so a later setLeftImage already has the right layout. Without a drawable the image is
     * GONE.
     */
    private void initLeftImage(Drawable imageLeft, float imageLeftWidth, float imageLeftHeight, float imageLeftMargin) {
        // This cast throws ClassCastException unless the image's parent in view_editsingle is a
        // LinearLayout.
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
     * Label height fills the row and its width comes from the attribute. A null labelGravity gives
     * END|CENTER_VERTICAL, putting the text against the edit field. An unlisted string leaves the
     * layout's gravity, and a null label hides the TextView.
     */
    private void initLabel(String label, float labelSize, int labelColor, String labelGravity, float labelWidth) {
        LinearLayout.LayoutParams layoutParams_textView = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams_textView.height = LayoutParams.MATCH_PARENT;
        layoutParams_textView.width = (int)labelWidth;
        textView.setLayoutParams(layoutParams_textView);
        if (label != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label);
            // setTextSize(float) expects sp, hence the px2sp conversion of the pixel dimension
            // from attrs.
            textView.setTextSize(Utils_Display.px2sp(context, labelSize));
            textView.setTextColor(labelColor);
            if (labelGravity == null) {
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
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
                textView.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
            } else if (labelGravity.equals("center_horizontal|bottom")) {
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Height fills the row and width is the attribute value. A null valueGravity gives
     * END|CENTER_VERTICAL, and unknown strings keep the layout's gravity; a null value or hint
     * leaves the field empty.
     */
    private void initValue(String value, float valueSize, int valueColor, String valueGravity, float valueWidth, String valueHint) {
        LinearLayout.LayoutParams layoutParams_editText = (LinearLayout.LayoutParams) editText.getLayoutParams();
        layoutParams_editText.height = LayoutParams.MATCH_PARENT;
        // Truncating cast: e.g. 120.7f px becomes 120 px, and -2.0f becomes WRAP_CONTENT.
        layoutParams_editText.width = (int)valueWidth;
        editText.setLayoutParams(layoutParams_editText);
        editText.setText(value);
        editText.setTextSize(Utils_Display.px2sp(context, valueSize));
        editText.setTextColor(valueColor);
        editText.setHint(valueHint);
        if (valueGravity == null) {
            editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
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
            editText.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL);
        } else if (valueGravity.equals("center_horizontal|bottom")) {
            editText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Right-side counterpart of initLeftImage: only the left margin is set, 10dp by default, and
     * the default size is 20dp square.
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

    /**
     * GONE removes the divider from layout, not only from view.
     */
    private void initSegmentation(boolean segmentation) {
        if (segmentation) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 0 is never a valid resource id, so it is taken as a request to hide the image.
     */
    public void setLeftImage(int imageLeft) {
        if (imageLeft == 0) {
            imageView_left.setVisibility(View.GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageResource(imageLeft);
        }
    }

    /**
     * A null bitmap hides the left image, and a non-null one shows it again.
     */
    public void setLeftImage(Bitmap imageLeft) {
        if (imageLeft == null) {
            imageView_left.setVisibility(View.GONE);
        } else {
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setImageBitmap(imageLeft);
        }
    }

    /**
     * Gives the label text even when the TextView is GONE, empty if none was set.
     */
    public String getLabel() {
        return textView.getText().toString();
    }

    /**
     * Does not make a hidden label visible; a row built without LES_label keeps its label GONE.
     */
    public void setLabel(String label) {
        textView.setText(label);
    }

    /**
     * Returns a String copy of what is typed now.
     */
    public String getValue() {
        return editText.getText().toString();
    }

    /**
     * A null value clears the field, as TextView.setText treats null as empty.
     */
    public void setValue(String value) {
        editText.setText(value);
    }

    public String getHint() {
        // An unset hint gives an empty string.
        return  editText.getHint() == null ? "" : editText.getHint().toString();
    }

    /**
     * Passing null removes the hint, and getHint then gives an empty string.
     */
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * A zero id hides the right image; any other id loads it and makes it visible.
     */
    public void setRightImage(int imageRight) {
        if (imageRight == 0) {
            imageView_right.setVisibility(View.GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageResource(imageRight);
        }
    }

    /**
     * A null bitmap hides the right image; a non-null one replaces the earlier image and shows it.
     */
    public void setRightImage(Bitmap imageRight) {
        if (imageRight == null) {
            imageView_right.setVisibility(View.GONE);
        } else {
            imageView_right.setVisibility(View.VISIBLE);
            imageView_right.setImageBitmap(imageRight);
        }
    }
}
