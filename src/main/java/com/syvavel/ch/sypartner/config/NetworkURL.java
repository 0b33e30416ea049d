/*
 * Holds every server endpoint the app calls, as string constants built by appending a path to the
 * shared base held in url. Constants ending in "=" or "?" are prefixes, and the caller appends the
 * value or query text directly after them. Constants with no query part are complete addresses.
 * Each constant is a compile-time constant expression, so Java inlines its value into the classes
 * that use it, and changing url means recompiling those classes too.
 */
package com.syvavel.ch.sypartner.config;

/**
 * Holds only static constants and no instance state, so callers read the fields through the class
 * and never create an instance.
 */
public class NetworkURL {

    /**
     * The value must end with a slash, because none of the paths appended to it start with one.
     * For example, url + "index/login.html" gives the base followed directly by index/login.html.
     */
    public static final String url ="https://api.example/sy/index.php/index/";
    /**
     * 个人账号模块
     */
    //登录接口
    public static final String LOGIN = url+"index/login.html";
    //微信登录
    public static final String WECHATLOGIN = url+"index/wechatlogin.html?openid=";
    //注册接口
    public static final String REGISTER = url+"index/register.html";
    //重置密码
    public static final String RESET = url+"index/reset.html";
    //发送验证码
    public static final String SEND = url+"index/send.html";
    //个人信息
    public static final String PERSONALINFO = url+"index/editpersonalinfo.html";
    //战队管理_管理
    public static final String 战队管理_管理 = url+"index/editGroupInfo.html";
    //密码管理
    public static final String PASSWORD = url+"index/editpassword.html";
    //获取公司
    public static final String GETCOMPANY = url+"index/getcompany.html";
    //地址管理
    //添加常用收货地址
    public static final String ADDADDRESS = url+"index/addaddressinfo.html";
    //编辑地址
    public static final String EDITADDRESSINFO = url+"index/editaddressinfo.html";
    //删除常用地址
    public static final String DELADDRESSINFO = url+"index/deladdressinfo.html";
    //获取常用地址列表
    public static final String GETADDRESS = url+"index/getaddressinfo.html?user_id=";
    //获取个人账户及个人项目的数量
    public static final String PERSONAL = url+"index/personal.html?user_id=";
    //获取个人信息
    public static final String PERSONALHOMEPAGE = url+"index/personalhomepage.html?user_id=";

    //获取战队成员列表
    public static final String GETMEMBERLIST = url+"index/getMemberList.html?page=1&each_num=10000&imid=";
    //靠谱专家
    public static final String GETEXPERTGROUPINFO = url+"index/getExpertGroupInfo.html?user_id=";

    //动态
    public static final String SMALLINFO = url+"index/getsmallinfo.html?user_id=";
    //获取动态 列表
    public static final String GETDYNAMICSLIST = url+"index/getdynamicslist.html?team_id=";
    //发布动态
    public static final String RELEASEDYNAMICS = url+"index/releasedynamic.html";
    /**
     * Works as a prefix that ends at user_id=, so the caller appends only the id. For example,
     * appending 42 gives getgrouplist.html?user_id=42. Appending a second parameter needs a
     * leading &.
     */
    public static final String GETGROUPLIST = url+"index/getgrouplist.html?user_id=";
    //获取战队信息
    public static final String GETGROUPINFO = url+"index/getgroupinfo.html?team_id=";
    //退出战队
    public static final String EXITGROUP=url+"index/exitGroup?user_id=";
    //安信通模块
    //获取房源列表
    public static final String  GETGONGLIST = url+"item/getgonglist.html?zone_id=";
    //获取客源列表
    public static final String GETCUSTOMERLIST = url+"subscribe/getcustomerlist.html";
    //获取公私盘客源信息
    public static final String GETSUBSCRIBEINFO = url+"subscribe/getsubscribeinfo.html?subscribe_id=";
    //获取签约列表
    public static final String  COOPERATIONLIST= url+"cooperation/getcooperationlist.html";
    //全息地产
    //获取自己拥有的公私盘客源信息
    public static final String GETSUBSCRIBELIST = url+"subscribe/getsubscribelist.html?user_id=";
    //获取公盘推荐房源
    public static final String GETPUSHITEMLIST = url+"subscribe/getPushItemList.html";
    //获取公盘推荐客源
    public static final String GETPUSHSUBSCRIBELIST = url+"subscribe/getsubscribelist.html";
    //创建客源（求租求购预约）
    public static final String ADDSUBSCRIBEINFO = url+"subscribe/addsubscribeinfo.html";
    //编辑客源（求租求购预预约）
    public static final String EDITSUBSCRIBEINFO = url+"subscribe/editsubscribeinfo.html";
    //无效需求理由列表
    public static final String GETREASON = url+"subscribe/getreason.html";
    //下架无效理由
    public static final String OFFSUBSCRIBE = url+"subscribe/offsubscribe.html";
    //获取推荐的客源
    public static final String GETPUSHLIST = url+"cooperation/getPushList?user_id=";
    /**
     * The Chinese identifier is legal in Java. This constant is a complete address with no query
     * part, so nothing is appended to it.
     */
    public static final String 获取项目名称 = url+"index/getitem.html";

