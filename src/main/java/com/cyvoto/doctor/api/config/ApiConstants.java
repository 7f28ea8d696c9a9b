/*
 * Holds the endpoint names and addresses the app's network layer uses, as string constants in one
 * interface. Most values are relative paths such as "user/login", written with no leading slash.
 * The rest are complete http URLs, either under the personal host's /api/ path or pointing at its
 * /static/ HTML pages. The interface has no methods and no state, so no call order matters, and
 * every value is fixed at compile time.
 */
package com.cyvoto.doctor.api.config;

/**
 * Interface fields are implicitly public, static and final, and these string literals are
 * compile-time constants. Java therefore copies them into every class that reads them, so after
 * changing a value, rebuild every user of it and not only this file.
 */
public interface ApiConstants {

    /**
     * A single segment with no slash. Like the other relative paths, it is only a suffix and means
     * nothing until it is joined to a base address.
     */
    String HOME = "home";
    // 用户登录
    String USER_LOGIN = "user/login";
    String USER_EDIT = "user/edit";
    String BUSINESS_SUPPLY_LIST = "business/supplyList";
    //注册
    String USER_REGIST = "user/regist";
    //退出登录
    String USER_LOGOUT = "user/logout";
    //获取用户信息
    String USER_GET_INFO = "user/getInfo";
    /**
     * The business/ prefix is shared with BUSINESS_PRICE_CONFIG, BUSINESS_FREE_DAYS_CONFIG and
     * BUSINESS_PERSONAL_LIST, which are spread through the file. Renaming that server route means
     * editing each of them.
     */
    String BUSINESS_STATE_CONFIG = "business/stateConfig";
    String BUSINESS_PRICE_CONFIG = "business/priceConfig";
    //    appconfig接口
    String APP_CONFIG = "app/config";
    //用户搜索
    String USER_SEARCH = "user/search";

    //添加好友
    String FRIEND_ADD = "friend/add";
    //好友申请列表
    String FRIEND_APPLY_LIST = "friend/applyList";
    //好友列表
    String FRIEND_LIST = "friend/list";
    //通讯簿
    String FRIEND_MOBILE_UPLOAD = "friend/mobileUpload";
    //通讯簿列表
    String FRIEND_MOBILE_LIST = "friend/mobileList";
    //用户信息列表
    String USER_GET_INFO_LIST = "user/getInfoList";
    /**
     * A relative path in the user/sign route; unlike the two entries that follow, it carries no
     * host.
     */
    String USER_SIGN_APPLY = "user/sign/apply";
    /**
     * A complete URL rather than a relative path. It writes out PERSONAL_API_BASE_URL plus
     * "user/sign/homePage" as one literal, so a change of the personal host must be made here as
     * well as in the base constants at the end.
     */
    String USER_SIGN_HOME_PAGE_URL = "http://personal.example/api/user/sign/homePage";
    String USER_SIGN_GET_CONTRACT_URL = "http://personal.example/api/user/sign/getContract";
    String USER_CANONICAL_CERTIFY = "user/canonicalCertify";
    /**
     * Lives under fuv/patient/, like FUV_PATIENT_INFO and FUV_PATIENT_SET_PLAN much further down.
     * Related constants are not grouped, so search by prefix before adding a new one.
     */
    String FUV_PATIENT_VIEW_PLAN = "fuv/patient/viewPlan";
    String DATA_AREA = "data/area";
    String DATA_AVAILABLE_AREA = "data/availableArea";
    String DATA_ORGANIZATION = "data/organization";
    String DATA_TITLE = "data/title";
    String DATA_TUMOUR = "data/tumour";

