/*
 * Stand-in for the city picker library's CityPicker (not served by any registry here): a dialog
 * of three wheels over the small province/city/district list below, which hands the picked names
 * to onSelected. Only the members that the app calls.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPicker {

    /** Province:city=district,district;city=district|... */
    static final String REGIONS = "北京市:北京市=东城区,朝阳区,海淀区"
            + "|上海市:上海市=黄浦区,徐汇区,浦东新区"
            + "|辽宁省:沈阳市=和平区,沈河区,皇姑区;大连市=中山区,西岗区,甘井子区"
            + "|广东省:广州市=越秀区,天河区;深圳市=福田区,南山区";

    public interface OnCityItemClickListener {
        /** The province, city and district picked, and a fourth item that this list leaves empty. */
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private final NumberPicker province;
    private final NumberPicker city;
    private final NumberPicker district;
    private final AlertDialog dialog;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        province = wheel(context);
        city = wheel(context);
        district = wheel(context);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(province, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(city, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!builder.onlyShowProvinceAndCity) {
            wheels.addView(district, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        title.setPadding(32, 24, 32, 24);
        title.setTextColor(Color.BLACK);

        set(province, names(null, null), builder.province, builder.provinceCyclic);
        province.setOnValueChangedListener((picker, old, now) -> showCities(null));
        city.setOnValueChangedListener((picker, old, now) -> showDistricts(null));
        showCities(builder.city);
        showDistricts(builder.district);

        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onSelected(picked(province), picked(city),
                                builder.onlyShowProvinceAndCity ? "" : picked(district), "");
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(builder.confirTextColor));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(builder.cancelTextColor));
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setPadding(builder.itemPadding, 0, builder.itemPadding, 0);
        // Text colour and size reach the wheels only on Android 10 and later, where NumberPicker
        // has setters for them. On older versions this stub ignores textColor and textSize, unlike
        // the library, whose own wheels apply them on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    private void showCities(String wanted) {
        set(city, names(picked(province), null), wanted, builder.cityCyclic);
        showDistricts(null);
    }

    private void showDistricts(String wanted) {
        set(district, names(picked(province), picked(city)), wanted, builder.districtCyclic);
    }

    /** Fills the wheel with the names and turns it to the wanted one (else the first). */
    private static void set(NumberPicker picker, List<String> names, String wanted, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(Math.max(0, names.indexOf(wanted)));
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String picked(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    /** The provinces, the cities of a province, or the districts of its city. */
    static List<String> names(String ofProvince, String ofCity) {
        List<String> out = new ArrayList<>();
        for (String province : REGIONS.split("\\|")) {
            String[] p = province.split(":");
            if (ofProvince == null) {
                out.add(p[0]);
                continue;
            }
            for (String city : p[0].equals(ofProvince) ? p[1].split(";") : new String[0]) {
                String[] c = city.split("=");
                if (ofCity == null) {
                    out.add(c[0]);
                } else if (c[0].equals(ofCity)) {
                    out.addAll(Arrays.asList(c[1].split(",")));
                }
            }
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** A platform wheel always shows three rows, so the count changes nothing here. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
