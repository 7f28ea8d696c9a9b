/*
 * Turns each DoctorApi2 call into an HTTP request through the get and post helpers inherited from
 * BaseApi, which also supplies toJson, gson and mapType. Most methods copy their arguments into a
 * fresh string map under the server's field names. They use GET for reads and POST for changes.
 * Login, registration and password reset work differently: the password is passed through
 * Md5Digester and Md5Util, the fields are serialized to JSON, and the JSON is encrypted with
 * DesUtil and sent as a single "data" value. This class declares no fields of its own.
 */
package com.cyvoto.doctor.api.followup;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.DesUtil;
import com.cyvoto.doctor.common.util.Md5Digester;
import com.cyvoto.doctor.common.util.Md5Util;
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

import java.util.HashMap;
import java.util.Map;

public class DoctorApiImpl2 extends BaseApi implements DoctorApi2 {

    @Override
    public void login(String username, String code, String password, String loginByPwd,
                      TypedCallback<UserInfo> typedCallback) {
        // A null or empty password is left as it is, so a code-only login sends it unchanged.
        // Otherwise the platform-default bytes of the password go through
        // Md5Digester.getDigestOfString, and that result goes through Md5Util.md5, so the plain
        // text never enters the body.
        if (!TextUtils.isEmpty(password)) {
            Md5Digester md5Digester = new Md5Digester();
            password = Md5Util.md5(md5Digester.getDigestOfString(password.getBytes()));
        }
        
        // The body uses the server's names, and the username travels as "mobile".
        Map<String,Object> body = new HashMap<>();
        body.put("pwd",password);
        body.put("verifycode",code);
        body.put("mobile",username);
        body.put("type",loginByPwd);
        Map<String,String> data = new HashMap<>();
        // The whole body is serialized with toJson and encrypted as one string. Exceptions are
        // printed to the stack trace and are never handed to typedCallback.
        String desJSON = null;
        try {
            desJSON = DesUtil.encryptDES(toJson(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every space is removed from the encrypted text, and the result becomes the only form
        // field, "data".
        data.put("data",desJSON.replace(" ",""));
        post("user/login", data, typedCallback);
    }

    @Override
    public void sendCheckCode(String phone,String type, TypedCallback<GetCheckCodeResponse> callback) {
        Map<String,String> body = new HashMap<>();
        body.put("mobile",phone);
        body.put("type",type);
        post("sms/validate", body, callback);
    }

    @Override
    public void register(String phone, String code, String password, TypedCallback<UserInfo> typedCallback) {
        // These are the same digest steps as in login and resetPassword, so a given password
        // yields the same value at registration, login and reset.
        if (!TextUtils.isEmpty(password)) {
            Md5Digester md5Digester = new Md5Digester();
            password = Md5Util.md5(md5Digester.getDigestOfString(password.getBytes()));
        }
        // Unlike login there is no "type" field; the body holds only mobile, verifycode and pwd.
        Map<String,Object> body = new HashMap<>();
        body.put("mobile",phone);
        body.put("verifycode",code);
        body.put("pwd",password);
        Map<String,String> data = new HashMap<>();
        String desJSON = null;
        try {
            desJSON = DesUtil.encryptDES(toJson(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("data",desJSON.replace(" ",""));
        post("user/regist", data, typedCallback);
    }

    @Override
    public void editUser(UserInfo userInfo, TypedCallback<UserInfo> typedCallback) {
        // The UserInfo is converted to JSON and back into a map through gson and mapType. Each
        // serialized field therefore becomes a request parameter without being listed by hand.
        String json = toJson(userInfo);
        post("user/edit", (Map) gson.fromJson(json, mapType), typedCallback);
    }

    @Override
    public void getUserInfo(String searchId, TypedCallback<UserInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("searchId", searchId);
        get("user/getInfo", request, typedCallback);
    }

    @Override
    public void searchUsers(int page, String type, String keyWord, TypedCallback<UserInfoResponse> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("type", type);
        request.put("search", keyWord);
        // page becomes its decimal text, so 3 becomes "3"; keyWord is sent as "search".
        request.put("page",String.valueOf(page));
        get("user/search", request, typedCallback);
    }

    @Override
    public void getAreas(TypedCallback<AreaInfos> typedCallback) {
        get("data/area",new HashMap<String, String>(),typedCallback);
    }

    @Override
    public void getAvailableAreas(TypedCallback<AreaInfos> typedCallback) {
        get("data/availableArea",new HashMap<String, String>(),typedCallback);
    }

    @Override
    public void searchOrganizations(String areaId, String keyword, TypedCallback<AreaInfos> typedCallback) {
        Map<String,String> map = new HashMap<>();
        // Null arguments are left out of the query entirely, but an empty string is still sent as
        // an empty value.
        if(areaId != null){
            map.put("areaId",areaId);
        }
        if(keyword != null){
            map.put("name",keyword);
        }
        get("data/organization",map,typedCallback);
    }


    @Override
    public void getOrganizations(String areaId,String name,String province,String city,String longitude,String latitude,TypedCallback<AreaInfos> typedCallback) {
        Map<String,String> map = new HashMap<>();
        // areaId and name are dropped when null, but province, city, longitude and latitude are
        // always put, null included, because HashMap accepts null values. Both this method and
        // searchOrganizations query "data/organization"; this one adds the location fields.
        if(areaId != null){
            map.put("areaId",areaId);
        }
        if(name != null){
            map.put("name",name);
        }
        map.put("province",province);
        map.put("city",city);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        get("data/organization",map,typedCallback);
    }

    @Override
    public void getTitles(TypedCallback<com.cyvoto.doctor.common.download.BaseList<TitleInfos>> typedCallback) {
        get("data/title",new HashMap<String, String>(),typedCallback);
    }

    @Override
    public void getTumours(TypedCallback<com.cyvoto.doctor.common.download.BaseList<TitleInfos>> typedCallback) {
        get("data/tumour",new HashMap<String, String>(),typedCallback);
    }

    @Override
    public void getCanonicalCertifyStatus(TypedCallback<String> typedCallback) {
        // The request is a POST with no parameters, and the status string comes back through
        // typedCallback.
        post("user/canonicalCertify",new HashMap<String, String>(),typedCallback);
    }


    @Override
    public void getUserTemplateList(String pid,int page, int size, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback) {
         Map<String, String> request = new HashMap<>();
         // The pid argument is sent as "uid".
         request.put("uid", pid);
         request.put("page", "" + page);
         request.put("size", "" + size);
         get("fuv/template/userList", request, typedCallback);
     }
    
    @Override
   public void addQuestionnaireTemplate(String uid,String templateId, String questionnaireJson,TypedCallback<Object> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("uid", uid);
        request.put("templateId", templateId);
        // questionnaireJson is sent under "templateName".
        request.put("templateName", questionnaireJson);
        post("fuv/template/add", request, typedCallback);
    }

    @Override
    public void getOrderList(int page, TypedCallback<ListResponse<OrderInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page",String.valueOf(page));
        get("order/list", request, typedCallback);
    }

    @Override
    public void getBillList(int page, TypedCallback<ListResponse<BillInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page",String.valueOf(page));
        get("bill/list", request, typedCallback);
    }

    @Override
    public void addBankAccount(String accountName, String bankName,String accountNumber, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        // The server's field names differ from the parameter names: name, bank and account.
        request.put("name", accountName);
        request.put("bank", bankName);
        request.put("account",accountNumber);
        post("bankAccount/add", request, typedCallback);
    }

    @Override
    public void deleteBankAccount(String accountId, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("accountId", accountId);
        post("bankAccount/delete", request, typedCallback);
    }

    @Override
    public void getBankAccounts(TypedCallback<ListResponse<BankInfo>> typedCallback) {
        get("bankAccount/list", new HashMap<String, String>(), typedCallback);
    }

    @Override
    public void applyCashWithdrawal(String accountId, String ammount,TypedCallback<UserInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("bankAccountId", accountId);
        // ammount is forwarded untouched as "amount", with the account id under "bankAccountId".
        request.put("amount", ammount);
        post("bill/cashApply", request, typedCallback);
    }

    /**
     * This method and submitDoctorCertify post to the same "user/doctorCertify" path; this one
     * sends only the image URL and phone.
     */
    @Override
    public void submitCertifyImage( String imgUrl,String phone,TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("imgUrl", imgUrl);
        request.put("phone", phone);
        post("user/doctorCertify", request, typedCallback);
    }

    @Override
    public void submitDoctorCertify(UserInfo userInfo, String imgUrl, TypedCallback<UserInfo> typedCallback) {
        // With a UserInfo, its fields become a map the same way as in editUser; with null, an
        // empty map is used, so imgUrl is always sent. If the user's JSON already holds an
        // "imgUrl" key, the argument overwrites it.
        Map request = null;
        if (userInfo != null) {
            String userInfoJson = toJson(userInfo);
            request = (Map) gson.fromJson(userInfoJson, mapType);
        } else {
            request = new HashMap<>();
        }
        request.put("imgUrl", imgUrl);
        post("user/doctorCertify", request, typedCallback);
    }

    @Override
    public void submitSuggestion(String suggestion, String mobile, int suggestionType, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("content", suggestion);
        request.put("contact", mobile);
        // suggestionType is sent as its decimal text in "type", and mobile is sent as "contact".
        request.put("type", String.valueOf(suggestionType));
        post("user/suggest", request, typedCallback);
    }



    @Override
    public void resetPassword(String phone, String code, String password, TypedCallback<UserInfo> typedCallback) {
        // These are the same digest steps as in login and register, and the body is encrypted into
        // "data" the same way.
        if (!TextUtils.isEmpty(password)) {
            Md5Digester md5Digester = new Md5Digester();
            password = Md5Util.md5(md5Digester.getDigestOfString(password.getBytes()));
        }
        Map<String,Object> body = new HashMap<>();
        body.put("mobile",phone);
        body.put("verifycode",code);
        body.put("pwd",password);
        Map<String,String> data = new HashMap<>();
        String desJSON = null;
        try {
            desJSON = DesUtil.encryptDES(toJson(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.put("data",desJSON.replace(" ",""));
        post("user/pwdEdit", data, typedCallback);
    }

    @Override
    public void verifySmsCode(String phone, String code,int checkCodeType, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("mobile",phone);
        request.put("verifycode", code);
        // checkCodeType is sent as text. phone and code use the same "mobile" and "verifycode"
        // names as the encrypted bodies, but here they go as plain form fields.
        request.put("type",String.valueOf(checkCodeType));
        post("sms/verify", request, typedCallback);
    }

    @Override
    public void scanQrCode(String code, TypedCallback<ScanCodeInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        // The scanned code is sent by GET as the query parameter "code".
        request.put("code", code);
        get("qrcode/scan", request, typedCallback);
    }

    @Override
    public void getAppConfig(TypedCallback<AppConfigInfo> typedCallback) {

        get("app/config", new HashMap<String, String>(), typedCallback);
    }
    
    
    @Override
    public void getMessageList(int page,TypedCallback<ListResponse<NotifyMsgInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page",String.valueOf(page));
        get("message/list", request, typedCallback);
    }

    @Override
    public void reportEquipment(String token, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("token", token);
        post("user/reportEquipment", request, typedCallback);
    }

    @Override
    public void deleteFriend(String friendId, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("friendId", friendId);
        post("friend/delete", request, typedCallback);
    }

    @Override
    public void sendMessage(String mobile, int category, String content, TypedCallback typedCallback) {
        // The map is raw. mobile is sent as "patientId", and category is sent as its text, so 2
        // becomes "2".
        Map request = new HashMap<>();
        request.put("patientId",mobile);
        request.put("type",category+"");
        request.put("content",content);
        post("message/send",request,typedCallback);
    }

    @Override
    public void logout(TypedCallback typedCallback) {
        // The request is a POST with no parameters; no local state is cleared here.
        post("user/logout", new HashMap<String, String>(), typedCallback);
    }

    @Override
    public void getCertifyDetailById(int category, String pid, TypedCallback<UserInfo> typedCallback) {
        // Uses the same path as getCertifyDetail, narrowed by "type" and "bizId"; getCertifyDetail
        // sends no parameters.
        Map request = new HashMap<>();
        request.put("type",category+"");
        request.put("bizId",pid);
        get("user/doctorCertify/detail",request,typedCallback);
    }


    @Override
    public void getCertifyDetail(TypedCallback<UserInfo> typedCallback) {
        get("user/doctorCertify/detail", new HashMap<String, String>(), typedCallback);
    }

    @Override
    public void loginByQrCode(Map<String, String> params, TypedCallback callback){
        // params are forwarded as given, and this method adds nothing to them.
        post("user/loginPcByQrCode", params, callback);
    }


    @Override
    public void getQuestionnaireList(String url, int page, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        // url is used as the path, so the caller decides which list is fetched; only page is
        // added.
        request.put("page", "" + page);
        get(url, request, typedCallback);
    }

    @Override
    public void searchQuestionnaires(String url, int page, String keyword, TypedCallback<ListResponse<QuestionnaireInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page", "" + page);
        // A null or empty keyword is left out, so the request then carries only the page.
        if(!TextUtils.isEmpty(keyword))
            request.put("keyword", keyword);
        get(url, request, typedCallback);
    }

    @Override
    public void bindQuestionnaireTemplate(String url, String templatedId, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("templateId", templatedId);
        // The first argument is the request path, and only templateId goes into the body.
        post(url, request, typedCallback);
    }

    @Override
    public void applySign(String subjectId, TypedCallback typedCallback) {
        Map<String, String> request = new HashMap<>();
        // subjectId is sent under the key "url".
        request.put("url", subjectId);
        post("user/sign/apply", request, typedCallback);
    }

}
