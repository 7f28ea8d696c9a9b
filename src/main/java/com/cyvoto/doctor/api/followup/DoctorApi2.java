/*
 * Declares the asynchronous calls the doctor app makes to its backend: sign-in, registration and
 * password reset, profile and user search, area, organization, title and tumour lists,
 * questionnaire templates, orders, bills and bank accounts, certification, feedback and messages.
 * Every method returns nothing and reports its outcome through the TypedCallback passed last,
 * whose type argument names the parsed response. Methods that take a raw TypedCallback leave the
 * response type open. DoctorApiImpl2 implements each call by building one parameter map and
 * issuing one GET or POST.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.cyvoto.doctor.model.pojo.AreaInfos;
import com.cyvoto.doctor.model.pojo.BankInfo;
import com.cyvoto.doctor.model.pojo.BillInfo;
import com.cyvoto.doctor.model.pojo.GetCheckCodeResponse;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.NotifyMsgInfo;
import com.cyvoto.doctor.model.pojo.OrderInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.ScanCodeInfo;
import com.cyvoto.doctor.model.pojo.TitleInfos;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.UserInfoResponse;

import java.util.Map;

public interface DoctorApi2 {

    /**
     * The password may be null or empty for code-based sign-in; DoctorApiImpl2 forwards loginByPwd
     * unchanged as the "type" field, next to both code and password.
     */
    void login(String username, String code, String password, String loginByPwd, TypedCallback<UserInfo> typedCallback);
    
    /**
     * type is passed through as a string, while verifySmsCode takes its type as an int and
     * converts it to text itself.
     */
    void sendCheckCode(String phone,String type, TypedCallback<GetCheckCodeResponse> callback);
    
    void register(String phone, String code, String password, TypedCallback<UserInfo> typedCallback);
    
    void editUser(UserInfo userInfo, TypedCallback<UserInfo> typedCallback);

    void getUserInfo(String searchId, TypedCallback<UserInfo> typedCallback);

    void searchUsers(int page, String type, String keyWord, TypedCallback<UserInfoResponse> typedCallback);

    void getAreas(TypedCallback<AreaInfos> typedCallback);

    void getAvailableAreas(TypedCallback<AreaInfos> typedCallback);

    void searchOrganizations(String areaId, String keyword, TypedCallback<AreaInfos> typedCallback);

    void getOrganizations(String areaId, String name, String province, String city, String longitude, String latitude, TypedCallback<AreaInfos> typedCallback);

    void getTitles(TypedCallback<com.cyvoto.doctor.common.download.BaseList<TitleInfos>> typedCallback);

    void getTumours(TypedCallback<com.cyvoto.doctor.common.download.BaseList<TitleInfos>> typedCallback);

    void getCanonicalCertifyStatus(TypedCallback<String> typedCallback);

    /**
     * page and size are sent as decimal text; for example, page 2 and size 20 become "2" and "20".
     */
    void getUserTemplateList(String uid,int page, int size, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback);
    
    /**
     * DoctorApiImpl2 sends questionnaireJson under the "templateName" key.
     */
    void addQuestionnaireTemplate(String uid,String templateId, String questionnaireJson,TypedCallback<Object> typedCallback);
    
    void getOrderList(int page,TypedCallback<ListResponse<OrderInfo>> typedCallback);
    
    void getBillList(int page,TypedCallback<ListResponse<BillInfo>> typedCallback);

    /**
     * This method and several after it take a raw TypedCallback, so the caller decides how the
     * response is read.
     */
    void addBankAccount(String accountName,String bankName, String accountNumber, TypedCallback typedCallback);

    void deleteBankAccount(String accountId,TypedCallback typedCallback);

    void getBankAccounts(TypedCallback<ListResponse<BankInfo>> typedCallback);

    /**
     * The amount is a string and is passed on without parsing, so any formatting or checking has
     * to happen before the call.
     */
    void applyCashWithdrawal(String accountId,String ammount, TypedCallback<UserInfo> typedCallback);

    void submitCertifyImage( String imgUrl,String phone,TypedCallback typedCallback);
    
    void submitDoctorCertify(UserInfo userInfo,String imgUrl,TypedCallback<UserInfo> typedCallback);
    
    void submitSuggestion( String suggestion,String mobile,int suggestionType,TypedCallback typedCallback);


    void resetPassword(String phone, String code, String password, TypedCallback<UserInfo> typedCallback);

    void verifySmsCode(String phone, String code,int checkCodeType,TypedCallback typedCallback);

    void scanQrCode(String code, TypedCallback<ScanCodeInfo> typedCallback);

    void getAppConfig(TypedCallback<AppConfigInfo> typedCallback);
    
    void getMessageList(int page,TypedCallback<ListResponse<NotifyMsgInfo>> typedCallback);


    void reportEquipment(String token, TypedCallback typedCallback);


    void deleteFriend(String friendId, TypedCallback typedCallback);


    void sendMessage(String mobile, int category, String content, TypedCallback typedCallback);

    void logout(TypedCallback typedCallback);

    void getCertifyDetailById(int category, String pid, TypedCallback<UserInfo> typedCallback);

    void getCertifyDetail(TypedCallback<UserInfo> typedCallback);

    /**
     * The map is posted as it is, so the caller supplies every key.
     */
    void loginByQrCode(Map<String, String> params, TypedCallback callback);

    /**
     * url is used as the request path, which lets several questionnaire lists share one signature.
     */
    void getQuestionnaireList(String url, int page, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback);

    void searchQuestionnaires(String url, int page, String keyword, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback);

    /**
     * DoctorApiImpl2 treats the first argument as the request path rather than a field, and posts
     * only templateId.
     */
    void bindQuestionnaireTemplate(String uid, String templatedId, TypedCallback typedCallback);

    /**
     * subjectId is sent under the key "url".
     */
    void applySign(String subjectId, TypedCallback typedCallback);

}
