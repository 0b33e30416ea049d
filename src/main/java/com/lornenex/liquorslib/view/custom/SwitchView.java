/*
 * Builds a labelled switch row from the view_switch layout, styles the platform Switch from
 * attributes and forwards its checked changes to an onCheckedChangedListener. Label, thumb, track
 * and on/off text are applied in initView, and thumb and track fall back to library drawables when
 * the attributes are absent. A separate view is shown or hidden by the segmentation attribute.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.utils.Utils_Display;

public class SwitchView extends RelativeLayout {

    private Switch switchView;
    /**
     * Checked at each change, so assigning it directly or through the setter after construction
     * both work; while it is null, changes are dropped.
     */
    public onCheckedChangedListener onCheckedChangedListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        float paddingLeft = a.getDimension(R.styleable.SwitchView_paddingLeft, Utils_Display.dp2px(context, 16));
        float paddingTop = a.getDimension(R.styleable.SwitchView_paddingTop, Utils_Display.dp2px(context, 0));
        float paddingRight = a.getDimension(R.styleable.SwitchView_paddingRight, Utils_Display.dp2px(context, 16));
        float paddingBottom = a.getDimension(R.styleable.SwitchView_paddingBottom, Utils_Display.dp2px(context, 0));
        boolean segmentation = a.getBoolean(R.styleable.SwitchView_segmentation, true);
        String label = a.getString(R.styleable.SwitchView_LSW_label);
        Drawable thumb = a.getDrawable(R.styleable.SwitchView_LSW_thumb);
        Drawable track = a.getDrawable(R.styleable.SwitchView_LSW_track);
        boolean showText = a.getBoolean(R.styleable.SwitchView_LSW_showText, false);
        String textOff = a.getString(R.styleable.SwitchView_LSW_textOff);
        String textOn = a.getString(R.styleable.SwitchView_LSW_textOn);
        // Used only on API 21 and later, together with showText and the on/off text; showText
        // defaults to false, and absent on/off strings leave the Switch's own values.
        float thumbTextPadding = a.getDimension(R.styleable.SwitchView_LSW_thumbTextPadding, Utils_Display.dp2px(context, 5));
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_switch, this);
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        switchView = findViewById(R.id.switchView);
        View view = findViewById(R.id.view);
        linearLayout.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
        if (null != label) {
            // The label is the Switch's own text, so the Switch itself draws it rather than a
            // separate TextView.
            switchView.setText(label);
        }
        // setThumbDrawable and setTrackDrawable exist from API 16, so on older versions the thumb
        // and track stay as the layout's Switch defines them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null != thumb) {
                switchView.setThumbDrawable(thumb);
            } else {
                switchView.setThumbDrawable(getResources().getDrawable(R.drawable.view_switch_thumb));
            }
            if (null != track) {
                switchView.setTrackDrawable(track);
            } else {
                switchView.setTrackDrawable(getResources().getDrawable(R.drawable.view_switch_track));
            }
        }
        // setShowText and setThumbTextPadding exist from API 21, so on earlier versions the
        // showText, textOn, textOff and padding attributes are read but not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switchView.setShowText(showText);
            if (null != textOff) {
                switchView.setTextOff(textOff);
            }
            if (null != textOn) {
                switchView.setTextOn(textOn);
            }
            switchView.setThumbTextPadding((int) thumbTextPadding);
        }
        if (segmentation) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
        // CompoundButton calls this for user toggles and also for setChecked calls that change the
        // value, so setChecked below notifies the listener too, while setting the current value
        // again does not.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != onCheckedChangedListener) {
                    onCheckedChangedListener.onChecked(isChecked);
                }
            }
        });
    }

    public void setChecked(Boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnCheckedChangedListener(onCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public interface onCheckedChangedListener {
        void onChecked(boolean checked);
    }
}
