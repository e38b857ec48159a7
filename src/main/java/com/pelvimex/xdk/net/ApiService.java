/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface covering projects,
 * customer contacts, house orders, schedules, SMS, account login and registration, feedback, image
 * upload and file download. Retrofit turns each annotated method into one request, resolved
 * against the base URL of the Retrofit instance that creates the service. Most methods return
 * RxJava Observables of BaseObjectModel, BaseObjectListModel or BasePageDataListModel, whose
 * api_data carries the decoded payload. Methods marked with a bare @GET, @POST or @DELETE take
 * their whole path as an @Url argument, which callers build from the string constants at the end
 * of the interface plus an id.
 */
package com.pelvimex.xdk.net;

import com.pelvimex.xdk.bean.BuildingNumBean;
import com.pelvimex.xdk.bean.CustomerInfoBean;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.bean.DealHistoryBean;
import com.pelvimex.xdk.bean.HouseInfoBean;
import com.pelvimex.xdk.bean.HouseOrder;
import com.pelvimex.xdk.bean.HouseStatusBean;
import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.bean.MonthTypeBean;
import com.pelvimex.xdk.bean.PhoneBookBean;
import com.pelvimex.xdk.bean.ProjectDetailBean;
import com.pelvimex.xdk.bean.ProjectDetailNewBean;
import com.pelvimex.xdk.bean.ProjectListDataBean;
import com.pelvimex.xdk.bean.SmsMouldBean;
import com.pelvimex.xdk.bean.TaskBean;
import com.pelvimex.xdk.bean.VersionBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Holds no state beyond its constants; instances come from Retrofit's create, and the Observable
 * return types need an RxJava call adapter registered on the Retrofit builder, under which a
 * request is sent only when its Observable is subscribed, so an unsubscribed call does nothing.
 */
public interface ApiService {


    /**
     * Sends the code as a query parameter, so a code of 12 yields common/version?code=12 against
     * the base URL; newVersionUrl puts its id into the path under the same common/version segment
     * instead. The reply's api_data is decoded as a VersionBean.
     */
    @GET("common/version")
    Observable<BaseObjectModel<VersionBean>> getVersion(@Query("code") String code);

    /**
     * 获取项目列表
     *
     * @param curPage  当前页
     * @param pageSize 每页条数
     */
    @GET("sysProject")
    Observable<ProjectListDataBean> projectlist(@Query("curPage") String curPage,
                                                @Query("pageSize") String pageSize,
                                                @Query("userId") String userId);


    /**
     * 项目详情
     */
    @GET
    Observable<BaseObjectModel<ProjectDetailNewBean>> getProjectDetail(@Url String projectId);

    /**
     * 向项目通讯录中添加成员
     *
     * @param ids
     * @param id
     */
    @POST
    @FormUrlEncoded
    Observable<BaseObjectModel<Boolean>> accountProject(@Url String id, @Field("ids") String ids);

    /**
     * 客户通讯录
     */
    @GET("wechat/contacts")
    Observable<BasePageDataListModel<CustomerListBean>> customerlist(@Query("curPage") String curPage,
                                                                     @Query("pageSize") String pageSize,
                                                                     @Query("search") String search,
                                                                     @Query("type") int type,
                                                                     @Query("ageType") String ageType,
                                                                     @Query("projectId") String projectId,
                                                                     @Query("sex") String sex,
                                                                     @Query("wechatDefinition") String wechatDefinition
    );

    /**
     * 客户详情
     */
    @GET
    Observable<BaseObjectModel<ProjectDetailBean>> customerdetail(@Url String customerId);


    /**
     * 客户成交列表
     */
    @GET
    Observable<BasePageDataListModel<DealHistoryBean>> deallist(@Url String id,
                                                                @Query("curPage") String curPage,
                                                                @Query("pageSize") String pageSize);

    /**
     * 项目图片
     */
    @Multipart
    @POST("business/project/img")
    Observable<BaseObjectModel<String>> getImgUrl(@Part List<MultipartBody.Part> files);

    /**
     * 修改顾客的详细信息
     *
     * @param customerId
     */
    @FormUrlEncoded
    @POST("wechat/contacts/{contactsId}/info")
    Observable<BaseObjectModel<Boolean>> modifycustomer(@Path("contactsId") String customerId,
                                                        @Field("age") String age,
                                                        @Field("sex") String sex,
                                                        @Field("carport") String carport,
                                                        @Field("familyStructure") String familyStructure,
                                                        @Field("wechatDefinition") String wechatDefinition,
                                                        @Field("yearIncome") String yearIncome);


