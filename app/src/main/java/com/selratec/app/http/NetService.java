/*
 * View callback that is handed a result of type T after a question is added.
 */
package com.selratec.app.http;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation as a dynamic proxy from these annotations, and the interface
 * holds no state of its own, so a single instance can issue every request.
 */
public interface NetService {

    /**
     * userLogin, phoneLogin and wxLogin all post to the same api/user/login path and differ only
     * in which form fields they send. The login_type field tells the server which set to expect:
     * here it is username and password. The password goes out as a plain form field in the
     * url-encoded body, so protecting it in transit depends on the base URL's scheme.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<JsonObject> userLogin(@Field("login_type") String loginType,
                                               @Field("username") String account,
                                               @Field("password") String pwd);

    /**
     * Sends phone and a verification value under the field name code. wxLogin also uses the name
     * code for a different value, so only login_type lets the server tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<JsonObject> phoneLogin(@Field("login_type") String loginType,
                                     @Field("phone") String phone,
                                     @Field("code") String verifyCode);

    /**
     * Carries just login_type and code, with no username or phone. It is the smallest of the three
     * login variants that share this endpoint.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<JsonObject> wxLogin(@Field("login_type") String loginType,
                                    @Field("code") String code);

    /**
     * A PUT with a url-encoded form body. Retrofit refuses a FormUrlEncoded method that has no
     * Field parameter, so the single code field is what makes this declaration valid.
     */
    @FormUrlEncoded
    @PUT("api/user/bind_we_open")
    Observable<JsonObject> bindWechat(@Field("code") String code);

    /**
     * Takes no parameters and has no FormUrlEncoded annotation, because Retrofit allows form
     * encoding only on verbs that carry a body, and GET does not. The session identity therefore
     * has to come from whatever headers or cookies the HTTP client attaches to the request.
     */
    @GET("api/user/session")
    Observable<JsonObject> userInfo();


    /**
     * All six profile fields are declared together in one PUT. Retrofit leaves out any Field whose
     * value is null, so passing null for a String field skips it, for example sending only
     * nick_name while the other five are null. The int sex cannot be null and is always sent as
     * its decimal text, so every call sets sex.
     */
    @FormUrlEncoded
    @PUT("api/user/info")
    Observable<JsonObject> updateUserInfo(@Field("nick_name") String nickName,
                                          @Field("headimgurl") String headimgurl,
                                          @Field("sex") int sex,
                                          @Field("birthday") String birthday,
                                          @Field("location_id") String location_id,
                                          @Field("location_name") String location_name);
    /**
     * Sends the phone number and its verification code as a url-encoded PUT body. It feeds
     * IBindingPhoneView, whose callback is handed the parsed result.
     */
    @FormUrlEncoded
    @PUT("api/user/bind_phone")
    Observable<JsonObject> bindPhone(@Field("phone") String phone,
                                     @Field("code") String verifyCode);


    /**
     * The verification code is sent together with phone and password in one form post. A caller
     * therefore has to obtain the code before it calls register.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<JsonObject> register(@Field("phone") String phone,
                                    @Field("password") String pwd,
                                    @Field("code") String code);

    /**
     * id_number_image is a single String field, so any number of ID images must reach the server
     * as one value built by the caller. Retrofit will not split or repeat it.
     */
    @FormUrlEncoded
    @POST("api/expert/add")
    Observable<JsonObject> applyExpert(@Field("id_number") String idNumber,
                                       @Field("id_number_image") String images,
                                       @Field("reason") String reason);


    /**
     * desc: 修改密码
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/user/update_password")
    Observable<JsonObject> updateUserPassword(@Field("old_password") String old_password,
                                              @Field("password") String password);

    /**
     * desc: 忘记密码
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/user/forget_password")
    Observable<JsonObject> updatePassword(@Field("phone") String phone,
                                          @Field("password") String password,
                                          @Field("code") String code);

    /**
     * desc: 意见反馈
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user_feedback/add")
    Observable<JsonObject> userFeedback(@Field("content") String content);


    /**
     * desc: 文章
     * <p>
     *
     * @return
     */
    @GET("api/article_post/list")
    Observable<JsonObject> articleData(@Query("page") int page,
                                       @Query("pageSize") int pagesize,
                                       @Query("article_category_id") int giveClassifyId,
                                       @Query("is_user_collect_sign") boolean is_user_collect_sign);

    /**
     * desc: 文章
     * <p>
     *
     * @return
     */
    @GET("api/article_post/list")
    Observable<JsonObject> articleData(@Query("page") int page,
                                       @QueryMap Map<String, String> options);


    /**
     * 查询消息数量
     */
    @GET("api/message/count")
    Observable<JsonObject> messageCount();

    /**
     * 查询消息列表
     */
    @GET("api/message/list")
    Observable<JsonObject> messageList(@Query("page") int page,
                                       @Query("pageSize") int pageSize,
                                       @Query("message_type") int message_type);

