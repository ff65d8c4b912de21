/*
 * Holds the full web addresses of the server endpoints the app calls, as string constants grouped
 * by screen or feature under their Chinese comments. Most features pair a category address (cate
 * or filter) with a list address (index). Many features come in two variants, one under the index
 * path prefix and one under the api prefix, and the api one usually carries a 2 suffix. Several
 * constants hold identical strings, so callers using different constant names can reach the same
 * endpoint.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

/**
 * Every field is a static final String with a literal value, so each is a compile-time constant
 * that the Java compiler copies into every class that reads it. After changing a value, each
 * referencing class has to be recompiled, not only this one.
 */
public class GlobalContants {
    //首页接口
    public static final String HOME="https://culture-portal.example/api/index/index";
    //权益精选
    public static final String WONDERFUL="https://culture-portal.example/api/review/index";
    //学校培训
    public static final String SCHOOL_LIST="https://culture-portal.example/api/column/index";
    /**
     * SCHOOL_CLASSIFY, HEALTH_CLASSIFY and HOME_CLASSIFY hold the same category address, and
     * SCHOOL_LIST and HEALTH_LIST hold the same list address. They are separate constants, so
     * editing one leaves the others pointing at the old value.
     */
    public static final String SCHOOL_CLASSIFY="https://culture-portal.example/api/column/cate";
    //健康理疗
    public static final String HEALTH_LIST="https://culture-portal.example/api/column/index";
    public static final String HEALTH_CLASSIFY="https://culture-portal.example/api/column/cate";
    //艺术培训
    public static final String HOME_CLASSIFY="https://culture-portal.example/api/column/cate";
    //演出
    public static final String SHOW_LIST="https://culture-portal.example/index/column/show";
    /**
     * SHOW_LIST2, EXHIBITION_LIST2 and CAMPAGIN_LIST_URL all hold the same activity list address,
     * while SHOW_LIST and EXHIBITION_LIST each have their own column path.
     */
    public static final String SHOW_LIST2="https://culture-portal.example/index/activity/index";
    //展览
    public static final String EXHIBITION_LIST="https://culture-portal.example/index/column/exhibition";
    public static final String EXHIBITION_LIST2="https://culture-portal.example/index/activity/index";
    //体育活动
    public static final String SPORT_LIST="https://culture-portal.example/index/sports/index";
    public static final String SPORT_CLASSIFY="https://culture-portal.example/index/sports/cate";
    //场馆培训
    public static final String VANUE_LIST="https://culture-portal.example/index/train/index";
    public static final String VANUE_CLASSIFY="https://culture-portal.example/index/train/cate";
    //场馆培训
    public static final String VANUE_LIST2="https://culture-portal.example/api/train/index";
    /**
     * VANUE_LIST and VANUE_CLASSIFY use the index prefix, while these 2 variants use the api
     * prefix with the same train/index and train/cate endings.
     */
    public static final String VANUE_CLASSIFY2="https://culture-portal.example/api/train/cate";
    //学校培训
    public static final String SCHOOL_CLASSIFY2="https://culture-portal.example/index/column/school_cate_a";
    //活动筛选列表部分
    public static final String CAMPAGIN_URL="https://culture-portal.example/index/activity/cate";
    public static final String CAMPAGIN_LIST_URL="https://culture-portal.example/index/activity/index";
    //活动筛选列表部分
    public static final String CAMPAGIN_URL2="https://culture-portal.example/api/act/cate";
    /**
     * Unlike CAMPAGIN_URL and CAMPAGIN_LIST_URL, these api variants end in act/cate and act/index
     * instead of activity/cate and activity/index.
     */
    public static final String CAMPAGIN_LIST_URL2="https://culture-portal.example/api/act/index";
    //活动筛选部分
    public static final String CAMPAGIN_CLASSIFY="https://culture-portal.example/api/act/filter";
    //文化日历
    public static final String CALENDAR_TAB2="https://culture-portal.example/api/calendar/cate";
    public static final String CALENDAR_LIST2="https://culture-portal.example/api/calendar/index";
    /**
     * CALENDAR points at a date endpoint, unlike CALENDAR_TAB2 and CALENDAR_LIST2 beside it, which
     * follow the cate/index pairing.
     */
    public static final String CALENDAR="https://culture-portal.example/api/calendar/date";
    //热点栏目(首页显示的)
    public static final String HOT_COLUMN="https://culture-portal.example/index/index/column1";
    //场馆筛选列表部分
    public static final String VENUE_CLASSIFY="https://culture-portal.example/api/train/filter";
    //文化日历版块
    public static final String CALENDAR_TAB="https://culture-portal.example/index/calendar/cate";
    /**
     * CALENDAR_TAB and CALENDAR_LIST are the index-prefix counterparts of CALENDAR_TAB2 and
     * CALENDAR_LIST2 declared above.
     */
    public static final String CALENDAR_LIST="https://culture-portal.example/index/calendar/index";

