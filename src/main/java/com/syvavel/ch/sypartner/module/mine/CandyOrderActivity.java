/*
 * Shows candy-exchange orders in three tabs, each backed by a CandyOrderListFragment built with
 * its own numeric type code. InitializeComponent stores an optional "type" extra, which initView
 * later matches against the tab titles to pick the page shown first.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.lornenex.liquorslib.adapter.FragmentToTabAdapter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_tgdd)
public class CandyOrderActivity extends AppActivity {

    @ViewInject(R.id.tabLayout_coupon)
    private TabLayout tabLayout_coupon;
    @ViewInject(R.id.viewPager_coupon)
    private ViewPager viewPager_coupon;
    /**
     * Default matches the first title, so without an extra the first tab is selected.
     */
    private String type = "全部";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("糖果兑换列表");
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    @Override
    protected void InitializeData() {
        initView();
    }

    @Override
    protected void InitializeEvent() {
    }

    private void initView() {
        // Titles and fragments pair up by list position, so both lists must keep the same order
        // and length.
        ArrayList<String> titleDatas = new ArrayList<>();
        titleDatas.add("全部");
        titleDatas.add("待发货");
        titleDatas.add("已收货");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Tab order sends codes 3, 1, 2: the first tab ("全部") fetches with type=3, the second with
        // type=1.
        fragmentList.add(new CandyOrderListFragment(3));
        fragmentList.add(new CandyOrderListFragment(1));
        fragmentList.add(new CandyOrderListFragment(2));
        FragmentToTabAdapter myViewPageAdapter = new FragmentToTabAdapter(getSupportFragmentManager(),
                titleDatas, fragmentList);
        viewPager_coupon.setAdapter(myViewPageAdapter);// 给ViewPager设置适配器
        tabLayout_coupon.setupWithViewPager(viewPager_coupon);// 将TabLayout和ViewPager关联起来。
        tabLayout_coupon.setTabsFromPagerAdapter(myViewPageAdapter);// 给Tabs设置适配器
        // The extra must equal a title exactly; any other string skips all three branches and the
        // pager stays on page 0.
        if (type.equals("全部")) {
            viewPager_coupon.setCurrentItem(0);
        }
        if (type.equals("待发货")) {
            viewPager_coupon.setCurrentItem(1);
        }
        if (type.equals("已收货")) {
            viewPager_coupon.setCurrentItem(2);
        }
    }
}
