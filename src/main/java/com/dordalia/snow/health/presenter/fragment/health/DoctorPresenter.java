/*
 * Fetches doctor replies in two ways. getFeedbackJudge loads one page from the app's own API and
 * passes it to the view. The other way is a three-step chain against the Borsam backend. getConfig
 * fetches the config and parses endpoint paths into fields. It then calls login with the saved
 * phone number, and a successful login calls patientConsultation, which fills recordList. Each
 * step starts only from the previous step's success callback, so the endpoint fields are always
 * parsed before they are used, and any failure ends the chain with a log line.
 */
package com.dordalia.snow.health.presenter.fragment.health;

import com.borsam.network.BorsamHttp;
import com.borsam.network.BorsamRequest;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.RecordBean;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.BorsamResult;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.Config;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.LoginResult;
import com.dordalia.snow.health.utils.BorsamHttpUtil;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.Md5Utils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.fragment.health.DoctorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 医师回复--P层
 */

public class DoctorPresenter extends BasePresenter<DoctorView> {
    public DoctorPresenter(DoctorView view) {
        super(view);
    }
    //获取当前页的医师回复集合数据
    public  void getFeedbackJudge(final int pageNo){
        // Credentials come from preferences on every call, and the page size is fixed at 10.
        String uuid=PreferenceUtils.getString("uuid");
        String token=PreferenceUtils.getString("Token");
        RetrofitUtil.getInstance().getApi().
                getDetectionJudge("Android",token,uuid,pageNo,10)
                .compose(RxSchedulers.compose())
                .subscribe(new NetObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean result) {
                        // Only code 100 is handled; other codes and the empty onFail leave the
                        // view unchanged.
                        if (100 == result.getCode()){
                            if (view!=null) {
                                // A page number above 1 appends (pageNo=2 goes to addPage); 1 or
                                // lower goes to page, which the view receives as a refresh.
                                if(pageNo>1){
                                    //加载更多数据情况
                                    view.get().addPage(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
                                }else {
                                    //刷新更多数据情况
                                    view.get().page(result.getData().getPageSize(),result.getData().getPageNo(),result.getData().getDataList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {

                    }
                });
    }

    /////////////宝山后台///////////////////
    private String record_get;
    /**
     * Endpoint path from the config's "pat_login" key; login builds its request from it.
     */
    private String patient_login;
    /**
     * Endpoint path from the config's "patient_consultation" key, used by patientConsultation.
     */
    private String patient_consultation;
    /**
     * Filled by parseJsonConsultationEntry. It is replaced on each getConfig and cleared before
     * each successful consultation parse.
     */
    private ArrayList<RecordBean> recordList;
    /**
     * The most recently built entry; parseJsonReportId writes to it.
     */
    private RecordBean records;

    // 1 获取配置
    public void getConfig() {
        try {
            // A fresh list per getConfig, so entries from an earlier chain are not kept.
            recordList=new ArrayList<>();
            BorsamRequest req = BorsamHttp.getConfig();
            BorsamHttpUtil.getApi().getConfig(req.getUrl(), req.getParams()).enqueue(new Callback<BorsamResult<Config>>() {
                @Override
                public void onResponse(Call<BorsamResult<Config>> call, Response<BorsamResult<Config>> response) {
                    // A non-success HTTP status has no body: the chain stops here.
                    if (response.body() == null) return;
                    // The parsed config goes into the static BorsamHttpUtil.config before the next
                    // step runs.
                    BorsamHttpUtil.config = response.body().getEntity(Config.class);
                    // Must come before login, because login reads patient_login, which this sets.
                    parseJsonConfig(response.body().getData());
                    // The login key is the phone number stored under "userPhone".
                    login(PreferenceUtils.getString("userPhone"));
                }

                @Override
                public void onFailure(Call<BorsamResult<Config>> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 2 登录
    private void login(String phone) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("login_key", phone);
            // The password is sent as an MD5 digest made by Md5Utils, next to a fixed app id.
            params.put("password", Md5Utils.MD5("YOUR_PASSWORD"));
            params.put("app_id","YOUR_APP_ID");

            BorsamRequest req = BorsamHttp.getBorsamRequest(patient_login, params);
            BorsamHttpUtil.getApi().login(req.getUrl(), req.getParams()).enqueue(new Callback<BorsamResult<LoginResult>>() {
                @Override
                public void onResponse(Call<BorsamResult<LoginResult>> call, Response<BorsamResult<LoginResult>> response) {
                    try {
                        // Success is judged by the Borsam result, not the HTTP status. A null body
                        // throws here and the catch below logs it, so the chain stops.
                        if (response.body().isSuccessful()) {
                            LogUtils.e("borsam login success");
                            LoginResult loginResult = response.body().getEntity(LoginResult.class);
                            // The user id and token go to BorsamHttp before the consultation
                            // request is built with getSignedBorsamRequest.
                            BorsamHttp.loginSuccess(loginResult.getUser().getId(), loginResult.getToken());
                            patientConsultation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BorsamResult<LoginResult>> call, Throwable t) {
                    LogUtils.e("borsam login failure, exception:" + t);
                }
            });
        } catch (Exception e) {
            LogUtils.e("login exception:" + e);
        }
    }

    // 3 获取医师回复文件
    private void patientConsultation() {
        try {
            // A signed GET of the patient_consultation path, which parseJsonConfig set.
            BorsamRequest req = BorsamHttp.getSignedBorsamRequest(patient_consultation);
            BorsamHttpUtil.getApi().get(req.getUrl()).enqueue(new Callback<BorsamResult>() {
                @Override
                public void onResponse(Call<BorsamResult> call, Response<BorsamResult> response) {
                    // Any exception in this callback is caught and logged.
                    try {
                        String data = response.body().getData();
                        // This backend uses code 0 for success, unlike code 100 on the app's own
                        // API.
                        if (response.body().getCode() == 0) {
                            // Clearing first means a repeated fetch does not duplicate entries.
                            recordList.clear();
                            parseJsonConsultation(data);
                        }
                    } catch (Exception e) {
                        LogUtils.e("patientConsultation exception:" + e);
                    }
                }

                @Override
                public void onFailure(Call<BorsamResult> call, Throwable t) {
                    LogUtils.e("get patientConsultation onFailure exception:" + t);
                }
            });
        } catch (Exception e) {
            LogUtils.e("get patientConsultation exception:" + e);
        }
    }

    /**
     * Keys are read in this order and getString throws on a missing key. If "get_record" is
     * missing, patient_login is already set, but patient_consultation keeps its old value (null on
     * the first run).
     */
    private void parseJsonConfig(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            patient_login = jsonObject.getString("pat_login");
            record_get = jsonObject.getString("get_record");
            patient_consultation = jsonObject.getString("patient_consultation");
        } catch (Exception e) {
            // On failure the fields that were already assigned keep their new values, and the rest
            // keep their old ones.
            LogUtils.e("parseJsonConfig exception:" + e);
        }
    }

    /**
     * Expects an object with a "consultations" array. Each element is turned back into a string
     * and parsed on its own, so a bad element is logged and skipped while the others still load.
     */
    private void parseJsonConsultation(String data) {
        if (data == null)return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray consultations = jsonObject.getJSONArray("consultations");
            // An empty array leaves recordList as cleared.
            if (consultations.length()==0)return;
            for (int i = 0; i < consultations.length(); i++) {
                parseJsonConsultationEntry(consultations.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            LogUtils.e("parseJsonConsultation exception:" + e);
        }
    }

    /**
     * Builds one RecordBean from a consultation object. A missing key or a wrong type for any of
     * the four read keys throws, and the catch skips the entry.
     */
    private void parseJsonConsultationEntry(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String report_url = jsonObject.getString("report_url");
            String created = jsonObject.getString("created");
            int state = jsonObject.getInt("state");
            // The value is discarded; reading it only makes an entry without "record" fail and be
            // skipped.
            jsonObject.getString("record");
            if (report_url != null && report_url.length() > 8) {//有报告
                // A new bean per entry keeps list items distinct; the field is left pointing at
                // the last one added.
                records=new RecordBean();
                records.setState(state);
                records.setReport_url(report_url);
                // The raw "created" value is converted by TimeUtils.getBorTime before it is
                // stored.
                records.setCreated(TimeUtils.getBorTime(created));
                recordList.add(records);
            }
        } catch (Exception e) {
            LogUtils.e("parseJsonConsultationEntry exception:" + e);
        }
    }

    /**
     * Reads "id" into the current records bean and appends that bean to recordList. If records is
     * still null, the exception is caught and logged.
     */
    private void parseJsonReportId(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int patient_report_id = jsonObject.getInt("id");
            records.setPatient_report_id(patient_report_id);
            recordList.add(records);
        } catch (Exception e) {
            LogUtils.e("parseJsonReportId exception:" + e);
        }
    }



    /**
     * Passes the three values to the base startActivity overload in the same order.
     */
    public void go(String code, String msg, String insertTimeDesc) {
        startActivity(code, msg, insertTimeDesc);
    }

    /**
     * Passes the seven values straight to the matching startActivity overload.
     */
    public void go(String titles, String dates, String urls, String eliminationavreage, String detectiondate, String feedbackconclusion, String eliminationorder) {
        startActivity(titles, dates, urls, eliminationavreage, detectiondate, feedbackconclusion, eliminationorder);
    }
}