    /**
     * desc: 上传文件
     * <p>
     *
     * @return
     */
    @Multipart
    @POST("upload/file")
    Observable<JsonObject> uploadFile(@Part MultipartBody.Part file, @Part("is_image") RequestBody description);


    /**
     * 问题详情
     */
    @GET("api/question/item/{id}")
    Observable<JsonObject> question(@Path("id") String id,
                                    @Query("is_user_collect_sign") boolean is_user_collect_sign);


    /**
     * desc: 问题
     * <p>
     *
     * @return
     */
    @GET("api/question/list")
    Observable<JsonObject> questionListData(@Query("page") int page,
                                            @QueryMap Map<String, String> options);

    /**
     * 回复问题
     */
    @FormUrlEncoded
    @POST("api/question/reply")
    Observable<JsonObject> replyQuestion(@Field("top_id") int top_id,
                                         @Field("images") String images,
                                         @Field("content") String content);


    /**
     * 新增问题
     */
    @FormUrlEncoded
    @POST("api/question/add")
    Observable<JsonObject> addQuestion(@FieldMap Map<String, String> options);

    /**
     * 医生抢题
     */
    @GET("api/question/answer/{id}")
    Observable<JsonObject> answer(@Path("id") String id);

    /**
     * 医生详情
     */
    @GET("api/hosp_doctor/item/{id}")
    Observable<JsonObject> doctorInfo(@Path("id") int id,
                                      @Query("type") int type,
                                      @Query("is_follow_sign") String is_follow_sign);


    /**
     * desc: 聚合
     * <p>
     *
     * @return
     */
    @GET("/api/search/aggregation")
    Observable<JsonObject> aggregationData(@Query("page") String page,
                                           @Query("article_category_id") String giveClassifyId,
                                           @Query("type") String type,
                                           @Query("is_user_collect_sign") boolean is_user_collect_sign);


    /**
     * desc: 收藏
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user_collect/add")
    Observable<JsonObject> addCollect(@Field("type") int type,
                                      @Field("target_id") int target_id);


    /**
     * desc: 取消收藏
     * <p>
     *
     * @return
     */
    @DELETE("api/user_collect/delete/{id}")
    Observable<JsonObject> deleteCollect(@Path("id") int id,
                                         @Query("type") int type);

    /**
     * desc: 收藏列表
     * <p>
     *
     * @return
     */
    @GET("api/user_collect/list")
    Observable<JsonObject> collectList(@Query("page") int page,
                                       @Query("pageSize") int pageSize,
                                       @Query("type") int type);

    /**
     * desc: 填写问题备注
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/question_remark/add")
    Observable<JsonObject> addQuestionRemark(@Field("question_id") int question_id,
                                             @Field("content") String content);


    /**
     * desc: 拉取问题备注
     * <p>
     *
     * @return
     */
    @GET("api/question_remark/list")
    Observable<JsonObject> pullQuestionRemark(@Query("user_id") int user_id,
                                              @Query("question_id") int question_id);


    /**
     * desc: 医生列表
     * <p>
     *
     * @return
     */
    @GET("api/hosp_doctor/list")
    Observable<JsonObject> doctorList(@Query("page") int page,
                                      @Query("pageSize") int pageSize,
                                      @Query("is_unitary") int is_unitary,
                                      @Query("is_follow_sign") int is_follow_sign);

    /**
     * desc: 医生列表
     * <p>
     *
     * @return
     */
    @GET("api/hosp_doctor/list")
    Observable<JsonObject> doctorList(@Query("page") int page,
                                      @QueryMap Map<String, String> options);

    /**
     * desc: 专家列表页
     * <p>
     *
     * @return
     */
    @GET("api/expert/list")
    Observable<JsonObject> expertList(@Query("page") int page,
                                      @Query("pageSize") int pageSize,
                                      @Query("tag_id") int tag_id,
                                      @Query("is_follow_sign") boolean is_follow_sign);


    /**
     * desc: 专家列表页（按关键词搜索）
     * <p>
     *
     * @return
     */
    @GET("api/expert/list")
    Observable<JsonObject> expertList(@Query("page") int page,
                                      @QueryMap Map<String, String> options);

    /**
     * desc: 专家详情页
     * <p>
     *
     * @return
     */
    @GET("api/expert/item/{id}")
    Observable<JsonObject> expertItem(@Path("id") String id,
                                           @Query("type") int type,
                                           @Query("is_follow_sign") String is_follow_sign);

    /**
     * desc: 专家标签
     * <p>
     *
     * @return
     */
    @GET("api/expert_tags/list")
    Observable<JsonObject> expertTag();


    /**
     * desc: 文章详情
     * <p>
     *
     * @return
     */
    @GET("api/article_post/item/{id}")
    Observable<JsonObject> articleItem(@Path("id") String id,
                                       @Query("is_follow_sign") String is_follow_sign,
                                       @Query("is_user_collect_sign") String is_user_collect_sign);


