package com.dordalia.snow.health.presenter.activity.detection;

import android.os.Handler;
import android.os.Looper;

import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.http.RetrofitUtil;
import com.dordalia.snow.health.utils.FileUtil;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.view.activity.detection.EcgPdfView;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads an ECG report PDF into a local file for the PDF screen.
 */
public class EcgPdfPresenter extends BasePresenter<EcgPdfView> {

    public EcgPdfPresenter(EcgPdfView view) {
        super(view);
    }

    /**
     * Fetches url and writes it to pdfPath on a worker thread. When the file is written the view
     * is told on the main thread; it already holds the same path.
     */
    public void downPdf(final String pdfPath, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = "";
                try {
                    Response<ResponseBody> response = RetrofitUtil.getInstance().getApi().downloadPdf(url).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        path = FileUtil.writeFileToDisk(pdfPath, response.body());
                    }
                } catch (Exception e) {
                    LogUtils.e("downPdf exception:" + e);
                }
                final boolean written = !isEmpty(path);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null || view.get() == null) {
                            return;
                        }
                        if (written) {
                            view.get().addPdf();
                        } else {
                            view.get().ToastMessage("报告下载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