    /**
     * The mdt/ paths start here, but MDT_UPDATE_MEETING_TIME, MDT_INFO and MDT_ADD_ORDER further
     * down use the same prefix.
     */
    String MDT_CREATE_MDT = "mdt/createMdt";
    String MDT_GET_MDT_DETAIL = "mdt/getMdtDetail";
    String MDT_CHOOSE_ACTOR = "mdt/chooseActor";
    String MDT_RESULT = "mdt/result";
    String MDT_ADD_ACTOR = "mdt/addActor";
    String MDT_LIST_ACTOR = "mdt/listActor";
    //mdt列表
    String MDT_LIST_MDT = "mdt/listMdt";
    String MDT_GET_INVITE_INFO = "mdt/getInviteInfo";
    // 写mdt意见
    String MDT_DYNAMIC = "mdt/dynamic";
    /**
     * A full URL on the personal host, while the neighbouring fuv/group paths are relative; the
     * other _URL entries here follow the same full-address pattern.
     */
    String FUV_GROUP_DETAIL_URL = "http://personal.example/api/fuv/group/detail";
    String FUV_GROUP_LIST_PATIENT_PROJECT = "fuv/group/listPatientProject";
    String FUV_GROUP_PATIENT_LIST_URL = "http://personal.example/api/fuv/group/patientList";
    String FUV_GROUP_PATIENT_INVITE_LIST_URL = "http://personal.example/api/fuv/group/patientInviteList";
    String FUV_GROUP_PATIENT_ADD = "fuv/group/patientAdd";
    /**
     * Holds the same string as FUV_PATIENT_START, so both constants name one endpoint. Changing
     * one without the other would split them.
     */
    String FUV_GROUP_PATIENT_START = "fuv/patient/start";
    //精准随访添加参与项目
    String FUV_GROUP_ADD_PROJECT = "fuv/group/addProject";
    //精准随访参与项目列表
    String FUV_GROUP_LIST_PROJECT = "fuv/group/listProject";
    String FUV_PROJECT_STOP_TRAILING = "fuv/project/stop ";
    //精准随访项目详细
    String FUV_WORK_DETAIL = "fuv/work/detail";
    //精准随访项目详细添加建议
    String FUV_WORK_ADD_ADVICE = "fuv/work/addAdvice";
    String RESEARCH_APPLY = "research/apply";
    String RESEARCH_GET_APPLY_INFO = "research/getApplyInfo";
    String RESEARCH_PERSONAL_LIST = "research/personalList";
    String RESEARCH_APPLY_LIST = "research/applyList";
    String RESEARCH_GET_HONOR_INFO = "research/getHonorInfo";
    String BILL_LIST = "bill/list";
    String BILL_CASH_APPLY = "bill/cashApply";
    String BANK_ACCOUNT_LIST = "bankAccount/list";
    String MDT_UPDATE_MEETING_TIME = "mdt/updateMeetingTime";


    /**
     * The genetic/ prefix is also used by GENETIC_PRODUCT_DETAIL_URL and GENETIC_PRODUCT_SEND near
     * the end of the file.
     */
    String GENETIC_ORDER_LIST = "genetic/order/list";
    String GENETIC_PRODUCT_LIST = "genetic/product/list";
    //订单详情
    String GENETIC_ORDER_DETAIL = "genetic/order/detail";
    //基因产品分类
    String GENETIC_CATEGORY_LIST = "genetic/category/list";
    String PATIENT_BF_SEARCH = "patient/bfSearch";
    String FUV_PATIENT_LIST = "fuv/patientList";
    String FUV_DETAIL = "fuv/detail";
    String FUV_PATIENT_JOIN_LIST = "fuv/patient/joinList";
    String FUV_GROUP_DOCTOR_INVITE = "fuv/group/doctorInvite";
    String FUV_GROUP_DOCTOR_LIST = "fuv/group/doctorList";
    String FUV_DYNAMIC_LIST = "fuv/dynamicList";
    String FUV_PATIENT_START = "fuv/patient/start";
    //精准随访待记录列表
    String FUV_TODO_LIST = "fuv/todoList";
    //精准随访邀请参加小组
    String FUV_GROUP_GET_INVITE_INFO = "fuv/group/getInviteInfo";
    //精准随访详情改变精准随访状态
    String FUV_TODO_STATUS_MODIFY = "fuv/todoStatusModify";
    String BUSINESS_FREE_DAYS_CONFIG = "business/freeDaysConfig";

    //精准随访删除待记录
    String FUV_TODO_DELETE_BY_ID = "fuv/todoDeleteById";
    //精准随访删除中止记录
    String FUV_TODO_DELETE_ABEYANCE = "fuv/todoDeleteAbeyance";
    //扫一扫接口
    String USER_LOGIN_PC_BY_QR_CODE = "user/loginPcByQrCode";
    //科研项目列表
    String RESEARCH_LIST = "research/list";
    String RESEARCH_GET = "research/get";
    // 添加银行卡
    String BANK_ACCOUNT_ADD = "bankAccount/add";
    // 删除银行卡
    String BANK_ACCOUNT_DELETE = "bankAccount/delete";
    // 通知拨打电话
    String PHONE_CALL = "phone/call";
    // 取消拨打电话
    String PHONE_CANCEL_CALL = "phone/cancelCall";
    // 申请认证资料
    String USER_DOCTOR_CERTIFY = "user/doctorCertify";
    // 意见反馈
    String USER_SUGGEST = "user/suggest";
    // 恢复管理页面
    String PATIENT_RECOVERY_PAGE = "patient/recoveryPage";
    // 恢复管理详情数据
    String PATIENT_RECOVERY_INFO = "patient/recovery/info";

    // 修改密码
    String USER_PWD_EDIT = "user/pwdEdit";
    // 短信验证
    String SMS_VERIFY = "sms/verify";

    // 二维码扫描
    String QRCODE_SCAN = "qrcode/scan";

    // 消息列表消息通知
    String MESSAGE_LIST = "message/list";

