/*
 * Declares the app's HTTP endpoints as a Retrofit service: each method binds a relative path from
 * Cmd to a request shape, and Retrofit builds the implementation at runtime. Almost every call
 * returns an RxJava Observable, so nothing is sent until a caller subscribes, and the Retrofit
 * instance needs an RxJava 2 call adapter to produce these types. Most calls carry a distinction
 * header. All but the login, code, password, profile-setup, medical-history, AI and download calls
 * also add a token header. Form bodies use @FormUrlEncoded with @Field values, and file uploads
 * use @Multipart parts.
 */
package com.dordalia.snow.health.api;

import com.dordalia.snow.health.bean.AppVerBean;
import com.dordalia.snow.health.bean.BigPlanBean;
import com.dordalia.snow.health.bean.DataBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.ResultList;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.bean.SubmitAiBean;
import com.dordalia.snow.health.bean.TaoCan;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Api {

    /**
     * 验证码登录.
     */
    @FormUrlEncoded
    @POST(Cmd.msgLogin)
    Observable<ResultBean> msgLogin(@Header("distinction") String distinction, @Field("phone") String phone, @Field("noteCode") String noteCode);

    /**
     * 发送验证码.
     */
    @FormUrlEncoded
    @POST(Cmd.msg)
    Observable<ResultBean> msg(@Header("distinction") String distinction, @Field("phone") String phone);

    /**
     * 密码登录.
     */
    @FormUrlEncoded
    @POST(Cmd.pwdLogin)
    Observable<ResultBean> pwdLogin(@Header("distinction") String distinction, @Field("phone") String phone, @Field("password") String password);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST(Cmd.forgetPwd)
    Observable<ResultBean> forgetPwd(@Header("distinction") String distinction, @Field("phone") String phone, @Field("noteCode") String noteCode, @Field("password") String password);

    /**
     * 设置用户资料
     */
    @FormUrlEncoded
    @POST(Cmd.setUserInfo)
    Observable<ResultBean> setUserInfo(@Header("distinction") String distinction, @Field("uuid") String uuid, @Field("username") String username, @Field("sex") String sex, @Field("birthdate") String birthdate);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST(Cmd.setPwd)
    Observable<ResultBean> setPwd(@Header("distinction") String distinction, @Field("uuid") String uuid, @Field("password") String password);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST(Cmd.setPwd)
    Observable<ResultBean> rePwd(@Header("distinction") String distinction, @Field("uuid") String uuid, @Field("password") String password, @Field("formerPassword") String formerPassword);

    /**
     * 创建方案
     */
    @FormUrlEncoded
    @POST(Cmd.submitCreatePlan)
    Observable<DataBean> submitCreatePlan(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 获取用户方案
     */
    @FormUrlEncoded
    @POST(Cmd.userBplan)
    Observable<ResultList<List<BigPlanBean>>> getUserBplan(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("status") String status);

    /**
     * 提交方案结果
     */
    @FormUrlEncoded
    @POST(Cmd.submitPlan)
    Observable<DataBean> submitPlan(@Header("distinction") String distinction, @Header("token") String token, @Field("id") int id, @Field("bu_id") int bu_id, @Field("uuid") String uuid, @Field("dateStr") String dateStr, @Field("status") int status);

    /**
     * 	根据时间获取方案
     */
    @FormUrlEncoded
    @POST(Cmd.usersplan)
    Observable<ResultBean> getUsersPlan(@Header("distinction") String distinction, @Header("token") String token, @Field("bu_id") int bu_id, @Field("date") String date);

    /**
     * 	根据时间获取方案
     */
    @FormUrlEncoded
    @POST(Cmd.usersplan)
    Observable<ResultBean> getUsersPlan(@Header("distinction") String distinction, @Header("token") String token, @Field("bu_id") int bu_id, @Field("date") String date, @Field("pageSize") int pageSize);

    /**
     * 	获取方案大类
     */
    @POST(Cmd.otherPlan)
    Observable<ResultList<List<ResultListBean>>> getOtherBigList(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 提交血压记录
     */
    @FormUrlEncoded
    @POST(Cmd.submitBlood)
    Observable<ResultBean> submitBlood(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("high_pressure") String high_pressure, @Field("low_pressure") String low_pressure
            , @Field("heart_rate_avg") String heart_rate_avg, @Field("releasetime") String releasetime, @Field("state") String state, @Field("id") int id, @Field("bu_id") int bu_id, @Field("status") int status);

    /**
     * 	提交体成分数据
     */
    @FormUrlEncoded
    @POST(Cmd.submitBmi)
    Observable<ResultBean> submitBmi(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("stature") String stature, @Field("weight") String weight
            , @Field("BMI") String BMI, @Field("state") String state, @Field("releasetime") String releasetime, @Field("id") String id, @Field("bu_id") String bu_id, @Field("status") String status);

    /**
     * 	心电图报告
     */
    @FormUrlEncoded
    @POST(Cmd.submitData)
    Observable<ResultBean> submitHeart(@Header("distinction") String distinction, @Header("token") String token, @Field("report_id") String report_id, @Field("heart_id") String heart_id
            , @Field("flag") String flag, @Field("QTC") String QTC, @Field("QRS") String QRS, @Field("heart_rate_avg") String heart_rate_avg, @Field("report_url") String report_url, @Field("state") int state
            , @Field("releasetime") String releasetime, @Field("id") String id, @Field("bu_id") String bu_id, @Field("uuid") String uuid, @Field("status") String status);

    /**
     * 	动态心电报告
     */
    @FormUrlEncoded
    @POST(Cmd.submitData)
    Observable<ResultBean> submitHeartLoad(@Header("distinction") String distinction, @Header("token") String token, @Field("report_id") String report_id, @Field("heart_id") String heart_id
            , @Field("flag") String flag, @Field("heart_rate_avg") String heart_rate_avg, @Field("heart_change") String heart_change, @Field("PSI") String PSI, @Field("report_url") String report_url, @Field("state") int state
            , @Field("releasetime") String releasetime, @Field("id") String id, @Field("bu_id") String bu_id, @Field("uuid") String uuid, @Field("status") String status);

    /**
     * 	获取用户名下所有方案
     */
    @FormUrlEncoded
    @POST(Cmd.getPlanInfo)
    Observable<ResultList<List<ResultListBean>>> getPlanInfo(@Header("distinction") String distinction, @Header("token") String token, @Field("bu_id") String bu_id, @Field("uuid") String uuid
            , @Field("start_date") String start_date, @Field("end_date") String end_date);

    /**
     * 	创建用户报告
     */
    @FormUrlEncoded
    @POST(Cmd.addCreatedUserReport)
    Observable<ResultBean> addCreatedUserReport(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("heart_id") String heart_id, @Field("flag") String flag
            , @Field("reportUrl") String reportUrl, @Field("cardiac_stress") String cardiac_stress, @Field("fatigue") String fatigue, @Field("excitement") String excitement, @Field("ten_second_arrhythm") String ten_second_arrhythm, @Field("hr_mean") String hr_mean
            , @Field("sdnn") String sdnn, @Field("releasetime") String releasetime);

    /**
     * 上传文件接口
     */
    @Multipart
    @POST(Cmd.uploadFile)
    Observable<ResultBean> uploadFile(@Header("distinction") String distinction, @Header("token") String token, @Part MultipartBody.Part mes);

    /**
     * 上传错误文件接口
     */
    @Multipart
    @POST(Cmd.uploadFile)
    Observable<ResultBean> uploadErrorFile(@Header("distinction") String distinction, @Header("token") String token, @Part MultipartBody.Part mes, @Query("state") String state);

    /**
     * 上传ai病例文件接口
     */
    @FormUrlEncoded
    @POST(Cmd.submitAi)
    Observable<SubmitAiBean> submitAi(@Field("uuid") String uuid, @Field("heartData") String heartData, @Field("flag") String flag,
                                      @Field("name") String name, @Field("gender") String gender, @Field("age") String age, @Field("license_id") String license_id,
                                      @Field("address") String address, @Field("phone") String phone, @Field("medication") String medication, @Field("test_date") String test_date,
                                      @Field("symptom") String symptom, @Field("activity_record") String activity_record);

    /**
     * 	上传心率监测数据
     */
    @FormUrlEncoded
    @POST(Cmd.submitHeartData)
    Observable<ResultBean> submitHeartData(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("startTime") String startTime
            , @Field("endTime") String endTime, @Field("heartRecord") String heartRecord, @Field("flag") String flag);

    /**
     * 	有氧运动记录
     */
    @FormUrlEncoded
    @POST(Cmd.aerobicExercise)
    Observable<ResultBean> addExerciseRecord(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("audit") String audit, @Field("time") String time
            , @Field("id") String id, @Field("bu_id") String bu_id, @Field("status") String status);

    /**
     * 	戒烟记录
     */
    @FormUrlEncoded
    @POST(Cmd.forbidSmoking)
    Observable<ResultBean> addSmokingRecord(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("audit") String audit, @Field("time") String time
            , @Field("id") String id, @Field("bu_id") String bu_id, @Field("status") String status);

    /**
     * 	使用兑换码
     */
    @FormUrlEncoded
    @POST(Cmd.submitCdk)
    Observable<DataBean> submitCdk(@Header("distinction") String distinction, @Header("token") String token, @Field("codes") String codes, @Field("uuid") String uuid);

    /**
     * 更换头像
     */
    @FormUrlEncoded
    @POST(Cmd.userHead)
    Observable<ResultBean> userHead(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("photo") String photo);

    /**
     * 更换昵称
     */
    @FormUrlEncoded
    @POST(Cmd.reName)
    Observable<ResultBean> reName(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("username") String username);

    /**
     * 更换性别
     */
    @FormUrlEncoded
    @POST(Cmd.sex)
    Observable<ResultBean> sex(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("sex") String sex);

    /**
     * 更换邮箱
     */
    @FormUrlEncoded
    @POST(Cmd.email)
    Observable<ResultBean> email(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("mailBox") String mailBox);

    /**
     * 查看用户
     */
    @FormUrlEncoded
    @POST(Cmd.getUserInfo)
    Observable<ResultBean> getUserInfo(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 收藏资讯
     */
    @FormUrlEncoded
    @POST(Cmd.collectInformation)
    Observable<ResultBean> addCollection(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("privateId") String privateId, @Field("type") String type);

    /**
     * 	检测反馈数据
     */
    @FormUrlEncoded
    @POST(Cmd.getDetectionJudge)
    Observable<ResultBean> getDetectionJudge(@Header("distinction") String distinction, @Header("token") String token, @Field("patientId") String patientId, @Field("pageNo") int pageNo, @Field("number") int number);

    /**
     * 	历史检测记录
     */
    @FormUrlEncoded
    @POST(Cmd.getHistoryDetection)
    Observable<ResultBean> getHistoryDetection(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("pageNo") int pageNo, @Field("number") int number);

    /**
     * 	历史检测记录
     */
    @FormUrlEncoded
    @POST(Cmd.getHistoryDetection)
    Observable<ResultBean> getHistoryDetection(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("pageNo") int pageNo, @Field("number") int number, @Field("releasetime") String releasetime);

    /**
     * 获取图表数据
     */
    @FormUrlEncoded
    @POST(Cmd.getChart)
    Observable<ResultList<List<ResultListBean>>> getChart(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("releasetime1") String releasetime1, @Field("releasetime2") String releasetime2);

    /**
     * 获取测量统计
     */
    @FormUrlEncoded
    @POST(Cmd.getChartDay)
    Observable<ResultBean> getChartDay(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 取消收藏资讯
     */
    @FormUrlEncoded
    @POST(Cmd.cancelCollect)
    Observable<ResultBean> cancelCollect(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("privateId") String privateId, @Field("type") String type);

    /**
     * 获取收藏资讯列表
     */
    @FormUrlEncoded
    @POST(Cmd.getCollectionList)
    Observable<ResultBean> getCollectionList(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 校验token
     */
    @POST(Cmd.getToken)
    Observable<ResultBean> getToken(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 	资讯列表
     */
    @POST(Cmd.getConsultingArticleInfo)
    Observable<ResultBean> getConsultingArticleInfo(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 	资讯轮播
     */
    @POST(Cmd.getConsultingBanner)
    Observable<ResultBean> getConsultingBanner(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 	私人医生详情
     */
    @FormUrlEncoded
    @POST(Cmd.getDoctorInfo)
    Observable<ResultBean> getDoctorInfo(@Header("distinction") String distinction, @Header("token") String token, @Field("pd_id") String pd_id, @Field("uuid") String uuid);

    /**
     * 	名医图片
     */
    @POST(Cmd.getStarFamousPhoto)
    Observable<ResultBean> getStarFamousPhoto(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 获取用户评分
     */
    @FormUrlEncoded
    @POST(Cmd.getUserDay)
    Observable<ResultBean> getUserDay(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 获取周数据列表
     */
    @FormUrlEncoded
    @POST(Cmd.getFeedBackWeek)
    Observable<ResultBean> getWeeklyData(@Header("distinction") String distinction, @Header("token") String token, @Field("patientId") String patientId, @Field("pageNo") int pageNo, @Field("number") int number);

    /**
     * 	资讯详情
     */
    @FormUrlEncoded
    @POST(Cmd.consultingRelated)
    Observable<ResultBean> getConsultingRelated(@Header("distinction") String distinction, @Header("token") String token, @Field("essayId") String essayId, @Field("uuid") String uuid);

    /**
     * 	名人资讯
     */
    @POST(Cmd.getStarArticleInfo)
    Observable<ResultBean> getStarArticleInfo(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 	名人详情
     */
    @FormUrlEncoded
    @POST(Cmd.startRelated)
    Observable<ResultBean> getStartRelated(@Header("distinction") String distinction, @Header("token") String token, @Field("id") String id, @Field("uuid") String uuid);

    /**
     * 	医生点赞
     */
    @FormUrlEncoded
    @POST(Cmd.doctorType)
    Observable<ResultBean> doctorType(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("pd_id") String pd_id);

    /**
     * 	我的医生
     */
    @POST(Cmd.taocanInfo)
    Observable<ResultList<List<ResultListBean>>> doctorList(@Header("distinction") String distinction, @Header("token") String token);

    /**
     * 	获取报告
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadPdf(@Url String fileUrl);

    /**
     * 	新增收货地址
     */
    @FormUrlEncoded
    @POST(Cmd.addAddress)
    Observable<ResultBean> addAddress(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid
            , @Field("consignee_name") String consignee_name //< 收货人
            , @Field("consignee_phone") String consignee_phone // 收货方联系电话
            , @Field("shopAddress") String shopAddress // 收货人地址
            , @Field("detail_shopAddress") String detail_shopAddress);// 	详细地址

    /**
     * 	收货地址列表
     */
    @FormUrlEncoded
    @POST(Cmd.address)
    Observable<ResultBean> address(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 	修改收货地址
     */
    @FormUrlEncoded
    @POST(Cmd.updateAddress)
    Observable<ResultBean> updateAddress(@Header("distinction") String distinction, @Header("token") String token, @Field("id") String id, @Field("uuid") String uuid
            , @Field("consignee_name") String consignee_name //< 收货人
            , @Field("consignee_phone") String consignee_phone // 收货方联系电话
            , @Field("shopAddress") String shopAddress // 收货人地址
            , @Field("detail_shopAddress") String detail_shopAddress);// 	详细地址

    /**
     * 	删除地址
     */
    @FormUrlEncoded
    @POST(Cmd.deleteAddress)
    Observable<ResultBean> deleteAddress(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid, @Field("id") String id);

    /**
     * 	用户认证
     */
    @FormUrlEncoded
    @POST(Cmd.addAuthentication)
    Observable<ResultBean> addAuthentication(@Header("distinction") String distinction, @Header("token") String token, @Field("name") String name
            , @Field("cardId") String cardId // 身份证号码
            , @Field("uuid") String uuid
            , @Field("frontPhoto") String frontPhoto // 身份证正面
            , @Field("reversePhoto") String reversePhoto // 身份证反面
            , @Field("handPhoto") String handPhoto);// 手持身份证照片

    /**
     * 	重新认证
     */
    @FormUrlEncoded
    @POST(Cmd.recertification)
    Observable<ResultBean> recertification(@Header("distinction") String distinction, @Header("token") String token, @Field("name") String name
            , @Field("cardId") String cardId // 身份证号码
            , @Field("uuid") String uuid
            , @Field("frontPhoto") String frontPhoto // 身份证正面
            , @Field("reversePhoto") String reversePhoto // 身份证反面
            , @Field("handPhoto") String handPhoto);// 手持身份证照片

    /**
     * 	推送根据uuid
     */
    @FormUrlEncoded
    @POST(Cmd.NotificationMessage)
    Observable<ResultBean> NotificationMessage(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 	联系人列表
     */
    @FormUrlEncoded
    @POST(Cmd.linkman)
    Observable<ResultBean> seeLinkman(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid);

    /**
     * 	新增联系人
     */
    @FormUrlEncoded
    @POST(Cmd.addLinkman)
    Observable<ResultBean> addLinkman(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid
            , @Field("contactName") String contactName // 联系人名字
            , @Field("contactPhone") String contactPhone);// 联系人电话

    /**
     * 	修改联系人
     */
    @FormUrlEncoded
    @POST(Cmd.updateLinkman)
    Observable<ResultBean> updateLinkman(@Header("distinction") String distinction, @Header("token") String token, @Field("uuid") String uuid
            , @Field("contactName") String contactName // 联系人名字
            , @Field("contactPhone") String contactPhone // 联系人电话
            , @Field("contactId") String contactId );// 联系人id


    /**
     * 	根据 Id 删除联系人
     */
    @FormUrlEncoded
    @POST(Cmd.deleteLinkman)
    Observable<ResultBean> deleteLinkman(@Header("distinction") String distinction, @Header("token") String token, @Field("contactId") String contactId );

    /**
     * 	新增疾病
     */
    @FormUrlEncoded
    @POST(Cmd.addMedicalHistory)
    Observable<ResultBean> addMedicalHistory(@Header("distinction") String distinction, @Field("uuid") String uuid
            , @Field("medical_history") String medical_history);


    /**
     * 	获取病史
     */
    @FormUrlEncoded
    @POST(Cmd.getIllness)
    Observable<ResultBean> getIllness(@Header("distinction") String distinction,@Header("token") String token,  @Field("pageNo") int pageNo, @Field("number") int number);

    /**
     * 	拉取最新版本
     */
    @FormUrlEncoded
    @POST(Cmd.getAppVersion)
    Observable<ResultList<AppVerBean>> getAppVersion(@Header("distinction") String distinction,@Header("token") String token, @Field("os") String os,  @Field("version") String version);

    /**
     * 	更换头像
     */
    @FormUrlEncoded
    @POST(Cmd.updatePhoto)
    Observable<ResultBean> updateUserPhoto(@Header("distinction") String distinction,@Header("token") String token, @Field("uuid") String uuid, @Field("photo") String photo);

    /**
     * 	修改出生日期
     */
    @FormUrlEncoded
    @POST(Cmd.submitBirth)
    Observable<ResultBean> submitBirth(@Header("distinction") String distinction,@Header("token") String token, @Field("uuid") String uuid, @Field("birthdate") String birthdate);

    /**
     * 	获取套餐列表
     */
    @GET(Cmd.userMealList)
    Observable<ResultList<List<TaoCan>>> getUserMealList(@Header("distinction") String distinction,@Header("token") String token);

    /**
     * 	获取用户套餐
     */
    @GET(Cmd.userMeal)
    Observable<ResultList<List<TaoCan>>> getUserMeal(@Header("distinction") String distinction,@Header("token") String token, @Query("uuid") String uuid);

    /**
     * 	获取用户会员信息
     */
    @GET(Cmd.taocanInfo)
    Observable<ResultList<List<ResultListBean>>> getUserVip(@Header("distinction") String distinction,@Header("token") String token, @Query("uuid") String uuid);

    /**
     * 	添加家庭医生
     */
    @FormUrlEncoded
    @POST(Cmd.addDoctor)
    Observable<ResultBean> addDoctor(@Header("distinction") String distinction, @Header("token") String token, @Field("zhuzhi_name") String zhuzhi_name
            , @Field("telephone") String telephone, @Field("hospital") String hospital, @Field("bd_code") String bd_code, @Field("creatime_date") String creatime_date);

}
