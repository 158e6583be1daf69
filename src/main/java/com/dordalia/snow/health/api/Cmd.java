/*
 * Holds the relative endpoint paths that the @POST and @GET annotations in Api reference, grouped
 * under banner comments by feature area. Each value must be a compile-time constant because
 * annotation arguments require one, and the string literals here satisfy that. Some entries repeat
 * a path under another name, so two Api methods can reach the same endpoint.
 */
package com.dordalia.snow.health.api;

/**
 * Fields of an interface are implicitly public, static and final. Every path here lacks a leading
 * slash, so Retrofit appends it to the base URL's path. A leading slash would instead resolve from
 * the host root and drop any path segments on the base URL.
 */
public interface Cmd {
    /*********************************************************************************************
                                                 用户相关
     *********************************************************************************************/
    // 发送验证码
    String msg = "login/sengCode";
    // 验证码登录
    String msgLogin = "login/findLoginCode";
    // 密码登录
    String pwdLogin = "login/findLoginPassword";
    // 忘记密码
    String forgetPwd = "login/forgetPassword";
    // 设置密码
    String setPwd = "login/updPwdByUuid";
    // 重置密码
    String rePwd = "users/updPwdByUuid";
    // 更换头像
    String updatePhoto = "users/updPhotoByUuid";
    /**
     * Same path as updatePhoto. Api.userHead and Api.updateUserPhoto both post uuid and photo with
     * the token header to this endpoint, so changing either constant alone splits them onto
     * different endpoints.
     */
    String userHead = "users/updPhotoByUuid";
    // 设置用户资料
    String setUserInfo = "users/updUsersByUuid";
    // 查看用户
    String getUserInfo = "users/selectByUuid";
    // 获取用户评分
    String getUserDay = "users/selApp_scoreByUuid";
    // 更换性别
    String sex = "users/updSexByUuid";
    // 更换邮箱
    String email = "users/updMailBoxByUuid";
    // 修改昵称
    String reName = "users/updUsernameByUuid";
    // 修改出生日期
    String submitBirth = "users/updBirthdateByUuid";
    // 校验token
    String getToken = "login/checkTokenValid";
    // 新增疾病
    String addMedicalHistory = "users/updMedicalHistoryByUuid";
    // 获取病史
    String getIllness = "users/getMedicalHistory";
    // 拉取最新版本
    String getAppVersion = "users/updVersion";
    // 上传文件
    String uploadFile = "users/upload";
    // 用户认证
    String addAuthentication = "authentication/addApp_authentication";
    // 重新认证
    String recertification = "authentication/updApp_authenticationByUuid";
    // 推送消息
    String NotificationMessage = "push/getMessageByUuid";

    /*********************************************************************************************
                                                 方案相关
     *********************************************************************************************/
    // 获取方案大类
    String otherPlan = "plan/selBigList";
    // 获取用户名下方案
    String getPlanInfo = "healthRecord/selUserMess";
    // 有氧运动
    String aerobicExercise = "healthRecord/exercise";
    // 戒烟
    String forbidSmoking = "healthRecord/smoke";
    // 创建用户报告
    String addCreatedUserReport = "healthRecord/createUserReport";
    // 创建方案
    String submitCreatePlan = "plan/splan";
    // 获取方案列表
    String userBplan = "plan/bplan";
    // 方案结果
    String submitPlan = "plan/updatePlanStatus";
    // 根据时间获取方案
    String usersplan = "plan/usersplan";
    // 提交血压记录
    String submitBlood = "healthRecord/addBpRecord";
    // 提交体成分数据
    String submitBmi = "healthRecord/addApp_body_fat";
    // 使用兑换码
    String submitCdk = "dhcode/use";

    /*********************************************************************************************
                                             AI相关
     *********************************************************************************************/
    String submitAi = "1report/";