    // 上报设备信息
    String USER_REPORT_EQUIPMENT = "user/reportEquipment";

    // 删除好友
    String FRIEND_DELETE = "friend/delete";

    //消息请求接口
    String MESSAGE_SEND = "message/send";

    String SHARE = "share";

    /**
     * The NCCN entries are full URLs on the api host ending in .json, whereas the other api-host
     * entries are relative paths.
     */
    String NCCN_DISEASE_LIST_JSON_URL = "http://api.example/api/nccn/diseaseListJson.json";
    String NCCN_CLASS_LIST_JSON_URL = "http://api.example/api//nccn/classListJson.json";
    String NCCN_SOLR_CLASS_JSON_URL = "http://api.example/api/nccn/solrClassJson.json";
    String TODO_LIST = "todo/list";
    String TRACE_LIST = "trace/list";
    String TRACE_INFO = "trace/info";
    String MEDICAL_RECORD_LIST = "medicalRecord/list";
    String MDT_INFO = "mdt/info";
    String MDT_ADD_ORDER = "mdt/addOrder";
    String DR_ADVICE_ADD = "drAdvice/add";
    String CONSULT_INFO = "consult/info";
    String CONSULT_PATIENT_INFO = "consult/patientInfo";
    String PATIENT_CASE_LIST = "patient/caseList";
    String PATIENT_EDU_USER_LIST = "patientEdu/userList";
    String PATIENT_EDU_ADD = "patientEdu/add";
    String PATIENT_EHR_DETAIL_URL = "http://personal.example/api/patient/ehr/detail";
    String BESPEAK_GET_URL = "http://personal.example/api/bespeak/get";
    String MEDICAL_RECORD_INFO = "medicalRecord/info";
    String MEDICAL_RECORD_ADD = "medicalRecord/add";
    /**
     * Equal to MEDICAL_RECORD_LIST despite the PATIENT_ prefix in its name; both resolve to
     * medicalRecord/list.
     */
    String PATIENT_MEDICAL_RECORD_LIST = "medicalRecord/list";
    String FUV_PATIENT_INVITE_LIST = "fuv/patientInviteList";
    String QUESTIONNAIRE_USER_LIST = "questionNaire/userList";
    /**
     * QUESTIONNAIRE_VIEW_URL is PERSONAL_API_BASE_URL followed by QUESTIONNAIRE_VIEW, written out
     * in full. FEEDBACK_VIEW_URL and FEEDBACK_VIEW form the same kind of pair.
     */
    String QUESTIONNAIRE_VIEW_URL = "http://personal.example/api/questionNaire/view";
    String QUESTIONNAIRE_VIEW = "questionNaire/view";
    String PATIENT_EDU_VIEW = "patientEdu/view";
    String FEEDBACK_VIEW_URL = "http://personal.example/api/feedback/view";
    String QUESTIONNAIRE_SYSTEM_LIST = "questionNaire/systemList";
    String PATIENT_EDU_SYSTEM_LIST= "patientEdu/systemList";

    String QUESTIONNAIRE_ADD = "questionNaire/add";
    String QUESTIONNAIRE_SEND = "questionNaire/send";
    String FUV_TEMPLATE_USER_LIST = "fuv/template/userList";
    String FUV_TEMPLATE_ADD = "fuv/template/add";
    String FUV_TEMPLATE_GET= "fuv/template/get";
    String FUV_TEMPLATE_SYSTEM_LIST= "fuv/template/systemList";
    String FUV_TEMPLATE_RETURN_VISIT_URL= "http://personal.example/api/fuv/template/returnVisit";
    String FUV_GROUP_ADD = "fuv/group/add";
    String FUV_GROUP_DOCTOR_INVITE_LIST = "fuv/group/doctorInviteList";
    String FUV_LIST_ALL = "fuv/listAll";
    String FUV_PATIENT_ADD = "fuv/patientAdd";
    String FUV_GROUP_EDIT = "fuv/group/edit";
    String FUV_GROUP_DOCTOR_INVITE_REPLY = "fuv/group/doctorInviteReply";
    String FUV_EDIT = "fuv/edit";
    String FUV_GROUP_LIST = "fuv/group/list";
    String FUV_GROUP_GET = "fuv/group/get";
    String FUV_PATIENT_INFO = "fuv/patient/info";
    String FUV_PATIENT_SET_PLAN = "fuv/patient/setPlan";
	String FUV_PATIENT_SCHEDULE = "fuv/patient/schedule";
    String FUV_PATIENT_STOP = "fuv/patient/stop";
    String FUV_PROJECT_STOP = "fuv/project/stop";
    String QUESTIONNAIRE_LIST = "questionNaire/list";
    String BUSINESS_PERSONAL_LIST = "business/personalList";
    String PATIENT_INDEX = "patient/index";
    String PATIENT_SEARCH = "patient/search";
    String CHAT_GROUP_LIST = "chatGroup/list";
    String CHAT_GROUP_VIEW_DETAIL = "chatGroup/view/detail";
    String CHAT_GROUP_MEMBER_LIST = "chatGroup/member/list";
    String CHAT_GROUP_EDIT = "chatGroup/edit";
    String PATIENT_SHARE = "patient/share";
    String CHAT_GROUP_ADD = "chatGroup/add";
    String FRIEND_VIEW_DETAIL = "friend/view/detail";
    String CONSULT = "consult";
    String CONSULT_GET_ACTIVITY = "consult/getActivity";
    String DATA_DISEASES = "data/diseases";
    String DATA_OPTIONS= "data/options";
    String USER_DOCTOR_CERTIFY_DETAIL = "user/doctorCertify/detail";