    /**
     * 删除项目
     */
    @DELETE
    Observable<BaseObjectModel<Boolean>> deleteProject(@Url String id);


    /**
     * 改变流程的内容
     */
    @FormUrlEncoded
    @POST
    Observable<BaseObjectModel<Boolean>> changeDetail(@Url String id,
                                                      @Field("content") String content,
                                                      @Field("flowRemark") String flowRemark,
                                                      @Field("projectIds") List<String> projectIds,
                                                      @Field("flowType") int flowType);

    /**
     * 建筑的层数
     */
    @GET
    Observable<BaseObjectModel<BuildingNumBean>> getBuildingNum(@Url
                                                                        String id,
                                                                @Query("houseRidgepole") String houseRidgepole,
                                                                @Query("houseUnit") String houseUnit,
                                                                @Query("houseFloor") String houseFloor,
                                                                @Query("house_no") String house_no
    );


    /**
     * 分页获取购房列表
     */
    @GET
    Observable<BasePageDataListModel<HouseInfoBean>> getBuyList(@Url String id,
                                                                @Query("curPage") String curPage,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("schedule") int schedule);

    /**
     * 项目详情页面的购房信息
     */
    @GET
    Observable<BasePageDataListModel<HouseInfoBean>> getBuyList(@Url String id);


    /**
     * 根据orderId获取房屋信息和客户信息
     */
    @GET("order/{orderId}")
    Observable<BaseObjectModel<HouseOrder>> getOrderInfo(@Path("orderId") String orderId);

    /**
     * @param id
     * @param houseNo 房间编号
     */
    @GET
    Observable<BaseObjectListModel<MonthTypeBean>> getBuyMonth(@Url String id,
                                                               @Query("houseNo") String houseNo);

    @GET
    Observable<BaseObjectListModel<HouseStatusBean>> getHousestatus(@Url
                                                                            String id,
                                                                    @Query("houseRidgepole") String houseRidgepole,
                                                                    @Query("houseUnit") String houseUnit);

    /**
     * 购房时候的提交功能
     *
     * @param id
     */
    @POST
    Observable<BaseObjectModel<Boolean>> buyHouseCommit(@Url String id,
                                                        @Query("contactsId") String contactsId,
                                                        @Query("userName") String userName,
                                                        @Query("houseNo") String houseNo,
                                                        @Query("idCard") String idCard,
                                                        @Query("orderDate") String orderDate,
                                                        @Query("price") String price,
                                                        @Query("projectId") String projectId,
                                                        @Query("picture") String picture,
                                                        @Query("payType") int payType,
                                                        @Query("year") String year,
                                                        @Query("month") String month,
                                                        @Query("contractNo") String contractNo,
                                                        @Query("contractDate") String contractDate,
                                                        @Query("recejptNo") String recejptNo,
                                                        @Query("buyType") int buyType,
                                                        @Query("bankName") String bankName,
                                                        @Query("bankNo") String bankNo,
                                                        @Query("payNo") String payNo

    );


    /**
     * Overload of buyHouseCommit without the picture parameter, so the request carries no picture
     * key at all, whereas passing an empty string to the other overload would still send picture=;
     * Java picks between them by argument count, 18 here against 19. Like the other submit, every
     * value travels in the URL query string and no form body is declared. The int parameters
     * payType and buyType cannot be null and are always sent. editHouse repeats this same pair of
     * signatures with identical parameters.
     */
    @POST
    Observable<BaseObjectModel<Boolean>> buyHouseCommit(@Url String id,
                                                        @Query("contactsId") String contactsId,
                                                        @Query("userName") String userName,
                                                        @Query("houseNo") String houseNo,
                                                        @Query("idCard") String idCard,
                                                        @Query("orderDate") String orderDate,
                                                        @Query("price") String price,
                                                        @Query("projectId") String projectId,
                                                        @Query("payType") int payType,
                                                        @Query("year") String year,
                                                        @Query("month") String month,
                                                        @Query("contractNo") String contractNo,
                                                        @Query("contractDate") String contractDate,
                                                        @Query("recejptNo") String recejptNo,
                                                        @Query("buyType") int buyType,
                                                        @Query("bankName") String bankName,
                                                        @Query("bankNo") String bankNo,
                                                        @Query("payNo") String payNo

    );