    /*********************************************************************************************
                                             检测相关
     *********************************************************************************************/
    // 提交心电报告
    String submitData = "healthRecord/addReport_dandao";
    /**
     * Used by Api.submitHeartData, which posts uuid, a startTime and endTime pair, the heartRecord
     * payload and a flag as form fields.
     */
    String submitHeartData = "healthRecord/addHeartData";
    /**
     * Keyed by patientId rather than uuid; Api.getDetectionJudge sends pageNo and number alongside
     * it as form fields.
     */
    String getDetectionJudge = "healthRecord/getFeedbackByUuid";
    /**
     * Shared by both Api.getHistoryDetection overloads; the longer one adds a releasetime field to
     * the same uuid, pageNo and number form.
     */
    String getHistoryDetection = "healthRecord/getHistory";
    /**
     * Api.getChartDay posts only uuid here and reads the reply as a single ResultBean.
     */
    String getChartDay = "healthRecord/selApp_measure_countByUuid";
    /**
     * Referenced by Api.getWeeklyData, not by a method of the same name; it sends patientId with
     * pageNo and number, in the same form as getDetectionJudge.
     */
    String getFeedBackWeek = "healthRecord/getFeedBack_weekByUuid";
    /**
     * Api.getChart posts uuid plus two time fields, releasetime1 and releasetime2, and reads the
     * reply as a ResultList of ResultListBean entries.
     */
    String getChart = "healthRecord/userScore";

    /********************************************************************************************
                                             资讯相关
     *********************************************************************************************/
    // 资讯列表
    String getConsultingArticleInfo = "ylzx/selWz";
    // 资讯轮播
    String getConsultingBanner = "ylzx/selLbImage";
    // 资讯详情
    String consultingRelated = "ylzx/detWz";
    // 收藏
    String collectInformation = "collect/addApp_collect";
    // 取消收藏
    String cancelCollect = "collect/delApp_collectById";
    // 收藏列表
    String getCollectionList = "collect/selApp_collectList";

    /********************************************************************************************
                                             名医相关
     *********************************************************************************************/
    String getStarArticleInfo = "famous/getApp_faousDoctors";
    /**
     * Api.getStarFamousPhoto posts to this path with only the distinction and token headers and no
     * form body.
     */
    String getStarFamousPhoto = "famous/getApp_famous_photo";
    /**
     * Holds the same path string as getStarFamousPhoto, so both names resolve to one endpoint.
     */
    String getFamousPhoto = "famous/getApp_famous_photo";
    /**
     * Api.getStartRelated posts an id and the user's uuid to this path.
     */
    String startRelated = "famous/selApp_faousDoctorsById";

    /********************************************************************************************
                                             医生相关
     *********************************************************************************************/
    // 私人医生详情
    String getDoctorInfo = "private_doctors/selPrivate_doctorsById";
    // 	医生点赞
    String doctorType = "private_doctors/addThumbs";
    // 	我的医生
    String doctorList = "primaryDoctor/list";
    // 	家庭医生
    String addDoctor = "primaryDoctor/add";

    /********************************************************************************************
                                              套餐相关
     *********************************************************************************************/
    String taocanInfo = "taocan/info";
    // 用户套餐
    String userMeal = "taocan/info";
    // 套餐列表显示
    String userMealList = "taocan/lists";

    /********************************************************************************************
                                              地址相关
     *********************************************************************************************/
    String addAddress = "users/addShopAddress";
    // 收货地址列表
    String address = "users/selShopAddressListByUuid";
    // 修改收货地址
    String updateAddress = "users/updShopAddressByUuid";
    // 	删除地址
    String deleteAddress = "users/delShopAddressById";

    /********************************************************************************************
                                              联系人相关
     *********************************************************************************************/
    // 	联系人列表
    String linkman = "contact/selectList";
    // 	新增联系人
    String addLinkman = "contact/add";
    // 	根据id查询联系人信息
    String seeLinkman = "contact/select";
    // 	修改联系人
    String updateLinkman = "contact/upContact";
    // 	删除联系人
    String deleteLinkman = "contact/delete";
}