    //职业人脉
    //获取专家列表
    public static final String  GETEXPERTLIST = url+"item/getExpertList?type=";
    //获取招聘信息列表
    public static final String  RECRUITLIST =  url+"cooperation/getrecruitlist.html";
    //获取招聘信息的详细信息
    public static final String GETRECRUITINFO = url+"cooperation/getrecruitinfo.html";
    //创建招聘信息
    public static final String ADDRECRUITINFO = url+"cooperation/addrecruitinfo.html";
    //创建用户跟进
    public static final String ADDCOOPERATION = url+"cooperation/addcooperation.html";
    /**
     * Ends in a bare "?", so the caller supplies the whole query string as name=value pairs joined
     * by &, with no leading &.
     */
    public static final String 获取其他战队列表 = url+"index/getOtherGroupList.html?";
    /**
     * Like the constant above, it ends in "?" and the caller appends the complete query string.
     */
    public static final String 战队迁移申请 = url+"index/teamChange.html?";
    /**
     * Ends in "?", so the caller appends every parameter, including the first, without a leading
     * &.
     */
    public static final String 个人账号修改公司 = url+"index/userEditCompany.html?";
    /**
     * Has no .html suffix, unlike most paths here, so the path is sent exactly as written. It also
     * ends in "?" and the caller appends the full query.
     */
    public static final String 是否可以拨打电话 = url+"index/is_tel?";
    //判断房源是否可以直接分享出去
    public static final String 是否可以分享房源 = url+"index/is_share?";

    /**
     * Prefix ending at team_id=, so only the team id is appended.
     */
    public static final String CHAT = url+"index/chat.html?team_id=";

    //====================
    //获取房屋小区详情
    public static final String GETHOUSECOMMUNITYINFO = url+"item/gethousecommunityinfo.html?item_id=";
    //获取房源详情
    public static final String GETHOUSEINFO = url+"item/gethouseinfo.html?item_id=";
    /**
     * This constant and the five below it share the item_id= prefix form and differ only in their
     * path. A caller switching between them appends the same id.
     */
    public static final String GETITEMINFO = url+"item/getiteminfo.html?item_id=";
    /**
     * Same item_id= prefix form as the constant above, so only the item id is appended.
     */
    public static final String GETITEMINFOINFO = url+"item/getiteminfoinfo.html?item_id=";
    /**
     * Prefix ending at item_id=, so the caller appends the item id.
     */
    public static final String GETITEMINFOLOCATION = url+"item/getiteminfolocation.html?item_id=";
    /**
     * Prefix ending at item_id=, so the caller appends the item id.
     */
    public static final String GETITEMINFOPRICE = url+"item/getiteminfoprice.html?item_id=";
    /**
     * Prefix ending at item_id=, so the caller appends the item id.
     */
    public static final String GETITEMINFOSCHOOL = url+"item/getiteminfoschool.html?item_id=";
    /**
     * Prefix ending at item_id=, so the caller appends the item id.
     */
    public static final String GETITEMINFOSUBWAY = url+"item/getiteminfosubway.html?item_id=";
    /**
     * Prefix ending at type=, so the caller appends the type value, followed by any further
     * parameters joined with &.
     */
    public static final String GETITEMLIST = url+"item/getitemlist.html?type=";

    //红包
    public static final String CREATERED = url+"index/createRed.html";
    /**
     * Has no .html suffix and no query part, so the address is used exactly as written.
     */
    public static final String RECEIVERED = url+"index/receiveRed";
    /**
     * Has no .html suffix and no query part, so the address is used exactly as written.
     */
    public static final String GIVEFLAG = url+"index/giveFlag";

    //==============
    //礼物
    //获取会员充值设置
    public static final String GETVIPCHARGESET = url+"candy/getvipchargeset.html";
    //获取糖果币充值设置
    public static final String GETCANDYCHARGESET = url+"candy/getcandychargeset.html";
    //获取文章列表
    public static final String GETARTICLELIST = url+"candy/getarticlelist.html";
    //创建充值(个人会员订单和糖果币订单)
    public static final String CREATECANDYORDER = url+"candy/createcandyorder.html";
    //获取自己的订单列表
    public static final String GETCANDYORDERS= url+"candy/getcandyorders.html?user_id=";
    /**
     * Prefix ending at user_id=, so the caller appends the user id.
     */
    public static final String GETCANDYGOODSLIST = url+"candy/getcandygoodslist.html?user_id=";
    /**
     * Prefix ending at goods_id=, so the caller appends the goods id rather than a user id.
     */
    public static final String GETCANDYGOODSINFO = url+"candy/getcandygoodsinfo.html?goods_id=";
    /**
     * Points under the candy path rather than index, so it is a different endpoint from GETADDRESS
     * even though both end at user_id=.
     */
    public static final String CANDYGETADDRESS= url+"candy/getaddress.html?user_id=";

    /**
     * ============================= 预约社保模块 =================================
     */
    // 预约列表
    public static final String GETAPPOINTMENTLIST = url + "appointment/getappointmentlist.html?user_id=";
    // 预约详情
    public static final String GETAPPOINTMENTINFO = url + "appointment/getappointmentinfo.html?appointment_id=";
    // 检查预约
    public static final String CHECKAPPOINTMENT = url + "appointment/checkAppointment.html?appointment_id=";
    // 添加预约
    public static final String ADDAPPOINTMENTINFO = url + "appointment/addappointmentinfo.html";
    // 社保列表
    public static final String GETCHECKLIST = url + "appointment/getchecklist.html?user_id=";

    // -------------- 支付 ------------------ //
    public static final String RECHARGE = url + "pay/recharge?user_id=";





}
