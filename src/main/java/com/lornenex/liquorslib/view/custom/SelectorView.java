/*
 * Builds a tappable row from the view_selector layout with an optional left picture, a label and a
 * right indicator that shows one of two drawables for a boolean state. A tap on the inner
 * LinearLayout flips the state, redraws the indicator through setSelector and then reports the new
 * state to OnSelectorListener. setState changes the state and the indicator without notifying the
 * listener. Sizes, margins, padding and the separate view are fixed from the attributes once, in
 * initView.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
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
 * 选择器
 */
public class SelectorView extends RelativeLayout {

    private TextView textView;
    private ImageView imageView_right;
    private OnSelectorListener onSelectorListener;
    /**
     * Starts false, so the indicator first shows the cancel drawable. In this class it changes
     * only by a tap or by setState, and each change is followed by setSelector so the image stays
     * in step.
     */
    protected boolean state = false;

    /**
     * Kept as fields, unlike the other attributes, because setSelector reads them again on every
     * toggle. Either may be null, in which case setSelector falls back to a built-in mipmap.
     */
    private Drawable selectorCancel, selectorConfirm;

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectorView);
        float paddingLeft = a.getDimension(R.styleable.SelectorView_paddingLeft, Utils_Display.dp2px(context, 16));
        float paddingTop = a.getDimension(R.styleable.SelectorView_paddingTop, Utils_Display.dp2px(context, 0));
        float paddingRight = a.getDimension(R.styleable.SelectorView_paddingRight, Utils_Display.dp2px(context, 16));
        float paddingBottom = a.getDimension(R.styleable.SelectorView_paddingBottom, Utils_Display.dp2px(context, 0));
        boolean segmentation = a.getBoolean(R.styleable.SelectorView_segmentation, true);
        Drawable picture = a.getDrawable(R.styleable.SelectorView_LSE_picture);

        // Dimensions are read in pixels with dp or sp defaults and later truncated to int, so 30.6
        // px becomes a 30 px width.
        float pictureWidth = a.getDimension(R.styleable.SelectorView_LSE_pictureWidth, Utils_Display.dp2px(context, 30));
        float pictureHeight = a.getDimension(R.styleable.SelectorView_LSE_pictureHeight, Utils_Display.dp2px(context, 30));
        float pictureMargin = a.getDimension(R.styleable.SelectorView_LSE_pictureMargin, Utils_Display.dp2px(context, 10));
        String label = a.getString(R.styleable.SelectorView_LSE_label);
        float labelSize = a.getDimension(R.styleable.SelectorView_LSE_labelSize, Utils_Display.sp2px(context, 14));
        int labelColor = a.getColor(R.styleable.SelectorView_LSE_labelColor, getResources().getColor(R.color.black));
        selectorCancel = a.getDrawable(R.styleable.SelectorView_LSE_selectorCancel);
        selectorConfirm = a.getDrawable(R.styleable.SelectorView_LSE_selectorConfirm);
        float selectorWidth = a.getDimension(R.styleable.SelectorView_LSE_selectorWidth, Utils_Display.dp2px(context, 20));
        float selectorHeight = a.getDimension(R.styleable.SelectorView_LSE_selectorHeight, Utils_Display.dp2px(context, 20));
        float selectorMargin = a.getDimension(R.styleable.SelectorView_LSE_selectorMargin, Utils_Display.dp2px(context, 10));
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_selector, this);
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        ImageView imageView_left = findViewById(R.id.imageView_left);
        textView = findViewById(R.id.textView);
        imageView_right = findViewById(R.id.imageView_right);
        View view = findViewById(R.id.view);

        linearLayout.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);

        // The left picture gets only a right margin and the indicator only a left margin, so the
        // spacing falls between each image and the label.
        LinearLayout.LayoutParams layoutParams_imageLeft = (LinearLayout.LayoutParams) imageView_left.getLayoutParams();
        layoutParams_imageLeft.leftMargin = 0;
        layoutParams_imageLeft.topMargin = 0;
        layoutParams_imageLeft.rightMargin = (int) pictureMargin;
        layoutParams_imageLeft.bottomMargin = 0;
        layoutParams_imageLeft.height = (int) pictureHeight;
        layoutParams_imageLeft.width = (int) pictureWidth;
        layoutParams_imageLeft.gravity = Gravity.CENTER_VERTICAL;
        imageView_left.setLayoutParams(layoutParams_imageLeft);

        LinearLayout.LayoutParams layoutParams_imageRight = (LinearLayout.LayoutParams) imageView_right.getLayoutParams();
        layoutParams_imageRight.leftMargin = (int) selectorMargin;
        layoutParams_imageRight.topMargin = 0;
        layoutParams_imageRight.rightMargin = 0;
        layoutParams_imageRight.bottomMargin = 0;
        layoutParams_imageRight.height = (int) selectorHeight;
        layoutParams_imageRight.width = (int) selectorWidth;
        layoutParams_imageRight.gravity = Gravity.CENTER_VERTICAL;
        imageView_right.setLayoutParams(layoutParams_imageRight);

        // When a picture is given, its visibility is left as inflated. A missing one is made GONE,
        // so its margin takes no space.
        if (null != picture) {
            imageView_left.setImageDrawable(picture);
        } else {
            imageView_left.setVisibility(GONE);
        }

        // Without a label attribute the text, size and colour stay as inflated. The size is
        // converted from pixels back to sp because TextView.setTextSize(float) takes sp.
        if (null != label) {
            textView.setText(label);
            textView.setTextSize(Utils_Display.px2sp(context, labelSize));
            textView.setTextColor(labelColor);
        }

        // Draws the indicator for the initial false state, so the right image is set before any
        // tap.
        setSelector();

        if (segmentation) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }

        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped and the image updated before the listener runs, so a
                // listener that calls isState sees the new value.
                state = !state;
                setSelector();
                if (null != onSelectorListener) {
                    onSelectorListener.onSelector(state);
                }
            }
        });
    }

    /**
     * Chooses the drawable from state alone. A null custom drawable falls back to the library's
     * confirm or cancel mipmap, so the indicator always gets an image.
     */
    private void setSelector() {
        if (state) {
            if (null != selectorConfirm) {
                imageView_right.setImageDrawable(selectorConfirm);
            } else {
                imageView_right.setImageDrawable(getResources().getDrawable(R.mipmap.view_choose_confirm));
            }
        } else {
            if (null != selectorCancel) {
                imageView_right.setImageDrawable(selectorCancel);
            } else {
                imageView_right.setImageDrawable(getResources().getDrawable(R.mipmap.view_choose_cancel));
            }
        }
    }

    public String getlabel() {
        return textView.getText().toString();
    }

    public void setlabel(String label) {
        textView.setText(label);
    }

    public boolean isState() {
        return state;
    }

    /**
     * Updates the indicator at once but does not call the listener, so a state set in code never
     * reports back the way a tap does.
     */
    public void setState(boolean state) {
        this.state = state;
        setSelector();
    }

    public void setOnSelectorListener(OnSelectorListener onSelectorListener) {
        this.onSelectorListener = onSelectorListener;
    }

    public interface OnSelectorListener {
        void onSelector(boolean state);
    }
}
