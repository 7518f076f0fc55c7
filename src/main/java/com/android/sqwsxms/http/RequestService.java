/*
 * Declares the app's whole HTTP API as one Retrofit interface, where each method is one POST
 * request and Retrofit builds the implementation at runtime. Every path is an absolute URL on the
 * same host and port, so the Retrofit instance's base URL is not used, and moving servers means
 * editing every annotation. Four methods send multipart bodies with query parameters; all others
 * send form-encoded fields named in @Field or supplied as @FieldMap entries. All but two return an
 * RxJava Observable of BaseResultBean; sendRequestDuty yields the raw ResponseBody and
 * toHealthHome a String. The interface holds no state and imposes no call order; callers subscribe
 * to the returned Observable to run the request.
 */
package com.android.sqwsxms.http;

import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Diseasestate;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.CardType;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfo;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserPatientAndRelationModel;
import com.android.sqwsxms.mvp.model.Mlzh.ActivationCode;
import com.android.sqwsxms.mvp.model.Mlzh.MembershipCard;
import com.android.sqwsxms.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqwsxms.mvp.model.MonitorBean.DrugTypeBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBua;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecGlu;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSteps;
import com.android.sqwsxms.mvp.model.MonitorBean.VRecMonitorData;
import com.android.sqwsxms.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqwsxms.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqwsxms.mvp.model.Payment.PaymentOrderModel;
import com.android.sqwsxms.mvp.model.ReturnPatientInfo;
import com.android.sqwsxms.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqwsxms.mvp.model.SystemMessage.Message;
import com.android.sqwsxms.mvp.model.SystemMessage.MessageListModel;
import com.android.sqwsxms.mvp.model.UserBean;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqwsxms.mvp.model.WebcrawlerArticle;
import com.android.sqwsxms.update.version_update.entity.VersionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface RequestService {

    /**
     * 检查更新
     *
     * @param fapp    应用类型
     * @param forgAbb 机构名称
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getLastAppVersion")
    Observable<BaseResultBean<VersionInfo>> doGetLastAppVersion(@Field("fapp") String fapp, @Field("forgName") String forgAbb);

    //-------------用户基本模块----------------
    /**
     * 通过账号，查询会员的基本信息详情
     *
     * @param userFid 用户账号
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getUserModelByFaccount")
    Observable<BaseResultBean<UserModel>> doGetUserModelByFaccount(@Field("faccount") String userFid);

    /**
     * 通过fid，查询用户（patient）的所有好友
     *
     * @param fid 用户id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getMyFriends")
    Observable<BaseResultBean<List<ReturnPatientInfo>>> doGetMyFriends(@Field("fid") String fid);

    /**
     * 通过fid，查询用户（patient）所有的家人
     *
     * @param fid 用户id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getMyFamilys")
    Observable<BaseResultBean<List<ReturnPatientInfo>>> doGetMyFamilys(@Field("fid") String fid);

    /**
     * 通过fid，查询是否设置过密码和个人信息
     *
     * @param fid 用户id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/hasPassAndPersonInfo")
    Observable<BaseResultBean<Map<String, String>>> doHasPassAndPersonInfo(@Field("fid") String fid);

    //-------------健康档案模块----------------

    /**
     * 查询用户的体征信息--BMI
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getBase")
    Observable<BaseResultBean<List<UserRecBpIndex>>> doGetBase(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start);

    /**
     * 查询用户的体征信息--血脂
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     * @param finType  录入类型
     * @param fisDel   删除标记
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getBloodFat")
    Observable<BaseResultBean<List<UserRecBfat>>> doGetBloodFat(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start, @Field("finType") String finType, @Field("fisDel") String fisDel);

    /**
     * 查询用户的体征信息--尿酸
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     * @param finType  录入类型
     * @param fisDel   删除标记
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getBua")
    Observable<BaseResultBean<List<UserRecBua>>> doGetBua(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start, @Field("finType") String finType, @Field("fisDel") String fisDel);

    /**
     * 查询用户最近的监测数据
     *
     * @param faccount 用户账号
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getPatientRecentData")
    Observable<BaseResultBean<ArrayList<Map<String, String>>>> doGetPatientRecentData(@Field("faccount") String faccount);

    /**
     * 查询用户的血氧数据
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getSpos")
    Observable<BaseResultBean<List<UserRecSpo2>>> doGetSpos(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start);

    /**
     * 查询用户的血氧分组数据
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getSpoGroup")
    Observable<BaseResultBean<List<UserRecSpo2Group>>> doGetSpoGroup(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start, @Field("dataType") String dataType, @Field("isChart") String isChart, @Field("fbatch") String fbatch);

    /**
     * 查询用户的血氧数据分析
     *
     * @param fbatch 数据批次
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getSpoAnalyze")
    Observable<BaseResultBean<ArrayList<Map<String, String>>>> doGetSpoGroupAnalyze(@Field("fbatch") String fbatch);

    /**
     * 查询用户的计步数据
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getPatientStep")
    Observable<BaseResultBean<List<UserRecSteps>>> doGetPatientStep(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start);

    /**
     * 查询用户的血压信息列表
     *
     * @param faccount 用户账号
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     * @param finType  录入类型
     * @param fisDel   删除标记
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getPatientBp")
    Observable<BaseResultBean<List<UserRecBp>>> doLoadMonitorBp(@Field("faccount") String faccount, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start, @Field("finType") String finType, @Field("fisDel") String fisDel);

    /**
     * 查询用户的血糖信息列表
     *
     * @param faccount 用户账号
     * @param ftype    血糖类型
     * @param startv   开始时间
     * @param endv     截止时间
     * @param limit    返回数量
     * @param start    起始条数
     * @param finType  录入类型
     * @param fisDel   删除标记
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getPatientGlu")
    Observable<BaseResultBean<List<UserRecGlu>>> doLoadMonitorGlu(@Field("faccount") String faccount, @Field("ftype") String ftype, @Field("startv") String startv, @Field("endv") String endv, @Field("limit") int limit, @Field("start") int start, @Field("finType") String finType, @Field("fisDel") String fisDel);

    /**
     * 查询用户的预警数据列表
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/getPatientWarningList")
    Observable<BaseResultBean<List<WarningDataResult>>> doGetPatientWarningList(@Field("fid") String fid, @Field("faccount") String faccount, @Field("userType") String userType, @Field("warnType") String warnType, @Field("limit") int limit, @Field("start") int start);

    //------------监测数据相关模块--------------

    /**
     * 查询用户的药品列表
     *
     * @param faccount 用户账号
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/getDrugComboList")
    Observable<BaseResultBean<List<DrugTypeBean>>> doGetDrugComboList(@Field("faccount") String faccount);

    /**
     * 查询医院服务地址
     *
     * @param orgId 机构Id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/hospital/getHosServUrl")
    Observable<BaseResultBean<List<Map<String, String>>>> doGetHosServUrl(@Field("orgId") String orgId);

    //-------------文章模块----------------
    /**
     * 查询文章，条件为类型和开始、显示的条数
     *
     * @param ftypeName 文章类型
     * @param start     整数 start
     * @param limit     整数 limit
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getArticleByType")
    Observable<BaseResultBean<List<WebcrawlerArticle>>> doGetArticleByType(@Field("ftypeName") String ftypeName, @Field("start") int start, @Field("limit") int limit);

    //-------------上传文件模块----------------

    /**
     * 上传照片至服务器
     *
     * @param input 查询参数
     * @param photo RequestBody格式的文件流
     */
    @Multipart
    @POST("http://www.health-server.example:8804/user/uploadPhoto")
    Observable<BaseResultBean> doUploadPhoto(@QueryMap Map<String, String> input, @Part("photo\";filename=\"test.png") RequestBody photo);

    /**
     * 是否有上次完善个人信息评估记录
     *
     * @param faccount 用户账号
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getCompletionBfat")
    Observable<BaseResultBean<String>> doGetCompletionBfat(@Field("faccount") String faccount);

    /**
     * Same form as doGetCompletionBfat above, with the account as its only field and a String
     * payload inside BaseResultBean. Only the endpoint path differs. The Bfat, Bp, Bua, Glu and
     * Steps variants all share this shape, so a caller can pick one by measurement kind without
     * changing how it handles the result. If faccount is null, Retrofit leaves that field out of
     * the form body instead of sending an empty value, and the server receives no account at all.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getCompletionBp")
    Observable<BaseResultBean<String>> doGetCompletionBp(@Field("faccount") String faccount);

    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getCompletionBua")
    Observable<BaseResultBean<String>> doGetCompletionBua(@Field("faccount") String faccount);

    /**
     * Glucose member of the completion group. It posts only the account and returns a String in
     * BaseResultBean, like its siblings. The doLoadMonitorGlu query above also takes a ftype
     * glucose type, but this call sends none. Any distinction between glucose kinds for this
     * result therefore cannot come from the request.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getCompletionGlu")
    Observable<BaseResultBean<String>> doGetCompletionGlu(@Field("faccount") String faccount);

    /**
     * Steps member of the completion group, with the same single-field form as the others.
     * doGetStandardSteps below is the only one of the getStandard calls that also takes just the
     * account. The steps pair therefore never carries a date range, while the other getStandard
     * calls send one.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getCompletionSteps")
    Observable<BaseResultBean<String>> doGetCompletionSteps(@Field("faccount") String faccount);

    /**
     * First of the getStandard calls. Besides the account, it sends a start and end date as the
     * form keys sdate and edate. Both are plain Strings that Retrofit form-encodes as given, so
     * the caller chooses the date format and must match what the server parses. A null date is
     * dropped from the body rather than sent empty. The reply is a String in BaseResultBean, like
     * the completion calls.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardBfat")
    Observable<BaseResultBean<String>> doGetStandardBfat(@Field("faccount") String faccount, @Field("sdate") String sdate, @Field("edate") String edate);

    /**
     * Blood-pressure variant of getStandard, identical in fields and reply to the Bfat one above;
     * only the path differs. The monitoring-list queries such as doLoadMonitorBp name their range
     * startv and endv. This family uses sdate and edate, so the two groups' date keys are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardBp")
    Observable<BaseResultBean<String>> doGetStandardBp(@Field("faccount") String faccount, @Field("sdate") String sdate, @Field("edate") String edate);

    /**
     * The Java parameter for the start date has a different name here, but its annotation key is
     * still sdate. The server therefore receives exactly the same field names as in the Bp and Glu
     * variants. Callers pass the start date in the second position just as for the others.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardBua")
    Observable<BaseResultBean<String>> doGetStandardBua(@Field("faccount") String faccount, @Field("sdate") String stardate, @Field("edate") String edate);

    /**
     * Glucose variant of getStandard, with account, sdate and edate as form fields and a String
     * result. Unlike doLoadMonitorGlu, it carries no glucose-type field, so a single call covers
     * whatever the server aggregates for the account over the range.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardGlu")
    Observable<BaseResultBean<String>> doGetStandardGlu(@Field("faccount") String faccount, @Field("sdate") String sdate, @Field("edate") String edate);

    /**
     * Blood-oxygen variant of getStandard. As in the Bua one, the Java name of the start-date
     * parameter differs while the wire key stays sdate. The oxygen list queries doGetSpos and
     * doGetSpoGroup use startv and endv with paging instead, so converting a caller between those
     * and this call means renaming the date fields.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardSpo")
    Observable<BaseResultBean<String>> doGetStandardSpo(@Field("faccount") String faccount, @Field("sdate") String stardate, @Field("edate") String edate);

    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getStandardSteps")
    Observable<BaseResultBean<String>> doGetStandardSteps(@Field("faccount") String faccount);

    /**
     * Posts the account to a separate healthTask path. The payload is a list of string-to-string
     * maps rather than a model class, so each row's keys come straight from the server's JSON.
     * Callers read values by key and must handle missing keys themselves, because no type checks
     * them. An empty list is a valid reply and is distinct from a failed call, which surfaces as
     * an error on the Observable.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/healthTask/getTodayTask")
    Observable<BaseResultBean<List<Map<String, String>>>> doGetTodayTask(@Field("faccount") String faccount);

    /**
     * 查询用户的病情状态
     *
     * @param page_number 用户id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getDiseasestate")
    Observable<BaseResultBean<List<Diseasestate>>> doGetDiseasestate(@Field("userId") String page_number);

    /**
     * 获取手机验证码
     *
     * @param fphone  String 手机号码
     * @param orgCode String 机构编码
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/sendVerifyCode")
    Observable<BaseResultBean> doSendVerifyCode(@Field("fphone") String fphone, @Field("orgCode") String orgCode);

    //-------------个人信息模块----------------

    /**
     * 修改密码前校验验证码
     *
     * @param fphone String 手机号码
     * @param code   String 验证码
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/preModifyPassword")
    Observable<BaseResultBean<String>> doPreModifyPassword(@Field("fphone") String fphone, @Field("code") String code);

    /**
     * 修改密码
     *
     * @param loginOrChange 手机号码
     * @param jsonBody      新密码
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/modifyPassword")
    Observable<BaseResultBean> doModifyPassword(@Field("fphone") String loginOrChange, @Field("fpass") String jsonBody);

    //-------------身份信息模块----------------

    /**
     * 用户登陆 - 需要提交三个数值
     *
     * @param faccount  String 账号
     * @param fpass     String 密码
     * @param fuserType String 用户类型
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/login")
    Observable<BaseResultBean<UserBean>> doLogin(@Field("faccount") String faccount, @Field("fpass") String fpass, @Field("fuserType") String fuserType);

    /**
     * 保存个人资料
     *
     * @param patientInfo 个人资料参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/savePersonalInfo")
    Observable<BaseResultBean> doSavePersonalInfo(@FieldMap Map<String, Object> patientInfo);

    /**
     * 保存家人信息
     *
     * @param patientInfo 家人资料参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/saveFamilyPatient")
    Observable<BaseResultBean> doSaveFamilyPatient(@FieldMap Map<String, Object> patientInfo);

    /**
     * 保存个人血压评估信息
     *
     * @param bpevaluate 评估参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/insertBpAssess")
    Observable<BaseResultBean> doInsertBpAssess(@FieldMap Map<String, Object> bpevaluate);

    /**
     * 保存个人血糖评估信息
     *
     * @param gluevaluate 评估参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/patientHealth/insertGluAssess")
    Observable<BaseResultBean> doInsertGluAssess(@FieldMap Map<String, Object> gluevaluate);

    //-------------消息中心模块----------------

    /**
     * 通过userid，查询回答的条数
     *
     * @param userId 用户id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/mlzh/countAnswersByUserid")
    Observable<BaseResultBean<Integer>> countAnswersByUserid(@Field("userid") String userId);

    /**
     * 将消息标记为已读
     *
     * @param fuserMessageId 消息id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/updateMessageStateRead")
    Observable<BaseResultBean> doUpdateMessageStateRead(@Field("fid") int fuserMessageId);

    //-------------关注模块----------------

    /**
     * 获得可提供服务的医生列表
     *
     * @param whereParams 查询参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getConsultDoctorList")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getConsultDoctors(@FieldMap Map<String, Object> whereParams);

    /**
     * 通过卡号获得医生列表
     *
     * @param whereParams 查询参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/selectDoctorsByCardNo")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getDoctorsByCardNo(@FieldMap Map<String, Object> whereParams);

    /**
     * 获得普通客户所有的医生
     *
     * @param fid 用户Id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getMyDoctors")
    Observable<BaseResultBean<List<ReturnDoctorInfo>>> getMyDoctors(@Field("fid") String fid);

    /**
     * 获得医生详情
     *
     * @param doctorId  医生Id
     * @param patientId 患者Id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getDoctorInfoByPrimaryKey")
    Observable<BaseResultBean<ReturnDoctorInfoDetailModel>> getDoctorInfoByPrimaryKey(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 获得医生与患者的关系信息
     *
     * @param doctorId  医生Id
     * @param patientId 患者Id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getDoctorRelationInfo")
    Observable<BaseResultBean<UserPatientAndRelationModel>> doGetDoctorRelationInfo(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * 获得医生的评论列表
     *
     * @param doctorId 医生Id
     * @param start    起始条数
     * @param pageSize 每页条数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getCommentsByDoctorId")
    Observable<BaseResultBean<List<UserCommentResultModel>>> getCommentsByDoctorId(@Field("doctorId") String doctorId, @Field("start") int start, @Field("pageSize") int pageSize);

    /**
     * 申请关注医生
     *
     * @param patientId String 患者ID
     * @param doctorId  String 医生ID
     * @param state     String 状态
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/requestAttention")
    Observable<BaseResultBean> requestAttention(@Field("patientId") String patientId, @Field("doctorId") String doctorId, @Field("state") String state);

    /**
     * Posts only the user id and returns a list of Message models. getMessagesByTypeCode below
     * fetches one message type page by page. Together they let a message centre show a latest-item
     * summary from this call and then page through a chosen type, although the interface itself
     * does not enforce that pairing.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getThreeTypeLastMessage")
    Observable<BaseResultBean<List<Message>>> getThreeTypeLastMessage(@Field("userId") String userId);

    /**
     * Pages a user's messages of one type. The Java parameter sysFLId is sent under the form key
     * messageType. start and pageSize are primitive ints, so they are always present in the body
     * and cannot be omitted. For example, start 20 with pageSize 10 asks the server for the third
     * page of ten, assuming start counts rows rather than pages, as the other start and limit
     * pairs here are documented.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getByTypeCode")
    Observable<BaseResultBean<List<MessageListModel>>> getMessagesByTypeCode(@Field("userId") String userId, @Field("messageType") String sysFLId, @Field("start") int start, @Field("pageSize") int pageSize);

    // 申请记录列表
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getApplyRecordBySenderId")
    Observable<BaseResultBean<List<ApplyRecordModel>>> doGetApplyRecordBySenderId(@Field("fsenderID") String fsendId, @Field("fapplyType") String type, @Field("start") int start, @Field("pageSize") int pageSize);

    /**
     * Receiver-side counterpart of doGetApplyRecordBySenderId, taking the same type and paging
     * fields. Its id key is freceiverID instead of fsenderID, and its path sits under userDoctor
     * while the sender version uses user. Keeping those two strings exact is what routes each
     * query, since the method names alone do not change the request.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userDoctor/getApplyRecordByReceiverId")
    Observable<BaseResultBean<List<ApplyRecordModel>>> doGetApplyRecordByReceiverId(@Field("freceiverID") String freceiverID, @Field("fapplyType") String type, @Field("start") int start, @Field("pageSize") int pageSize);

    // 回答好友请求
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/replyFriendRequest")
    Observable<BaseResultBean> doReplyFriendRequest(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("agree") String agree, @Field("appid") String appid, @Field("mchid") String mchid);

    /**
     * 回答家人请求
     *
     * @param senderId   申请人Id
     * @param receiverId 被申请人id
     * @param agree      是否同意
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/replyFamilyRequest")
    Observable<BaseResultBean> doReplyFamilyRequest(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("agree") String agree, @Field("appid") String appid, @Field("mchid") String mchid);

    /**
     * 通过经纬度获取天气信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getWeatherHex")
    Observable<BaseResultBean<String>> doGetWeatherHex(@Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * 申请关注好友
     *
     * @param senderId   String 申请人ID
     * @param receiverId String 被申请人ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/requestFriend")
    Observable<BaseResultBean> doRequestFriend(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("state") String state);

    /**
     * 申请关注家人
     *
     * @param senderId   String 申请人ID
     * @param receiverId String 被申请人ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/requestFamily")
    Observable<BaseResultBean> doRequestFamily(@Field("senderId") String senderId, @Field("receiverId") String receiverId, @Field("state") String state);

    /**
     * 请求咨询
     *
     * @param patientId     String 申请人ID
     * @param doctorId      String 被申请人ID
     * @param spbill_create String IP地址
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/requestConsult")
    Observable<BaseResultBean<WeChatRequestBean>> sendRequestConsult(@Field("patientId") String patientId, @Field("doctorId") String doctorId, @Field("payType") String payType, @Field("totalFee") String totalFee, @Field("appid") String appid, @Field("mchid") String mchid, @Field("body") String body, @Field("spbillCreateIP") String spbill_create, @Field("message") String message);

    /**
     * 请求签约服务
     *
     * @param patientId     String 申请人ID
     * @param doctorId      String 被申请人ID
     * @param spbill_create String IP地址
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/requestSign")
    Observable<BaseResultBean<WeChatRequestBean>> sendRequestSign(@Field("patientId") String patientId, @Field("doctorId") String doctorId, @Field("payType") String payType, @Field("cardNo") String cardNo, @Field("totalFee") String totalFee, @Field("appid") String appid, @Field("mchid") String mchid, @Field("body") String body, @Field("spbillCreateIP") String spbill_create, @Field("message") String message, @Field("cardTypeId") int cardTypeFid);

    /**
     * 请求值班医生
     *
     * @param patientId String 申请人ID
     * @param doctorId  String 被申请人ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/requestDuty")
    Observable<ResponseBody> sendRequestDuty(@Field("patientId") String patientId, @Field("doctorId") String doctorId);

    /**
     * 查询支付历史
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getPaymentHistoryByUserId")
    Observable<BaseResultBean<List<PaymentHistoryModel>>> doGetPaymentHistoryByUserId(@Field("userId") String userId, @Field("start") int start, @Field("limit") int limit);

    /**
     * 查询支付订单记录
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/userPatient/getPaymentOrderRecords")
    Observable<BaseResultBean<List<PaymentOrderModel>>> doGetPaymentOrderRecords(@Field("fpatientID") String fpatientID, @Field("start") int start, @Field("limit") int limit);

    /**
     * 发送视频通话记录至服务器
     *
     * @param fsendId String 发送人ID
     * @param toId    String 接收人ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/sendCallVideoRecord")
    Observable<BaseResultBean> doSendCallVideoRecord(@Field("fsendUserid") String fsendId, @Field("freceiverUserid") String toId, @Field("ftype") String ftype, @Field("fworkTime") String fworkTime, @Field("fisDuty") String fisDuty);

    /**
     * 发送文字咨询记录至服务器
     *
     * @param fsendId  String 发送人ID
     * @param toId     String 接收人ID
     * @param fcontent String 内容
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/sendCallWordRecord")
    Observable<BaseResultBean> doSendCallWordRecord(@Field("fsendUserid") String fsendId, @Field("freceiverUserid") String toId, @Field("fcontent") String fcontent, @Field("fisDuty") String fisDuty);

    /**
     * 获取绑定设备列表
     *
     * @param items 查询参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/equipment/getEquipmentList")
    Observable<BaseResultBean<List<UserEquipmentBind>>> getEquipmentList(@FieldMap Map<String, Object> items);

    /**
     * 解除已绑定的设备
     *
     * @param fid String 绑定记录ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/equipment/unbindEquipment")
    Observable<BaseResultBean> unbindEquipment(@Field("fid") String fid);

    /**
     * 绑定设备
     *
     * @param whereParams 查询参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/equipment/bindEquipment")
    Observable<BaseResultBean<String>> bindEquipment(@FieldMap Map<String, Object> whereParams);

    /**
     * 注册激活码验证
     *
     * @param userId String 操作者ID
     * @param code   String 激活码
     * @param org    String 域编码
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/mlzh/registerVerifyActivationCode")
    Observable<BaseResultBean> registerVerifyActivationCode(@Field("userId") String userId, @Field("code") String code, @Field("org") String org);

    /**
     * 获取激活码信息
     *
     * @param userId String 操作者ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/mlzh/searchActivationCode")
    Observable<BaseResultBean<ActivationCode>> searchActivationCode(@Field("userId") String userId);

    /**
     * 获取会员卡信息
     *
     * @param userId String 操作者ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/mlzh/getCardInfo")
    Observable<BaseResultBean<List<MembershipCard>>> doGetCardInfo(@Field("userid") String userId);

    /**
     * 查询会员基本资料
     *
     * @param faccount String 用户账号
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/mlzh/searchMember")
    Observable<BaseResultBean<Map<String, String>>> doSearchMember(@Field("faccount") String faccount);

    /**
     * 获取所有签约服务卡类型
     *
     * @param orgId String 机构Id
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/getAllCardType")
    Observable<BaseResultBean<List<CardType>>> doGetAllSignServiceComboCard(@Field("orgId") String orgId);

    /**
     * Posts the account to the monitorData getCheckType endpoint. The reply is parsed into the
     * same DrugTypeBean list type as doGetDrugComboList, so both responses must fit that model's
     * fields. Any field the model lacks is dropped by the converter when it builds the objects.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/getCheckType")
    Observable<BaseResultBean<List<DrugTypeBean>>> doGetCheckType(@Field("faccount") String faccount);

    /**
     * 获取监测记录
     *
     * @param userFid String 用户ID
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/getMonitorRecord")
    Observable<BaseResultBean<List<VRecMonitorData>>> doGetMonitorRecord(@Field("userFid") String userFid, @Field("limit") int limit, @Field("start") int start, @Field("item") String item, @Field("startv") String startv, @Field("endv") String endv);

    /**
     * 获取饮食、用药、检查记录
     *
     * @param fid   String 记录ID
     * @param ftype String 记录类型
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/getDietDrugCheck")
    Observable<BaseResultBean<List<DietDrugCheckRecord>>> doGetDietDrugCheck(@Field("fid") String fid, @Field("ftype") String ftype);

    /**
     * 上传设备监测数据
     *
     * @param params Map<String, Object> 上传参数
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/upEquData")
    Observable<BaseResultBean> doUpLoadEquData(@FieldMap Map<String, Object> params);

    /**
     * 上传蓝牙设备数据
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/uploadBluetoothEquData  ")
    Observable<BaseResultBean> doUploadBluetoothEquData(@Field("userid") String userid, @Field("sbbm") String sbbm, @Field("data") String data, @Field("agentId") String agentId);

    /**
     * 上传检查记录
     */
    @Multipart
    @POST("http://www.health-server.example:8804/monitorData/upCheckRecord")
    Observable<BaseResultBean> doUpCheckRecord(@QueryMap Map<String, String> input, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * 上传饮食记录
     */
    @Multipart
    @POST("http://www.health-server.example:8804/monitorData/upDietRecord")
    Observable<BaseResultBean> doUpDietRecord(@QueryMap Map<String, String> input, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * 上传用药记录
     */
    @Multipart
    @POST("http://www.health-server.example:8804/monitorData/upDrugRecord")
    Observable<BaseResultBean> doUpLoadDrugRecord(@QueryMap Map<String, String> input, @PartMap Map<String, RequestBody> requestBodyMap);

    /**
     * Sends an arbitrary set of form fields from the map to the monitorData upZszjData endpoint,
     * in the same style as doUpLoadEquData. Each key becomes a form name and each value is
     * converted to its string form. The caller fully controls which fields are sent, and nothing
     * here checks names or required entries. Retrofit rejects a null map, key or value before
     * sending, so callers must drop empty entries first rather than leaving them as null.
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/monitorData/upZszjData")
    Observable<BaseResultBean> doUpZszjData(@FieldMap Map<String, Object> params);

    /**
     * 逻辑删除数据
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/user/logicDeleteDataById")
    Observable<BaseResultBean> logicDeleteDataById(@Field("userid") String userid, @Field("dataid") String dataid, @Field("datatype") String datatype);

    /**
     * 请求健康首页数据
     */
    @FormUrlEncoded
    @POST("http://www.health-server.example:8804/myHealth/toHealthHome")
    Observable<String> toHealthHome(@FieldMap Map<String, Object> params);
}
