/*
 * Builds an ECG report in stages that run in order. init saves the recording's details and runs
 * the ECG cloud steps on a worker thread, then posts the result back to the main thread. There,
 * showReport hands the figures to the view and submitReport stores them on the app's server.
 * submitAi runs only when that store answers code 100. The later stages read the fields that init
 * sets, and fileNo, which is set during the cloud steps, so init must run first.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import android.os.Handler;
import android.os.Looper;

import com.borsam.network.BorsamHttp;
import com.borsam.network.BorsamRequest;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.ResultBean;
import com.dordalia.snow.health.bean.SubmitAiBean;
import com.dordalia.snow.health.http.NetObserver;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.http.RxSchedulers;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.Api;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.BorsamResult;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.Config;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.EcgReportBean;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.LoginResult;
import com.dordalia.snow.health.presenter.activity.detection.BorsamBean.UploadResult;
import com.dordalia.snow.health.ui.dialog.LoadingView;
import com.dordalia.snow.health.utils.BorsamHttpUtil;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.Md5Utils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.view.activity.detection.EcgResultView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Turns a finished ECG recording into a report. The ECG cloud (config, login, upload the record
 * file, add the record, get the report) gives the figures and the report PDF; they are shown,
 * stored on the app's server, and the recording is sent for the AI report.
 */
public class EcgResultPresenter extends BasePresenter<EcgResultView> {

    /**
     * True while the "generating" dialog shows. The activity's 30 s timeout reads it.
     */
    public boolean iShowDialog;
    /**
     * Created in init; until then dismissDialog has no dialog to hide.
     */
    private LoadingView mLoadingView;
    /**
     * The view and the dialog are touched only through posts to this handler, because the cloud
     * steps run on a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The report kind. It is sent to the cloud, and 5 (heart load) picks its own figures and
     * server call.
     */
    private int type;
    private String ecgPath;
    /**
     * Sent to the cloud as the record time and to the AI request.
     */
    private String startTime;
    private String ecgData;
    private int routeType;
    private String planId;
    private int buId;
    /**
     * The cloud's number of the uploaded record file, stored as heart_id with the report.
     */
    private String fileNo;

    public EcgResultPresenter(EcgResultView view) {
        super(view);
    }

    /**
     * Each go overload only passes its arguments on to BasePresenter's startActivity.
     */
    public void go(String path, String key, String value, String key1, String value1) {
        startActivity(path, key, value, key1, value1);
    }

    public void go(String path, String key, String value, String key1, String value1, String key2, String value2) {
        startActivity(path, key, value, key1, value1, key2, value2);
    }

    public void go(String path, String key, int value, String key1, int value1, String key2, int value2) {
        startActivity(path, key, value, key1, value1, key2, value2);
    }