    /**
     * 编辑房屋信息
     */
    @POST
    Observable<BaseObjectModel<Boolean>> editHouse(@Url String id,
                                                   @Query("contactsId") String contactsId,
                                                   @Query("userName") String userName,
                                                   @Query("houseNo") String houseNo,
                                                   @Query("idCard") String idCard,
                                                   @Query("orderDate") String orderDate,
                                                   @Query("price") String price,
                                                   @Query("projectId") String projectId,
                                                   @Query("picture") String picture,
                                                   @Query("payType") int payType,
                                                   @Query("year") String year,
                                                   @Query("month") String month,
                                                   @Query("contractNo") String contractNo,
                                                   @Query("contractDate") String contractDate,
                                                   @Query("recejptNo") String recejptNo,
                                                   @Query("buyType") int buyType,
                                                   @Query("bankName") String bankName,
                                                   @Query("bankNo") String bankNo,
                                                   @Query("payNo") String payNo

    );

    /**
     * 编辑房屋信息
     */
    @POST
    Observable<BaseObjectModel<Boolean>> editHouse(@Url String id,
                                                   @Query("contactsId") String contactsId,
                                                   @Query("userName") String userName,
                                                   @Query("houseNo") String houseNo,
                                                   @Query("idCard") String idCard,
                                                   @Query("orderDate") String orderDate,
                                                   @Query("price") String price,
                                                   @Query("projectId") String projectId,
                                                   @Query("payType") int payType,
                                                   @Query("year") String year,
                                                   @Query("month") String month,
                                                   @Query("contractNo") String contractNo,
                                                   @Query("contractDate") String contractDate,
                                                   @Query("recejptNo") String recejptNo,
                                                   @Query("buyType") int buyType,
                                                   @Query("bankName") String bankName,
                                                   @Query("bankNo") String bankNo,
                                                   @Query("payNo") String payNo

    );


    /**
     * 客户信息
     */
    @GET
    Observable<BaseObjectModel<CustomerInfoBean>> getCustomerInfo(@Url
                                                                          String id);

    /**
     * 日程计划更改
     */
    @POST
    Observable<BaseObjectModel<Boolean>> changeschedule(@Url String id);


    /**
     * 获取所有的短信模板
     */
    @GET("sms")
    Observable<BasePageDataListModel<SmsMouldBean>> smsMould(@Query("curPage") String curPage,
                                                             @Query("pageSize") String pageSize);

    /**
     * @param content 短信内容
     * @param phone   电话号码
     */
    @FormUrlEncoded
    @POST("common/sms")
    Observable<BaseObjectModel<Boolean>> sendSms(@Field("content") String content,
                                                 @Field("phone") String phone);

    /**
     * 日程计划
     */
    @GET("schedule")
    Observable<BasePageDataListModel<TaskBean>> schedule(@Query("curPage") String curPage,
                                                         @Query("pageSize") String pageSize
    );

    /**
     * 删掉日程信息
     */
    @DELETE("schedule")
    Observable<BaseObjectModel<Boolean>> scheduledelete(@Query("ids") List<String> ids
    );


    /**
     * 获取二维码
     */
    @GET("common/qrcode")
    Observable<BaseObjectModel<String>> qrcode(
    );


    /**
     * 日程计划
     */
    @FormUrlEncoded
    @POST("schedule")
    Observable<BaseObjectModel<Boolean>> addschedule(@Field("address") String address,
                                                     @Field("content") String content,
                                                     @Field("date") String date,
                                                     @Field("remindTime") int remindTime,
                                                     @Field("subject") String subject
    );

    /**
     * 日程计划
     */
    @POST("schedule/{scheduleId}")
    Observable<BaseObjectModel<Boolean>> editschedule(@Path("scheduleId") String scheduleId,
                                                      @Query("address") String address,
                                                      @Query("content") String content,
                                                      @Query("date") String date,
                                                      @Query("remindTime") int remindTime,
                                                      @Query("subject") String subject
    );


    /**
     * 用验证码参数和手机号获取短信验证码
     */
    @GET("common/smscode")
    Observable<BaseObjectModel<String>> smscode(@Query("phone") String phoneNumber,
                                                @Query("templateType") String templateType);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseObjectModel<LoginDataBean>> login(@Field("code") String code,
                                                     @Field("phone") String phoneNumber,
                                                     @Field("deviceCode") String deviceCode,
                                                     @Field("deviceType") String deviceType
    );

