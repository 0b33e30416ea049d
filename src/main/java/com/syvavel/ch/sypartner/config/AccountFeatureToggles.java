/*
 * Holds one process-wide set of boolean switches for the app's features, grouped by home page,
 * new-home listings, new-project detail, personal listings and other features, and fills them from
 * an account profile. Every switch is a public static field that starts false. 账号级别 overwrites all
 * 45 of them in one pass when its type and VIP arguments match one of its profiles. Readers query
 * the fields directly, so they should read only after 账号级别 has run for the current account. Every
 * reader in the process sees whichever profile was applied last.
 */
package com.syvavel.ch.sypartner.config;

/**
 * 类描述：账号特定功能开关类
 */
public class AccountFeatureToggles {

    //首页
    public static boolean 首页_学区房搜索 = false;
    /**
     * Starting at false means a feature reads as off until 账号级别 is called with a recognised type;
     * the same holds for every switch below.
     */
    public static boolean 首页_共享房源 = false;
    public static boolean 首页_地铁房搜索 = false;
    public static boolean 首页_金融合作 = false;
    public static boolean 首页_行业招聘 = false;
    public static boolean 首页_新房展示 = false;
    public static boolean 首页_个人房源 = false;
    public static boolean 首页_房源速配 = false;
    public static boolean 首页_房源订阅 = false;
    //新房展示
    public static boolean 新房展示_区域 = false;
    public static boolean 新房展示_属性 = false;
    public static boolean 新房展示_产品 = false;
    public static boolean 新房展示_价格 = false;
    public static boolean 新房展示_面积 = false;
    public static boolean 新房展示_功能 = false;
    public static boolean 新房展示_学区 = false;
    public static boolean 新房展示_地铁 = false;
    //新盘项目
    public static boolean 新盘项目_详情 = false;
    public static boolean 新盘项目_价格 = false;
    public static boolean 新盘项目_学区 = false;
    public static boolean 新盘项目_地铁 = false;
    public static boolean 新盘项目_位置 = false;
    public static boolean 新盘项目_直播售楼处 = false;
    public static boolean 新盘项目_在线咨询楼盘专家 = false;
    public static boolean 新盘项目_渠道公司内容显示 = false;
    public static boolean 新盘项目_在线报备 = false;
    public static boolean 新盘项目_在线咨询渠道专家 = false;
    //个人房源
    public static boolean 个人房源_区域 = false;
    public static boolean 个人房源_属性 = false;
    public static boolean 个人房源_产品 = false;
    public static boolean 个人房源_价格 = false;
    public static boolean 个人房源_面积 = false;
    public static boolean 个人房源_功能 = false;
    public static boolean 个人房源_学区 = false;
    public static boolean 个人房源_地铁 = false;
    public static boolean 个人房源_联系方式 = false;
    public static boolean 个人房源_一键转发到微信 = false;
    public static boolean 个人房源_接收系统房源推送 = false;
    //其他
    public static boolean 其他_购买发放糖果 = false;
    public static boolean 其他_接收糖果兑换糖果 = false;
    public static boolean 其他_糖果兑换战旗 = false;
    public static boolean 其他_每日接收赠送战旗每 = false;
    public static boolean 其他_赠送战旗 = false;
    public static boolean 其他_公告栏 = false;
    public static boolean 其他_接收信息推送 = false;

