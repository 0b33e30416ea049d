/*
 * Builds a toolbar with a left icon and left text, a centre title, and right text and right icon,
 * inflated from a layout and set up from XML attributes at construction. initView reads all
 * attributes, recycles the TypedArray, inflates into this, finds the children inside the toolbar
 * view, sets the background and then runs one init method per element. Left icon and left text
 * both call onLeftClickListener; right text and right icon both call onRightClickListener. The
 * click handlers read these fields at click time, so listeners may be set at any point after
 * construction. Public setters change text or images later, and subclasses reach the child views
 * through the protected fields.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.utils.Utils_Display;

/**
 * 自定义View：左侧带图片或者文字的控件、标题、右侧带图片或者文字的控件
 *
 */
public class ToolbarView extends RelativeLayout {
    /**
     * Read on each click rather than captured, so replacing it takes effect at once; null means
     * clicks are ignored.
     */
    public OnLeftClickListener onLeftClickListener;
    public OnRightClickListener onRightClickListener;

    /**
     * Used by the init methods for px2sp size conversion.
     */
    protected Context mContext;
    /**
     * Container of the five child views; its background comes from LTB_background.
     */
    protected RelativeLayout toolbar;
    protected ImageView toolbar_imageLeft;
    protected TextView toolbar_valueLeft;
    protected TextView toolbar_label;
    protected TextView toolbar_valueRight;
    protected ImageView toolbar_imageRight;

