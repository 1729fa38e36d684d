/*
 * Holds app-wide constants as implicit public static final fields of an interface. They cover
 * server hosts and web page URLs built from them, integer codes for questions, collections,
 * follows, messages and searches, page size, storage paths and third-party login settings. Codes
 * are compared with server fields; for example, UserDoctorAskAdapter checks is_temp_reply against
 * IS_NO_REPLY. Many values repeat across groups (4 is DOCTOR_COLLECT_MOLD, DISEASE_MOLD and
 * RECHARGE), so a code has meaning only within its own group.
 */
package com.selratec.app.application;

import android.os.Environment;

/**
 * 程序系统常量
 */

public interface Constant {

    /**
     * Ends with a slash, unlike IMAGE_HOST, so endpoint paths are appended without a leading
     * slash.
     */
    String API_HOST = "http://api.app.sample-clinic.example/";

    /**
     * Has no trailing slash. HTML_HOST uses the same host followed by "/#/", and every web URL
     * below is built on HTML_HOST.
     */
    String IMAGE_HOST = "http://app.sample-clinic.example";

    String HTML_HOST = "http://app.sample-clinic.example/#/";

    /**
     * Resolved at compile time to HTML_HOST followed by "article/app_item/", which places the path
     * after the "#" fragment marker.
     */
    String WEB_URL_ARTICLE = HTML_HOST + "article/app_item/";

    String WEB_URL_VIDEO = HTML_HOST + "video/app_item/";

    String BANNER_WEB_URL_2018 = HTML_HOST + "special_subject/event2018";

    // 提问专家单项定位 - 提问-医生
    int QUESTION_DOCTOR = 1;
    // 提问专家单项定位 - 提问-快速提问
    int QUESTION_DOCTOR_QUICK = 2;
    // 提问专家单项定位 - 提问-专家
    int QUESTION_EXPERT = 3;

    // 用户身份标识
    String USER_MOLD = "USER_ASK_MOLD";
    // 首页问题咨询标识
    int HOME_INQUIRY_MOLD = 0;
    // 首页一元问诊标识
    int HOME_ONE_SALE_MOLD = 1;
    // 首页免费提问标识
    int HOME_FOR_FREE_INQUIRY_MOLD = 2;
    /**
     * The value 3 is also QUESTION_EXPERT; the two belong to different groups and must not be
     * mixed.
     */
    int COLLECT_MOLD = 3;
    // 用户已问问题中，问题是否有答案 0-无 1-有
    int IS_REPLY = 1;
    /**
     * IS_REPLY and IS_NO_REPLY match the 0/1 flag described above, and UserDoctorAskAdapter shows
     * its no-reply label on IS_NO_REPLY.
     */
    int IS_NO_REPLY = 0;

    // 提问类型 - 医生
    int ASK_DOCTOR_MOLD = 0;
    // 提问类型 - 专家
    int ASK_EXPERT_MOLD = 1;
    // 提问类型 - 回复
    int ASK_ANSWER_MOLD = 9;
    // 提问类型 - 搜索提问
    int SEARCH_MOLD = 8;

    // 用户收藏的类型 常规-医生
    int DOCTOR_COLLECT_MOLD = 4;
    // 专家回复消息
    int ME_EXPERT_REPLY = 10;

    // 用户收藏的回复类型
    int DOCTOR_COLLECT_CONTENT = 42;
    /**
     * The value 2 also appears as QUESTION_DOCTOR_QUICK, DOCTOR_TYPE and FIND_PASSWORD, so it is
     * only meaningful next to DOCTOR_COLLECT_CONTENT.
     */
    int DOCTOR_COLLECT_ANSWER = 2;

    // 搜索列表分类 - 医生
    int DOCTOR_TYPE = 2;
    // 搜索列表分类 - 专家
    int EXPERT_TYPE = 3;

    // 每页数据条数
    int PAGE_SIZE = 10;

    //1有头像无展开 ,0无头像只有文字
    int REVIEW_TAG = 1;

    // 搜索类型标记
    int IS_DOCTOR_TYPE = 0;
    int IS_EXPERT_TYPE = 0;

    // 标签
    int EXPERT_EXP = 14;
    int EXPERT_VIDEO = 15;

    // 专家入驻
    int EXPERT_REWARD1 = 5;
    int EXPERT_REWARD2 = 6;

    // 科室类型
    int DISEASE_MOLD = 4;

    String DOCTOR_LIST = "doctor_list";
    String TAB_ARRAY = "TAB_ARRAY";

    // 立即充值
    int RECHARGE = 4;

    // 是否采纳
    int IS_ADOPT = 1;
    int IS_NO_ADOPT = 0;

    // 我的文章
    int DOCTOR_ARTICLE = 16;
    int DOCTOR_VIDEO = 17;

    // 客服类型
    int KEFU_TYPE = 1;



    // 客户端常量 文件存储SDK路径
   String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/huoyoyo";
   /**
    * BASE_PATH calls Environment once, when the interface is first initialised, so APK_PATH stays
    * fixed for the process as the external storage root plus "/huoyoyo/apk".
    */
   String APK_PATH = BASE_PATH + "/apk";

   // 用户注册类型
   int REGISTER_TYPE = 1;

   // 修改用户登录账号
   int ALTER_ACCOUNT = 3;
   /** 忘记密码标识 */
   int FIND_PASSWORD = 2;

    // 微信 APP id
    String APP_ID = "YOUR_WECHAT_APP_ID";

    String APP_SINA_ID = "YOUR_SINA_APP_ID";
    String APP_TX_ID = "YOUR_TENCENT_APP_ID";
    // 用户关注类型
    int FOLLOW_TYPE = 7;
    /**
     * FOLLOW_DELETE, FOLLOW_DOCTOR and FOLLOW_EXPERT take 0, 1 and 2, while FOLLOW_TYPE is 7,
     * alongside the other type codes.
     */
    int FOLLOW_DELETE = 0;
    int FOLLOW_DOCTOR = 1;
    int FOLLOW_EXPERT = 2;

    int IS_FOLLOW_SIGN = 1;

    int FANS_DELETE = 1;

    // 消息类型
    int MESSAGE_TYPE_SYSTEM = 1;
    /**
     * Message types run from 1 to 3: system, expert and doctor, in that order.
     */
    int MESSAGE_TYPE_EXPERT = 2;
    int MESSAGE_TYPE_DOCTOR = 3;

    // 微博登录
    /** 您在申请应用时填写的网站中的回调页，与应用中调用WeiboAuth的redirectUrl参数保持一致。 */
    String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /** 应用申请的多个权限用逗号分隔，如：email,direct_messages_read,direct_messages_write */
    String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * 网络异常提示
     */
    String ERROR_NET_STRING = "网络连接异常，请检查网络连接";

}