    /**
     * desc: 客服列表页
     * <p>
     *
     * @return
     */
    @GET("api/customer_service/list")
    Observable<JsonObject> kufuList(@Query("page") int page,
                                    @Query("pageSize") int pageSize);


    /**
     * desc: 客服详情页
     * <p>
     *
     * @return
     */
    @GET("api/customer_service/item/{id}")
    Observable<JsonObject> kefu(@Path("id") String id,
                                @Query("type") String type,
                                @Query("is_follow_sign") boolean is_follow_sign);


    /**
     * desc: 添加关注
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/user_follow/add")
    Observable<JsonObject> addFollow(@Field("type") int type,
                                     @Field("target_id") int target_id);

    /**
     * desc: 取消关注
     * <p>
     *
     * @return
     */
    @DELETE("api/user_follow/delete/{id}")
    Observable<JsonObject> deleteFollow(@Path("id") int id, @Query("type") int type,
                                        @Query("follow_type") int follow_type);

    /**
     * desc: 关注列表
     * <p>
     *
     * @return
     */
    @GET("api/user_follow/list")
    Observable<JsonObject> userFollow(@Query("page") int page,
                                      @Query("pageSize") int pageSize,
                                      @Query("type") int type,
                                      @Query("user_id") String user_id);

    /**
     * desc: 关注列表
     * <p>
     *
     * @return
     */
    @GET("api/user_follow/list")
    Observable<JsonObject> userFollow(@Query("page") int page,
                                      @QueryMap Map<String, String> options);


    /**
     * desc: 病症，手术分类标签
     * <p>
     *
     * @return
     */
    @GET("api/tag/list")
    Observable<JsonObject> diseaseClassifyData();


    /**
     * 问题评分
     */
    @FormUrlEncoded
    @POST("api/question/score_add")
    Observable<JsonObject> scoreQuestion(@Field("id") int top_id,
                                         @Field("score") int score);


    /**
     * A remark addressed by type and target_id, where type selects what target_id refers to. This
     * differs from addQuestionRemark and addPatientRemark, which each name their target field
     * directly. All three fields are sent, and a null content is dropped from the form body.
     */
    @FormUrlEncoded
    @POST("api/remark/add")
    Observable<JsonObject> addRemark(@Field("type") int type,
                                     @Field("target_id") int target_id,
                                     @Field("content") String content);

    /**
     * 添加用户备注
     */
    @FormUrlEncoded
    @POST("api/user_remark/add")
    Observable<JsonObject> addPatientRemark(@Field("user_id") int user_id,
                                            @Field("content") String content);


    /**
     * 采纳回答
     */
    @PUT("api/question/adopt/{id}")
    Observable<JsonObject> adoptAnswer(@Path("id") int top_id);

    /**
     * desc: 提交订单
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/we_mch/unified_order_a")
    Observable<JsonObject> payOrder(@FieldMap Map<String, String> options);

    /**
     * desc: 余额支付
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/amount/unified_order")
    Observable<JsonObject> yuePayOrder(@FieldMap Map<String, String> options);

    /**
     * desc: 提现
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/amount/withdraw")
    Observable<JsonObject> fetchOrder(@Field("is_we_mp") boolean is_we_mp,
                                      @Field("money") int money,
                                      @Field("pay_password") String pay_password);


    /**
     * desc: 账单明细
     * <p>
     *
     * @return
     */
    @GET("api/detail_account/list")
    Observable<JsonObject> userBill(@Query("page") int page,
                                    @Query("pageSize") int pageSize);


    /**
     * desc: 用户余额
     * <p>
     *
     * @return
     */
    @GET("api/user/amount")
    Observable<JsonObject> userAmount();


    /**
     * desc: 余额账户实名信息
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/user/update_amount_status")
    Observable<JsonObject> updateAmount(@Field("code") String code,
                                        @Field("amount_real_name") String amount_real_name,
                                        @Field("amount_id_number") String amount_id_number);

    /**
     * desc: 设置支付密码
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/user/update_amount_pay_password")
    Observable<JsonObject> payPassword(@Field("amount_pay_password") String amount_pay_password);


    /**
     * desc: 新增文章
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/article_post/add")
    Observable<JsonObject> addArticle(@FieldMap Map<String, String> options);

    /**
     * desc: 修改文章
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/article_post/add")
    Observable<JsonObject> updateArticle(@FieldMap Map<String, String> options);


    /**
     * desc: 删除文章
     * <p>
     *
     * @return
     */
    @DELETE("api/article_post/delete/{id}")
    Observable<JsonObject> deleteArticle(@Path("id") int id,
                                         @Query("id") int id1,
                                         @Query("type") int type);

    /**
     * desc: 设置医生费用
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/hosp_doctor/update_cost")
    Observable<JsonObject> updateCost(@Field("cost") int cost,
                                      @Field("quick_cost") int quick_cost);

    /**
     * desc: 更新专家简介
     * <p>
     *
     * @return
     */
    @FormUrlEncoded
    @PUT("api/expert/update_description")
    Observable<JsonObject> updateDescription(@Field("description") String description);

}
