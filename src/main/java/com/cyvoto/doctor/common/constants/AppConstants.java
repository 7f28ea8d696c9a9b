/*
 * Application-wide constants: broadcast actions, main-screen positions and jump codes, gender
 * strings, local storage keys, and business, role, filter, follow-up, order, friend and search
 * codes. Many int and string codes reuse small values such as 1 to 4 across unrelated groups, so a
 * code means something only within its own group. TEXT_SIZE and TESTURL are the only non-final
 * fields and can change at runtime.
 */
package com.cyvoto.doctor.common.constants;

public class AppConstants {

    public static final String CHAT_AVATAR_ACTION = "com.cyvoto.doctor.receiver.chatavatar";
    public static final String XMPP_CALL_ACTION = "com.cyvoto.doctor.receiver.NotifyCallReceiver";
    // 进入主页默认的位置
    public static final int DEFAULT_POSITION_MDTINFO = 0;
    /**
     * Main-screen default positions are 0 for DEFAULT_POSITION_MDTINFO and 1 for this one.
     */
    public static final int DEFAULT_POSITION_CHAT = 1;

    public static final String MAIN_JUMP_TYPE = "MAIN_JUMP_TYPE";

    /**
     * INT_LOGOUT 100, INT_SSKEY_CODE 101, this 102 and INT_SETTING_FONT 103 are all distinct, so
     * one int field can carry any of them.
     */
    public static final int INT_JUMP_CHAT = 102;

    /**
     * 设置字体
     */
    public static final int INT_SETTING_FONT = 103;


    /**
     * 注销广播
     */
    public static final int INT_LOGOUT = 100;

    /**
     * 退出广播，但不返回到登陆界面，需要输入sskey
     */
    public static final int INT_SSKEY_CODE = 101;

    /**
     * 患者
     */
    public static final String GENDER_MAN = "MAN";
    public static final String GENDER_LADY = "LADY";
    /**
     * Gender values are the exact uppercase strings MAN, LADY and UNKNOWN, and String.equals
     * compares them case-sensitively.
     */
    public static final String GENDER_UNKNOW = "UNKNOWN";

    public static final int TEXT_SIZE_SCALE = 2;
    public static final String LOCAL_TEXT_SIZE = "LOCAL_TEXT_SIZE";

    /**
     * Not final: it starts at 2.0f, copied from TEXT_SIZE_SCALE during class initialisation, and
     * can be reassigned at runtime.
     */
    public static float TEXT_SIZE = TEXT_SIZE_SCALE;

    /**
     * Also not final; it stays null until assigned.
     */
    public static String TESTURL = null;


    /**
     * 暂存的key
     */
    public static final String LOCAL_KEY_USER = "LOCAL_KEY_USER";

    /**
     * personal信息，服务列表
     */
    public static final String LOCAL_KEY_PERSONALSERVERS = "LOCAL_KEY_PERSONALSERVERS2";

    /**
     * 专家建议
     */
    public static final String HAWK_KEY_EXPERT_ADVICES = "HAWK_KEY_EXPERT_ADVICES";

    /**
     * These storage keys store their own constant name as the value, so changing a string stops
     * data saved under the old key from being found.
     */
    public static final String LOCAL_DATA_HOME_PAGE = "LOCAL_DATA_HOME_PAGE";     //   首页信息
    public static final String LOCAL_DATA_HOME_BACKLOG_TASK = "LOCAL_DATA_HOME_BACKLOG_TASK";  //   首页代办任务
    public static final String LOCAL_UN_HANDLE_BANNER = "LOCAL_UN_HANDLE_BANNER";  //  推送广告

    public static final String PARAM_SSKEY = "PARAM_SSKEY";
    /**
     * 是否认证,认证了才可以创建mdt,随访计划
     */
    public static final int INT_AUTH_DOCTOR = 0;
    public static final String MSG_HELPER_UID = "xiaoxizhushou666";
    /**
     * Type codes 1 to 4 and status codes 0 to 5 are separate ranges that share numbers, so a type
     * and a status each need their own field.
     */
    public static final int BUSSINESS_DYNAMIC_TYPE_INQUIRY = 1;
    public static final int BUSSINESS_DYNAMIC_TYPE_CONSULATION = 2;
    public static final int BUSSINESS_DYNAMIC_TYPE_FLLOWUP = 3;
    public static final int BUSSINESS_DYNAMIC_TYPE_DIAGNORECORD = 4;
    public static final int BUSSINESS_DYNAMIC_STATUS_CREATE = 0;
    public static final int BUSSINESS_DYNAMIC_STATUS_INIT = 1;
    public static final int BUSSINESS_DYNAMIC_STATUS_PROCESSING = 2;
    public static final int BUSSINESS_DYNAMIC_STATUS_END = 3;
    /**
     * The two STATIS constants continue the same status sequence with 4 and 5.
     */
    public static final int BUSINESS_DYNAMIC_STATIS_CANCLE = 4;
    public static final int BUSINESS_DYNAMIC_STATIS_RETURN = 5;


