/*
 * Starts the app's libraries once per process in onCreate, in this order: xUtils, JPush, RongIM,
 * MobSDK, then Baidu Map. Each step is given the application context, and debug output is switched
 * off for xUtils and JPush. The RongIM step also installs send and receive listeners and registers
 * two custom message types, each paired with its display provider.
 */
package com.syvavel.ch.sypartner.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.syvavel.ch.sypartner.im.CandyMessage;
import com.syvavel.ch.sypartner.im.CandyProvider;
import com.syvavel.ch.sypartner.im.FlagMessage;
import com.syvavel.ch.sypartner.im.FlagProvider;
import com.syvavel.ch.sypartner.im.MyReceiveMessageListener;
import com.syvavel.ch.sypartner.im.MySendMessageListener;
import com.mob.MobSDK;

import io.rong.imkit.RongIM;

import org.xutils.x;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initXUtils();
        initJPush();
        initRongIM();
        initMob();
        initBaiduMap();
    }

    /**
     * 初始化XUtils
     */
    private void initXUtils() {
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    /**
     * 初始化极光Push
     */
    private void initJPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
    }

    /**
     * 初始化百度地图
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(this);
        // Map coordinates use BD09LL, Baidu's latitude/longitude system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void initMob() {
        MobSDK.init(this);
    }

    /**
     * 初始化融云IM
     */
    private void initRongIM() {
        RongIM.init(this);//融云SDK初始化
        RongIM.getInstance().setMessageAttachedUserInfo(true);//显示头像和名称
        RongIM.getInstance().setSendMessageListener(new MySendMessageListener());//自定以消息拦截
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(this));//自定以消息拦截

        // Each custom message class is registered together with its template provider so
        // conversation views can render it.
        RongIM.registerMessageType(FlagMessage.class);//自定以消息类型
        RongIM.registerMessageTemplate(new FlagProvider());//自定以消息类型布局

        RongIM.registerMessageType(CandyMessage.class);
        RongIM.registerMessageTemplate(new CandyProvider());

        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
    }
}