    //发现方块版块
    public static final String NEARBY_TAB="https://culture-portal.example/index/nearby/cate";
    public static final String NEARBY_LIST="https://culture-portal.example/index/nearby/index";
    //发现方块版块
    public static final String NEARBY_TAB2="https://culture-portal.example/api/nearby/cate";
    /**
     * NEARBY_TAB2 and NEARBY_LIST2 mirror NEARBY_TAB and NEARBY_LIST with the api prefix in place
     * of index.
     */
    public static final String NEARBY_LIST2="https://culture-portal.example/api/nearby/index";

    //首页插屏广告接口
    public static final String ADS="https://culture-portal.example/index/ad/index";
    //验证码接口
    public static final String CODE_URL="https://culture-portal.example/index/register/getVerify";
    /**
     * CODE_URL and CODE are not variants of one address: the first is under register/getVerify
     * with the index prefix, and the second is under validate/index with the api prefix.
     */
    public static final String CODE="https://culture-portal.example/api/validate/index";
    //忘记密码获取验证码接口
    public static final String FORGET_CODE_URL="https://culture-portal.example/index/register/Verify";
    //忘记密码重设密码接口
    public static final String FORGET_RESET_URL="https://culture-portal.example/index/register/newPsd";
    //登录接口
    public static final String LOGIN_URL="https://culture-portal.example/index/login/login";
    //忘记密码验证码接口
    public static final String FORGET_VERIFY_URL="https://culture-portal.example/index/register/checkMsg";
    //注册接口
    public static final String REGISTER_URL="https://culture-portal.example/index/register/index";
    //搜索接口1
    public static final String SEARCH_URL="https://culture-portal.example/api/serach/index";
    //搜索接口2
    public static final String HOME_SEARCH_URL="https://culture-portal.example/api/serach/serach";
    //点击轮播图接口
    public static final String HOME_URL_BANNER="https://culture-portal.example/index/Index/banner";
    //点击我要点亮默认页接口
    public static final String HOME_URL_ACTIVITY="https://culture-portal.example/index/Index/activity";
    //修改头像接口
    public static final String UPLOAD_IMG_URL="https://culture-portal.example/index/user/editPortrait";
    //首页栏目(文化里面)
    public static final String HOME_URL_COLUMN="https://culture-portal.example/index/Index/column";
    //首页地图接口
    public static final String PIN_URL="https://culture-portal.example/index/map/index";
    //首页地图分类
    public static final String MAP_URL="https://culture-portal.example/index/map/cate";


    //个人资料的主页
    public static final String PERSION_INFO_URL="https://culture-portal.example/api/user/index";
    //修改昵称地址
    public static final String MODIFY_NAME_URL="https://culture-portal.example/index/user/nick_name";
    //点击提交按钮后跳转的网页
    public static final String MAP_XIANGQING="https://culture-portal.example/index/html/site";
    //意见反馈接口
    public static final String OPINION_URL="https://culture-portal.example/index/feedback/index";
    //修改密码接口
    public static final String MODIFY_PASSWORD_URL="https://culture-portal.example/index/user/resetPassword";
    //修改性别接口
    public static final String SEX_URL="https://culture-portal.example/index/user/edit";
    //我的收藏接口
    public static final String MY_COLLECTION="https://culture-portal.example/api/user/collection";
    //我的订单接口
    public static final String MY_ORDER="https://culture-portal.example/api/user/order";
    //取消订单
    public static final String CANCEL_ORDER="https://culture-portal.example/api/user/cancel_order";
    //我的评价
    public static final String MY_ACCESSMENT="https://culture-portal.example/api/user/comment";
    //取消收藏接口
    public static final String CANCEL_COLLECTION="https://culture-portal.example/api/user/cancel_collection";
    //地图活动接口
    public static final String MAP_HUODONG="https://culture-portal.example/index/html/lists";
    //体育馆预约接口
    public static final String HOME_ORDER="https://culture-portal.example/index/order/index";
    //用户协议接口
    public static final String AGREEMENT_HELP_URL="https://culture-portal.example/index/html/protocol";
    //筛选接口
    public static final String FILTER="https://culture-portal.example/api/act/filter1";
    //体育馆预约接口
    public static final String COMMIT_ORDER="https://culture-portal.example/api/park/sign";
    //体育馆预约取消
    public static final String ORDER_CANCEL="https://culture-portal.example/api/park/cancel_order";
    //体育馆预约日期选择接口
    public static final String TY_DATE="https://culture-portal.example/api/park/index";
    //体育馆预约列表
    public static final String ORDER_LIST="https://culture-portal.example/api/park/orderlist";
    //群文视频接口
    public  static final String VIDEO="https://culture-portal.example/api/video/index_v2";
    /**
     * VIDEO_CLASSIFY is the category address that goes with the VIDEO list address, which ends in
     * index_v2 rather than index.
     */
    public  static final String VIDEO_CLASSIFY="https://culture-portal.example/api/video/cate";

}