    //按账号类型和是否VIP设置各功能开关
    public static void 账号级别(int type, int isVip) {
        // The blocks are separate if statements, not else-if, but their conditions never overlap,
        // so at most one runs per call. Each block assigns every switch, so nothing from an
        // earlier account carries over. Input that matches no block, such as type 0, type 7, or
        // type 2 with isVip 2, assigns nothing and leaves the previous values in place. isVip is
        // read only for types 2 and 5; types 1, 3, 4 and 6 ignore it, so 账号级别(4, 0) and 账号级别(4, 1)
        // give the same result.
        if (type == 1) {
            首页_学区房搜索 = false;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = false;
            首页_房源速配 = false;
            首页_房源订阅 = false;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = false;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = false;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            // The live sales office switch is the only one where type 1 differs from types 3 and
            // 6: it is false here and true there.
            新盘项目_直播售楼处 = false;
            新盘项目_在线咨询楼盘专家 = false;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = false;
            新盘项目_在线咨询渠道专家 = false;

            // Types 1, 3 and 6 turn off all eleven personal-listing switches, in step with 首页_个人房源
            // being false on their home page.
            个人房源_区域 = false;
            个人房源_属性 = false;
            个人房源_产品 = false;
            个人房源_价格 = false;
            个人房源_面积 = false;
            个人房源_功能 = false;
            个人房源_学区 = false;
            个人房源_地铁 = false;
            个人房源_联系方式 = false;
            个人房源_一键转发到微信 = false;
            个人房源_接收系统房源推送 = false;

            // The type 1, 3 and 6 profiles enable 其他_购买发放糖果 but none of the next four candy and
            // flag switches. Only the VIP profiles of types 2 and 5 enable all five.
            其他_购买发放糖果 = true;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Matches only when isVip is exactly 0; together with the VIP block below, type 2 is
        // covered for isVip 0 and 1 only.
        if (type == 2 && isVip == 0) {
            首页_学区房搜索 = false;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = true;
            首页_房源速配 = false;
            首页_房源订阅 = true;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            // The four school-district switches (首页_学区房搜索, 新房展示_学区, 新盘项目_学区, 个人房源_学区) move
            // together in every profile. They are off for types 1, 3 and 6 and for type 2 non-VIP,
            // and on for type 2 VIP, type 4 and both type 5 profiles. Changing one profile's
            // school-district access therefore means editing four lines in that block.
            新房展示_学区 = false;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = false;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = false;
            新盘项目_在线咨询楼盘专家 = false;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = false;
            新盘项目_在线咨询渠道专家 = false;

            个人房源_区域 = true;
            个人房源_属性 = true;
            个人房源_产品 = true;
            个人房源_价格 = true;
            个人房源_面积 = true;
            个人房源_功能 = true;
            // Personal listings are open for this profile, but their school-district filter stays
            // off along with the other school-district switches.
            个人房源_学区 = false;
            个人房源_地铁 = true;
            个人房源_联系方式 = true;
            个人房源_一键转发到微信 = true;
            个人房源_接收系统房源推送 = true;

            其他_购买发放糖果 = false;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Sets all 45 switches to true, the same outcome as the type 5 VIP block, so a change
        // meant for both VIP profiles has to be made in both blocks.
        if (type == 2 && isVip == 1) {
            首页_学区房搜索 = true;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = true;
            首页_房源速配 = true;
            首页_房源订阅 = true;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = true;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = true;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = true;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = true;
            新盘项目_在线咨询渠道专家 = true;

            个人房源_区域 = true;
            个人房源_属性 = true;
            个人房源_产品 = true;
            个人房源_价格 = true;
            个人房源_面积 = true;
            个人房源_功能 = true;
            个人房源_学区 = true;
            个人房源_地铁 = true;
            个人房源_联系方式 = true;
            个人房源_一键转发到微信 = true;
            个人房源_接收系统房源推送 = true;

            其他_购买发放糖果 = true;
            其他_接收糖果兑换糖果 = true;
            其他_糖果兑换战旗 = true;
            其他_每日接收赠送战旗每 = true;
            其他_赠送战旗 = true;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Assigns exactly the same values as the type 6 block. The two are separate copies, so
        // editing one does not change the other.
        if (type == 3) {
            首页_学区房搜索 = false;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = false;
            首页_房源速配 = false;
            首页_房源订阅 = false;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = false;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = false;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = false;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = false;
            新盘项目_在线咨询渠道专家 = false;

            个人房源_区域 = false;
            个人房源_属性 = false;
            个人房源_产品 = false;
            个人房源_价格 = false;
            个人房源_面积 = false;
            个人房源_功能 = false;
            个人房源_学区 = false;
            个人房源_地铁 = false;
            个人房源_联系方式 = false;
            个人房源_一键转发到微信 = false;
            个人房源_接收系统房源推送 = false;

            其他_购买发放糖果 = true;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Type 4 turns on every switch except the first five in the 其他 group, which stay false as
        // in the non-VIP profiles of types 2 and 5; isVip has no effect here.
        if (type == 4) {
            首页_学区房搜索 = true;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = true;
            首页_房源速配 = true;
            首页_房源订阅 = true;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = true;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = true;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = true;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = true;
            新盘项目_在线咨询渠道专家 = true;

            个人房源_区域 = true;
            个人房源_属性 = true;
            个人房源_产品 = true;
            个人房源_价格 = true;
            个人房源_面积 = true;
            个人房源_功能 = true;
            个人房源_学区 = true;
            个人房源_地铁 = true;
            个人房源_联系方式 = true;
            个人房源_一键转发到微信 = true;
            个人房源_接收系统房源推送 = true;

            其他_购买发放糖果 = false;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Same as the type 4 profile except that 新盘项目_渠道公司内容显示, 新盘项目_在线报备 and 新盘项目_在线咨询渠道专家 are
        // false here.
        if (type == 5 && isVip == 0) {
            首页_学区房搜索 = true;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = true;
            首页_房源速配 = true;
            首页_房源订阅 = true;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = true;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = true;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = true;
            新盘项目_渠道公司内容显示 = false;
            新盘项目_在线报备 = false;
            新盘项目_在线咨询渠道专家 = false;

            个人房源_区域 = true;
            个人房源_属性 = true;
            个人房源_产品 = true;
            个人房源_价格 = true;
            个人房源_面积 = true;
            个人房源_功能 = true;
            个人房源_学区 = true;
            个人房源_地铁 = true;
            个人房源_联系方式 = true;
            个人房源_一键转发到微信 = true;
            个人房源_接收系统房源推送 = true;

            其他_购买发放糖果 = false;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Matches the type 2 VIP block value for value: all 45 switches on.
        if (type == 5 && isVip == 1) {
            首页_学区房搜索 = true;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = true;
            首页_房源速配 = true;
            首页_房源订阅 = true;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = true;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = true;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = true;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = true;
            新盘项目_在线咨询渠道专家 = true;

            个人房源_区域 = true;
            个人房源_属性 = true;
            个人房源_产品 = true;
            个人房源_价格 = true;
            个人房源_面积 = true;
            个人房源_功能 = true;
            个人房源_学区 = true;
            个人房源_地铁 = true;
            个人房源_联系方式 = true;
            个人房源_一键转发到微信 = true;
            个人房源_接收系统房源推送 = true;

            其他_购买发放糖果 = true;
            其他_接收糖果兑换糖果 = true;
            其他_糖果兑换战旗 = true;
            其他_每日接收赠送战旗每 = true;
            其他_赠送战旗 = true;
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
        // Type 6 repeats the type 3 profile value for value, including the live sales office
        // switch that separates both from type 1.
        if (type ==6){
            首页_学区房搜索 = false;
            首页_共享房源 = true;
            首页_地铁房搜索 = true;
            首页_金融合作 = true;
            首页_行业招聘 = true;
            首页_新房展示 = true;
            首页_个人房源 = false;
            首页_房源速配 = false;
            首页_房源订阅 = false;

            新房展示_区域 = true;
            新房展示_属性 = true;
            新房展示_产品 = true;
            新房展示_价格 = true;
            新房展示_面积 = true;
            新房展示_功能 = true;
            新房展示_学区 = false;
            新房展示_地铁 = true;

            新盘项目_详情 = true;
            新盘项目_价格 = true;
            新盘项目_学区 = false;
            新盘项目_地铁 = true;
            新盘项目_位置 = true;
            新盘项目_直播售楼处 = true;
            新盘项目_在线咨询楼盘专家 = false;
            新盘项目_渠道公司内容显示 = true;
            新盘项目_在线报备 = false;
            新盘项目_在线咨询渠道专家 = false;

            个人房源_区域 = false;
            个人房源_属性 = false;
            个人房源_产品 = false;
            个人房源_价格 = false;
            个人房源_面积 = false;
            个人房源_功能 = false;
            个人房源_学区 = false;
            个人房源_地铁 = false;
            个人房源_联系方式 = false;
            个人房源_一键转发到微信 = false;
            个人房源_接收系统房源推送 = false;

            其他_购买发放糖果 = true;
            其他_接收糖果兑换糖果 = false;
            其他_糖果兑换战旗 = false;
            其他_每日接收赠送战旗每 = false;
            其他_赠送战旗 = false;
            // 公告栏 and 接收信息推送 are set true in every profile, so after any call that matches a block
            // these two are always on.
            其他_公告栏 = true;
            其他_接收信息推送 = true;
        }
    }
}