    /**
     * 新人注册
     */
    @POST("account/register")
    @FormUrlEncoded
    Observable<BaseObjectModel<Boolean>> accountregister(@Field("age") String age,
                                                         @Field("name") String name,
                                                         @Field("phone") String phoneNumber,
                                                         @Field("projectIds") String projectIds,
                                                         @Field("sex") String sex,
                                                         @Field("carport") String carport,
                                                         @Field("familyStructure") String familyStructure,
                                                         @Field("wechatDefinition") String wechatDefinition,
                                                         @Field("yearIncome") String yearIncome

    );

    @FormUrlEncoded
    @POST("common/feedback")
    Observable<BaseObjectModel<Boolean>> feedback(@Field("content") String content,
                                                  @Query("terminal") String terminal,
                                                  @Query("terminalVersion") String terminalVersion,
                                                  @Query("system") String system,
                                                  @Query("systemVersion") String systemVersion,
                                                  @Query("phoneName") String phoneName

    );

    /**
     * 极光推送id
     */
    @FormUrlEncoded
    @POST("account/device")
    Observable<BaseObjectModel<Boolean>> jpushId(@Field("deviceCode") String deviceCode,
                                                 @Field("deviceType") String deviceType

    );

    /**
     * 退出登录
     */
    @POST("account/loginOut")
    Observable<BaseObjectModel<Boolean>> loginOut(

    );

    /**
     * 获取最新的android版本号
     */
    @GET("common/version/{versionId}")
    Observable<BaseObjectModel<VersionBean>> newVersionUrl(
            @Path("versionId") String versionId
    );


    /**
     * 上传头像
     */
    @Multipart
    @POST("account/img")
    Observable<BaseObjectModel<String>> changehean(@Part MultipartBody.Part file
    );

    /**
     * 检测通讯录中的手机
     */
    @GET("wechat/myContacts")
    Observable<BaseObjectListModel<PhoneBookBean>> myContacts(@Query("search") String phone
    );


    /**
     * 跟踪日志的日志
     */
    @FormUrlEncoded
    @POST("tracklog")
    Observable<BaseObjectModel<Boolean>> tracklog(@Field("content") String content,
                                                  @Field("userId") String userId
    );


    @GET
    Call<ResponseBody> downloadFile(
            @Url String fileUrl
    );

    String BUYLIST = "order/";
    /**
     * Ends in a slash so an id can follow directly; joined with BUYHOUSE2 around an id of 9 it
     * would read contacts/9/order.
     */
    String BUYHOUSE1 = "contacts/";
    String HOUSESTATUS = "/house";
    /**
     * Unlike the prefixes it has no trailing slash, so any id must come before it, not after.
     */
    String BUYHOUSE2 = "/order";// 提交购房信息
    String BUYMONTH2 = "/part";
    /**
     * Appending 42 gives wechat/customer/42, which sits under a different segment from the
     * wechat/contacts paths held by CUSTOMERDETAIL and CHANGEDETAIL.
     */
    String CUSTOMERINFO = "wechat/customer/";//{customerId}
    /**
     * Holds the same text as CUSTOMERDETAIL and as the fixed prefix of modifycustomer's route; the
     * two constants differ only in name, so editing one leaves the other unchanged.
     */
    String CHANGEDETAIL = "wechat/contacts/";//{customerId}/flow
    String CHANGESCHEDULE = "schedule/plan/";//{planId}
    String CUSTOMERDETAIL = "wechat/contacts/";//{customerId}
    String EDITSCHEDULE = "schedule/";//{schduleId}
    //项目通讯录相关
    String ADDPROJECT1 = "accountProject/";
    /**
     * No trailing slash, so it names the collection itself rather than taking an id; ADDPROJECT3
     * is the same text plus a slash for per-item paths.
     */
    String ADDPROJECT2 = "project";// 添加项目
    String ADDPROJECT3 = "project/";// 删除项目{projectId}

    //成交中的相关
    String DEALLIST = "accountHoust/";//{cutomerId}
    String EditHOUSE = "contacts/order/";//{orderId}
    /**
     * Prefix ending in a slash; appending a project id of 3 gives business/project/3, distinct
     * from the fixed business/project/img path that getImgUrl posts images to.
     */
    String BUILDINGNUM = "business/project/";
    String PROJECTDETAIL = "wechat/project/detail?projectId=";//wechat/project/detail?projectId={projectId}
    String PROJECT_DETAIL = "http://house-portal.example/wechat/project/landview?projectId=";
    String PROJECTDETAILNEW = "sysProject/";//{projectId}


}