    public static final String FILE_NAME ="cyvoto.apk";
    /**
     * 角色Maps——用户
     */
    public static final int INT_ROLE_PATIENT = 1000;
    /**
     * 角色Maps——医生
     */
    public static final int INT_ROLE_DOCTOR = 2000;


    /**
     * 角色Maps——签约医生
     */
    public static final int INT_ROLE_DOCTOR_SIGN = 1;
    /**
     * 角色Maps——mdt会诊
     */
    public static final int INT_SUBJECT = 2;

    /**
     * INT_ROLE_DOCTOR_SIGN 1, INT_SUBJECT 2 and this 3 form a small range apart from the 1000 and
     * 2000 role codes. The derived doctor roles are 2000 + 100 = 2100 and 2000 + 200 = 2200, so
     * changing INT_ROLE_DOCTOR moves both.
     */
    public static final int INT_SIGN = 3;
    /**
     * 角色Maps——建立医生
     */
    public static final int INT_ROLE_DOCTOR_ESTAB = INT_ROLE_DOCTOR + 100;
    /**
     * 角色Maps——专家医生
     */
    public static final int INT_ROLE_DOCTOR_EXPERT = INT_ROLE_DOCTOR + 200;
    /**
     * A lowercase key, unlike the uppercase storage keys above.
     */
    public static final String SYS_NOTIFY_COUNT = "sys_notify_count";

    /**
     * 问题库
     */
    public static final int TYPE_QUESTION_LIB = 0;

    /**
     * 病例库
     */
    public static final int TYPE_PATIENT_LIB = 1;


    /*
    1筛选条件标签
     */
    public static final int TYPE_FILTER_LABEL = 1;
    /*
    2筛选条件病例
     */
    public static final int TYPE_FILTER_PATHEMA = 2;

    /*
    3筛选条件排序
     */
    public static final int TYPE_FILTER_ORTER = 3;
    /*
    随访计划查看--只读
     */
    public static final int TYPE_READ_ONLY_FOLLOW_UP = 1;


    /**
     * 随访计划添加
     */
    public static final int TYPE_ADD_FOLLOW_UP_PLAN_BY_PATIENT = 2;

    /**
     * 随访计划结束(删除 或者从完整变成非完整)
     */
    public static final int TYPE_END_FOLLOW_UP_PLAN_BY_PATIENT = 3;

    /**
     * 后台智能服务添加
     */
    public static final int TYPE_ADD_FOLLOW_UP_PLAN_BY_SYSTEM = 4;


    /**
     * 随访计划查看-优质图文/优质视频-未支付
     */
    public static final int TYPE_ORDER_NO_PALY = 0;
    /**
     * 随访计划查看-优质图文/优质视频-已经支付
     */
    public static final int TYPE_ORDER_PALY = 1;
    /**
     *随访计划查看-优质图文/优质视频-申请退款
     */
    public static final int TYPE_ORDER_REFUND = 2;

    /**
     *随访计划查看-优质图文/优质视频-取消支付
     */
    public static final int TYPE_ORDER_CEACEL = 3;

    /**
     * 随访计划编辑-随访待办任务查询待办
     */
    public static final String FUV_AWAIT_TASK_STATUS_UNTREATED = "UNTREATED";

    /**
     * 随访计划编辑-随访待办任务查询已处理
     */
    public static final String FUV_AWAIT_TASK_STATUS_PROCESSED = "PROCESSED";

    /**
     * 随访计划编辑-随访待办任务搜搜搁置
     */
    public static final String FUV_AWAIT_TASK_STATUS_ABEYANCE = "ABEYANCE";


    /**
     *随访计划编辑-随访待办任务查询：待处理--提出问题
     */
    public static final String FUV_AWAIT_TASK_TYPE_WRITE_QUESTION = "WRITE_QUESTION";

    /**
     * 随访计划编辑-筛选项：待处理--设置回访时间
     */
    public static final String FUV_AWAIT_TASK_TYPE_SET_TIME = "SET_TIME";

    /**
     * 加入新的朋友方式
     * 1申请2同意3拒绝
     */
    public static final String INT_ADD_FRIEND_TYPE_APPLY = "1";
    public static final String INT_ADD_FRIEND_TYPE_CONSENT = "2";
    /**
     * Friend-request codes are the strings "1" to "3" despite the INT_ prefix, so they are
     * compared with equals, not ==.
     */
    public static final String INT_ADD_FRIEND_TYPE_REFUSE = "3";


    /**
     *搜索人的类型   1姓名 2学科 3用户ID
     */
    public static final String SEARCH_USER_TYPE_NAME = "1";
    public static final String SEARCH_USER_TYPE_MODEL = "2";
    /**
     * Search types are also the strings "1" to "3", the same values as the friend-request codes.
     */
    public static final String SEARCH_USER_TYPE_UID = "3";


    /**
     *入口type   0加好友+快速新建  1编辑组名称
     */
    public static final int INT_ENTER_TYPE_ADD_FRIEND = 0;
    /**
     * Entry types are 0 and 1.
     */
    public static final int INT_ENTER_TYPE_EDIT_GORUPNAME = 1;


}