    /**
     * mContext is assigned before initView because initLeftValue, initLabel and initRightValue
     * read it.
     */
    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView);

        // getResourceId needs a resource reference; an inline color value has no resource id and
        // falls back to R.color.slategray.
        int toolbar_background = typedArray.getResourceId(R.styleable.ToolbarView_LTB_background, R.color.slategray);

        Drawable imageLeft = typedArray.getDrawable(R.styleable.ToolbarView_LTB_imageLeft);
        // Icon sizes default to the pixel result of Utils_Display.dp2px(context, 40); supplied
        // values also come back in pixels.
        float imageLeftWidth = typedArray.getDimension(R.styleable.ToolbarView_LTB_imageLeftWidth, Utils_Display.dp2px(context, 40));
        float imageLeftHeight = typedArray.getDimension(R.styleable.ToolbarView_LTB_imageLeftHeight, Utils_Display.dp2px(context, 40));

        // Null when the attribute is absent; the matching init method then leaves that text view
        // as the layout defines it.
        String valueLeft = typedArray.getString(R.styleable.ToolbarView_LTB_valueLeft);
        float valueLeftSize = typedArray.getDimension(R.styleable.ToolbarView_LTB_valueLeftSize, Utils_Display.sp2px(context, 16));
        int valueLeftColor = typedArray.getColor(R.styleable.ToolbarView_LTB_valueLeftColor, getResources().getColor(R.color.white));

        String label = typedArray.getString(R.styleable.ToolbarView_LTB_label);
        float labelSize = typedArray.getDimension(R.styleable.ToolbarView_LTB_labelSize, Utils_Display.sp2px(context, 16));
        int labelColor = typedArray.getColor(R.styleable.ToolbarView_LTB_labelColor, getResources().getColor(R.color.white));

        String valueRight = typedArray.getString(R.styleable.ToolbarView_LTB_valueRight);
        float valueRightSize = typedArray.getDimension(R.styleable.ToolbarView_LTB_valueRightSize, Utils_Display.sp2px(context, 16));
        int valueRightColor = typedArray.getColor(R.styleable.ToolbarView_LTB_valueRightColor, getResources().getColor(R.color.white));

        Drawable imageRight = typedArray.getDrawable(R.styleable.ToolbarView_LTB_imageRight);
        float imageRightWidth = typedArray.getDimension(R.styleable.ToolbarView_LTB_imageRightWidth, Utils_Display.dp2px(context, 40));
        float imageRightHeight = typedArray.getDimension(R.styleable.ToolbarView_LTB_imageRightHeight, Utils_Display.dp2px(context, 40));
        // All reads happen above this line, since a recycled TypedArray must not be used.
        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this);
        toolbar = findViewById(R.id.toolbar);
        // Children are looked up inside toolbar, and their layout params are later cast to
        // RelativeLayout.LayoutParams, so the icons must be direct children of a RelativeLayout.
        toolbar_imageLeft = toolbar.findViewById(R.id.toolbar_imageLeft);
        toolbar_valueLeft = toolbar.findViewById(R.id.toolbar_valueLeft);
        toolbar_label = toolbar.findViewById(R.id.toolbar_label);
        toolbar_valueRight = toolbar.findViewById(R.id.toolbar_valueRight);
        toolbar_imageRight = toolbar.findViewById(R.id.toolbar_imageRight);

        /* 背景*/
        toolbar.setBackgroundResource(toolbar_background);

        // Runs after the lookups because each init method works on the fields just assigned.
        initLeftImage(imageLeft, imageLeftWidth, imageLeftHeight);
        initLeftValue(valueLeft, valueLeftSize, valueLeftColor);
        initLabel(label, labelSize, labelColor);
        initRightValue(valueRight, valueRightSize, valueRightColor);
        initRightImage(imageRight, imageRightWidth, imageRightHeight);
    }

    /**
     * 初始化左侧图片
     */
    private void initLeftImage(Drawable imageLeft, float width, float height) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) toolbar_imageLeft.getLayoutParams();
        // Width and height are truncated to whole pixels; margins and position rules from the
        // layout are kept.
        relativeLayoutParams.width = (int) width;
        relativeLayoutParams.height = (int) height;
        toolbar_imageLeft.setLayoutParams(relativeLayoutParams);
        // The handler is attached even when no drawable is given.
        toolbar_imageLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick();
                }
            }
        });

        if (imageLeft != null) {
            toolbar_imageLeft.setVisibility(VISIBLE);
            toolbar_imageLeft.setImageDrawable(imageLeft);
        } else {
            // A missing drawable makes the icon INVISIBLE, keeping its space in the bar, whereas
            // setLeftImage hides with GONE.
            toolbar_imageLeft.setVisibility(INVISIBLE);
        }
    }

    /**
     * 初始化左侧文字
     */
    private void initLeftValue(String value, float textSize, int textColor) {
        // The click handler is attached only when the attribute is present, so text set later
        // through setLeftValue does not gain one.
        if (value != null) {
            toolbar_valueLeft.setText(value);
            // getDimension gave pixels while setTextSize(float) takes sp, so the size is converted
            // back; the 16sp default round-trips to about 16.
            toolbar_valueLeft.setTextSize(Utils_Display.px2sp(mContext, textSize));
            toolbar_valueLeft.setTextColor(textColor);
            toolbar_valueLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLeftClickListener != null) {
                        onLeftClickListener.onClick();
                    }

                }
            });
        }
    }

    /**
     * 初始化中间标题
     */
    private void initLabel(String value, float textSize, int textColor) {
        // With no title attribute the text, size and color stay as the layout sets them.
        if (value != null) {
            toolbar_label.setText(value);
            toolbar_label.setTextSize(Utils_Display.px2sp(mContext, textSize));
            toolbar_label.setTextColor(textColor);
        }
    }

    /**
     * 初始化右边内容
     */
    private void initRightValue(String value, float textSize, int textColor) {
        // Same rule as the left text: the right click handler exists only if LTB_valueRight was
        // given.
        if (value != null) {
            toolbar_valueRight.setText(value);
            toolbar_valueRight.setTextSize(Utils_Display.px2sp(mContext, textSize));
            toolbar_valueRight.setTextColor(textColor);
            toolbar_valueRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRightClickListener != null) {
                        onRightClickListener.onClick();
                    }
                }
            });
        }
    }

    /**
     * 初始化右侧图片
     */
    private void initRightImage(Drawable imageRight, float width, float height) {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) toolbar_imageRight.getLayoutParams();
        relativeLayoutParams.width = (int) width;
        relativeLayoutParams.height = (int) height;
        toolbar_imageRight.setLayoutParams(relativeLayoutParams);
        // Shares onRightClickListener with the right text, so either element triggers the same
        // callback.
        toolbar_imageRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick();
                }
            }
        });

        if (imageRight != null) {
            toolbar_imageRight.setVisibility(VISIBLE);
            toolbar_imageRight.setImageDrawable(imageRight);
        } else {
            toolbar_imageRight.setVisibility(INVISIBLE);
        }
    }

    /**
     * 以下函数暴露给外面。控制内部布局的变化
     *
     * */
    public void setLeftImage(int imageLeft) {
        // 0 is not a valid resource id and hides the icon with GONE; any other id shows and loads
        // it.
        if (imageLeft == 0) {
            toolbar_imageLeft.setVisibility(GONE);
        } else {
            toolbar_imageLeft.setVisibility(VISIBLE);
            toolbar_imageLeft.setImageResource(imageLeft);
        }
    }

    /**
     * Null hides the icon; its click handler stays attached.
     */
    public void setLeftImage(Bitmap imageLeft) {
        if (imageLeft == null) {
            toolbar_imageLeft.setVisibility(GONE);
        } else {
            toolbar_imageLeft.setVisibility(VISIBLE);
            toolbar_imageLeft.setImageBitmap(imageLeft);
        }
    }

    public String getLeftValue() {
        // Never null; unset text gives an empty string.
        return toolbar_valueLeft.getText().toString();
    }

    /**
     * Changes text only; it does not add the click handler that initLeftValue installs.
     */
    public void setLeftValue(String value) {
        toolbar_valueLeft.setText(value);
    }

    public String getLabel() {
        return toolbar_label.getText().toString();
    }

    /**
     * Changes text only; size and color stay as set at construction.
     */
    public void setLabel(String label) {
        toolbar_label.setText(label);
    }

    public String getRightValue() {
        return toolbar_valueRight.getText().toString();
    }

    /**
     * No click handler is added here; one exists only if LTB_valueRight was present.
     */
    public void setRightValue(String value) {
        toolbar_valueRight.setText(value);
    }

    /**
     * 0 hides; any other id shows and loads the icon.
     */
    public void setRightImage(int imageRight) {
        if (imageRight == 0) {
            toolbar_imageRight.setVisibility(GONE);
        } else {
            toolbar_imageRight.setVisibility(VISIBLE);
            toolbar_imageRight.setImageResource(imageRight);
        }
    }

    /**
     * Null hides; otherwise the bitmap replaces the current image.
     */
    public void setRightImage(Bitmap imageRight) {
        if (imageRight == null) {
            toolbar_imageRight.setVisibility(GONE);
        } else {
            toolbar_imageRight.setVisibility(VISIBLE);
            toolbar_imageRight.setImageBitmap(imageRight);
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnLeftClickListener {
        /**
         * Takes no arguments, so the callback cannot tell the icon from the text.
         */
        void onClick();
    }

    /**
     * Same shape as OnLeftClickListener but a distinct type, set through its own setter.
     */
    public interface OnRightClickListener {
        void onClick();
    }

    /**
     * Null is allowed and stops left clicks from calling back.
     */
    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    /**
     * Null is allowed and stops right clicks from calling back.
     */
    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }
}