    /**
     * Starts the report for a new recording: ecgPath is the raw record file, ecgData the Base64
     * upload text of the same recording, routeType 1 (plan) or 2 (free detection).
     */
    public void init(int type, String ecgPath, String startTime, String endTime, String ecgData, int routeType, String planId, int buId) {
        this.type = type;
        this.ecgPath = ecgPath;
        this.startTime = startTime;
        this.ecgData = ecgData;
        this.routeType = routeType;
        this.planId = planId;
        this.buId = buId;

        // The dialog cannot be cancelled by the user, so it stays until dismissDialog runs.
        mLoadingView = new LoadingView(activity);
        mLoadingView.setCancelable(false);
        mLoadingView.show("报告生成中，请稍候...");
        iShowDialog = true;

        // getBorsamReport blocks on execute() calls, so it runs off the main thread. Any exception
        // from any step, including a null user or a missing report, ends in the catch below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final EcgReportBean report = getBorsamReport();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showReport(report);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e("borsam report exception:" + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // dismissDialog also clears iShowDialog, so the flag is false after a
                            // failure as well as after a success.
                            dismissDialog();
                            showTip("心电报告生成失败，请重新检测");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The flag is cleared even when no dialog exists yet.
     */
    public void dismissDialog() {
        iShowDialog = false;
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    /**
     * The ECG cloud's steps, one after another on this worker thread. Every URL comes from the
     * cloud's config, handed out through BorsamHttp.
     */
    private EcgReportBean getBorsamReport() throws IOException {
        Api api = BorsamHttpUtil.getApi();
        // 1 获取配置
        BorsamRequest req = BorsamHttp.getConfig();
        // The parsed config is also kept in BorsamHttpUtil.config, and every later step takes its
        // endpoint from it.
        BorsamHttpUtil.config = check(api.getConfig(req.getUrl(), req.getParams()).execute()).getEntity(Config.class);
        Config config = BorsamHttpUtil.config;

        // 2 登录
        Map<String, String> params = new HashMap<>();
        // The login key is the phone number the app stored as userPhone, and the password is sent
        // as an MD5 hash.
        params.put("login_key", PreferenceUtils.getString("userPhone"));
        params.put("password", Md5Utils.MD5("YOUR_PASSWORD"));
        params.put("app_id", "YOUR_APP_ID");
        req = BorsamHttp.getBorsamRequest(config.getPat_login(), params);
        LoginResult loginResult = check(api.login(req.getUrl(), req.getParams()).execute()).getEntity(LoginResult.class);
        // The user id and token are handed to BorsamHttp before step 3 builds its signed upload
        // request.
        BorsamHttp.loginSuccess(loginResult.getUser().getId(), loginResult.getToken());

        // 3 上传心电文件
        req = BorsamHttp.getSignedBorsamRequest(config.getUpload_file());
        // The whole raw record file is sent as an octet-stream body. The cloud answers with a file
        // number, which is kept for step 4 and the server store.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(ecgPath));
        fileNo = check(api.uploadFile(req.getUrl(), body).execute()).getEntity(UploadResult.class).getFile_no();

        // 4 添加记录
        params = new HashMap<>();
        params.put("file_no", fileNo);
        params.put("type", String.valueOf(type));
        params.put("time", startTime);
        req = BorsamHttp.getBorsamRequest(config.getAdd_record(), params);
        BorsamResult<?> added = check(api.post(req.getUrl(), req.getParams()).execute());
        // The add-record answer is read as an EcgReportBean only for its id, the record that step
        // 5 asks for.
        int recordId = added.getEntity(EcgReportBean.class).getId();

        // 5 获取报告
        params = new HashMap<>();
        params.put("id", String.valueOf(recordId));
        req = BorsamHttp.getBorsamRequest(config.getGet_record(), params);
        BorsamResult<?> got = check(api.get(req.getUrl(), req.getParams()).execute());
        EcgReportBean report = got.getEntity(EcgReportBean.class);
        // A record with no report file address counts as a failure, so the caller shows the
        // failure tip instead of an empty report.
        if (isEmpty(report.getFile_report())) {
            throw new IOException("no report for record " + recordId);
        }
        return report;
    }

    /**
     * The cloud's answer, when it came and says OK (code 0).
     */
    private <R extends BorsamResult> R check(Response<R> response) throws IOException {
        // Retrofit gives no body for an HTTP error, so the status code goes into the message. A
        // body whose code is not 0 fails with the cloud's code and text.
        R result = response.body();
        if (result == null) {
            throw new IOException("HTTP " + response.code());
        }
        if (!result.isSuccessful()) {
            throw new IOException(result.getCode() + " " + result.getMsg());
        }
        return result;
    }

    private void showReport(EcgReportBean report) {
        // The dialog goes before the view check, so it is dismissed even when the view is gone.
        dismissDialog();
        if (view == null || view.get() == null) {
            return;
        }
        // Heart load (type 5) shows the heart rate and SDNN; rhythm and myocardial show HR, QTc, QRS.
        if (5 == type) {
            view.get().heartLoad(report.getHr(), report.getSdnn(), report.getFile_report());
        } else {
            view.get().heart(report.getHr(), report.getQtc(), report.getQrs(), report.getFile_report());
        }
        // Storing the report and asking for the AI report both happen only after the view has
        // shown the figures. When the view is gone, neither runs.
        submitReport(report);
    }

    /**
     * Stores the report on the app's server (healthRecord/addReport_dandao), then asks for the AI
     * report.
     */
    private void submitReport(EcgReportBean report) {
        String uuid = PreferenceUtils.getString("uuid");
        String token = PreferenceUtils.getString("Token");
        // An empty planId is sent as "0".
        String id = isEmpty(planId) ? "0" : planId;
        NetObserver<ResultBean> observer = new NetObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // Only code 100 counts as stored. Any other code shows the server's message and
                // skips the AI report.
                if (100 == resultBean.getCode()) {
                    submitAi();
                } else {
                    showTip(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                showTip(msg);
            }
        };
        // Heart load sends heart rate, SDNN and psi. Other types send QTc, QRS and heart rate in
        // that order. Both also send the cloud record id, fileNo, route, current time, plan, buId,
        // uuid and the stop-light value.
        if (5 == type) {
            RetrofitUtil.getInstance().getApi()
                    .submitHeartLoad("Android", token, String.valueOf(report.getId()), fileNo, String.valueOf(type),
                            String.valueOf(report.getHr()), String.valueOf(report.getSdnn()), report.getPsi(), report.getFile_report(),
                            routeType, TimeUtils.getCurrentTime(), id, String.valueOf(buId), uuid, String.valueOf(report.getStopLight()))
                    .compose(RxSchedulers.<ResultBean>compose())
                    .subscribe(observer);
        } else {
            RetrofitUtil.getInstance().getApi()
                    .submitHeart("Android", token, String.valueOf(report.getId()), fileNo, String.valueOf(type),
                            String.valueOf(report.getQtc()), String.valueOf(report.getQrs()), String.valueOf(report.getHr()), report.getFile_report(),
                            routeType, TimeUtils.getCurrentTime(), id, String.valueOf(buId), uuid, String.valueOf(report.getStopLight()))
                    .compose(RxSchedulers.<ResultBean>compose())
                    .subscribe(observer);
        }
    }

    /**
     * Sends the recording (the Base64 upload text) with the user's details to 1report/ and hands
     * the AI report's address to the view.
     */
    private void submitAi() {
        // Fields the app does not keep are sent as empty strings, and the age comes from the
        // stored birthday through getAge.
        RetrofitUtil.getInstance().getApi()
                .submitAi(PreferenceUtils.getString("uuid"), ecgData, String.valueOf(type),
                        PreferenceUtils.getString("userName"), PreferenceUtils.getString("userSex"),
                        getAge(PreferenceUtils.getString("userBirth")), "", "", PreferenceUtils.getString("userPhone"),
                        "", startTime, "", "")
                .compose(RxSchedulers.<SubmitAiBean>compose())
                .subscribe(new NetObserver<SubmitAiBean>() {
                    @Override
                    public void onSuccess(SubmitAiBean submitAiBean) {
                        // An empty AI address is dropped without a message. A failed call shows a
                        // toast rather than the tip dialog.
                        if (!isEmpty(submitAiBean.getData()) && view != null && view.get() != null) {
                            view.get().addAiReport(submitAiBean.getData());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * Age in whole years from a "yyyy-MM-dd" birthday; "" when there is none.
     */
    private String getAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            // A missing or unparsable birthday throws here, and the catch turns that into "".
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // One year is taken off until this year's birthday has passed. Someone born in month 6
            // on day 15 and checked in month 3 ten calendar years later gets 10 - 1 = 9. On day 15
            // of month 6 the result stays 10.
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return "";
        }
    }

    private void showTip(String msg) {
        if (view != null && view.get() != null) {
            view.get().showTip(msg);
        }
    }

    /**
     * Uploads the log saved when the report timed out (users/upload, state "1").
     */
    public void uploadFile(File file) {
        // The file goes as the multipart part "files" under its own name, with the token and
        // platform "Android". The result is only logged.
        String token = PreferenceUtils.getString("Token");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
        RetrofitUtil.getInstance().getApi()
                .uploadErrorFile("Android", token, part, "1")
                .compose(RxSchedulers.<ResultBean>compose())
                .subscribe(new NetObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        LogUtils.e("upload log file:" + resultBean.getCode());
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.e("upload log file failure:" + msg);
                    }
                });
    }
}