    String ORDER_LIST = "order/list";

    String SMS_VALIDATE="sms/validate";
    /**
     * The _V2 suffix appears only in these constant names; the path values themselves carry no
     * version segment.
     */
    String CHAT_GROUP_MEMBER_ADD_V2 = "chatGroup/member/add";
    String CHAT_GROUP_MEMBER_DELETE_V2 = "chatGroup/member/delete";
    String CHAT_GROUP_GET_BY_IDS = "chatGroup/getByIds";
    String FUV_REMIND_PATIENT = "fuv/remindPatient";
    String FEEDBACK_VIEW = "feedback/view";
    String PATIENT_INFO = "patient/info";
    String PATIENT_REPORT = "patient/report";
    /**
     * One of the few single-segment paths, like HOME, SHARE and CONSULT; it sits directly at the
     * root of whatever base it is joined to.
     */
    String GET_UPLOAD_PARAMS = "getUploadParams";
    String FUV_GET_NEW_FEEDBACK = "fuv/getNewFeedback";
    String FUV_STATISTICS_DETAIL = "fuv/statistics/detail";
    String FUV_STATISTICS = "fuv/statistics";
    //===================================标签相关===========================================
    // 返回用户所有标签信息,以及每个标签下面的病人
    String LABEL_LIST = "label/list";
    // 添加标签
    String LABEL_ADD = "label/add";
    // 获取病人标签
    String PATIENT_LABEL = "patient/label";
    // 修改病人标签
    String PATIENT_EDIT_LABEL = "patient/editLabel";
    // 标签增加病人
    String LABEL_ADD_PATIENT = "label/addPatient";
    // 标签修改名称
    String LABEL_EDIT = "label/edit";
    // 删除标签
    String LABEL_DELETE = "label/delete";
    // 标签删除病人
    String LABEL_DELETE_PATIENT = "label/deletePatient";


    //  Constants
    String IM_HOST = "im.example";
    /**
     * Ends in '/', so the relative paths above can be appended directly. PERSONAL_HOST below lacks
     * both the trailing slash and the /api segment, so it cannot stand in as a base for them.
     */
    String API_BASE_URL = "http://api.example/api/";
    String PERSONAL_HOST = "http://personal.example";
    String PERSONAL_API_BASE_URL = "http://personal.example/api/";
    /**
     * The static HTML pages live under /static/ on the personal host rather than under /api/. That
     * is why they are full URLs and are not built from PERSONAL_API_BASE_URL.
     */
    String PROTOCOL_URL = "http://personal.example/static/protocol.html";
    String CONSULT_DETAIL_URL = "http://personal.example/static/consult_detail.html";
    String MDT_DETAIL_URL = "http://personal.example/static/mdt_detail.html";
    String FUV_DETAIL_URL = "http://personal.example/static/fuv_detail.html";
    String QUESTION_URL = "http://personal.example/static/question.html";
    String DISCLAIMER_URL = "http://personal.example/static/disclaimer.html";
    String INTRODUCE_URL = "http://personal.example/static/introduce.html";
    String RESEARCH_SERVICE_URL ="http://personal.example/static/research_service.html";
    String ABOUT_PATIENT_EDU_URL="http://personal.example/static/about_patientEdu.html";
    String ABOUT_QUESTIONNAIRE_URL="http://personal.example/static/about_questionnaire.html";
    String ABOUT_AUTHENTICATION_URL="http://personal.example/static/about_authentication.html";
    String GENE_INTRODUCTION_URL="http://personal.example/static/gene_introduction.html";
    String GENE_ORGANIZATION_URL="http://personal.example/static/gene_organization.html";
    String GENETIC_PRODUCT_DETAIL_URL = "http://personal.example/api/genetic/product/detail";
    String GENETIC_PRODUCT_SEND = "genetic/product/send";
    String FUV_TODO_DELETE = "fuv/delete";


    String TODO_DELETE = "todo/delete";
}
