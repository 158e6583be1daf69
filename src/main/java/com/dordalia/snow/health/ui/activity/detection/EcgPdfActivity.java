/*
 * Previews an ECG report PDF, lets the user switch between a regular and an AI version, and shares
 * the report link. initData picks the regular URL when present and otherwise the AI one.
 * isPdfExists then looks for a file of the same name in app storage and either displays it with
 * initPdf or asks the presenter to download it, after which addPdf displays it. The toggle and the
 * WeChat share both use mPdf, the URL now shown, and isReport records which of the two it is.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.detection.EcgPdfPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.ShareActionUtil;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.detection.EcgPdfView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

//心电报告pdf预览
@Route(path = "/detection/EcgPdfActivity")
public class EcgPdfActivity extends BaseActivity<EcgPdfPresenter> implements EcgPdfView, OnDrawListener, OnLoadCompleteListener, OnPageChangeListener {

    private Toolbar tlTitle;
    private PDFView heartPdf;
    @Autowired(name = "report_pdf")
    String reportPdf;
    @Autowired(name = "report_ai_pdf")
    String reportAiPdf;
    /**
     * Local copy of mPdf in the app's files directory; isPdfExists sets it before any download, so
     * addPdf loads the path the presenter was asked to write.
     */
    private File pdfFile;
    private String mPdf;
    private TextView tvEcgPdfNum;
    private TextView tvEcgPdf;
    /**
     * True while the regular report is shown, false for the AI one; the toggle in onClick flips
     * it.
     */
    private Boolean isReport = true;
    private DialogView mDialogShare;


    @Override
    protected EcgPdfPresenter getPresenter() {
        return new EcgPdfPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        tvEcgPdfNum = findViewById(R.id.tv_ecg_pdf_num);
        heartPdf = findViewById(R.id.heart_pdf);
        tvEcgPdf = findViewById(R.id.tv_ecg_pdf);
        tvEcgPdf.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, R.string.detection_ecg_pdf);

        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        ivTitleRight.setImageResource(R.mipmap.article_share_icon);
        ivTitleRight.setOnClickListener(this);

        // The toggle needs both reports, so it is hidden if either URL is null or empty.
        if(reportPdf == null || reportAiPdf == null || reportPdf.isEmpty() || reportAiPdf.isEmpty()){
            tvEcgPdf.setVisibility(View.GONE);
        }
        // Falls back to the AI report when there is no regular one; if both are missing, mPdf
        // stays null or empty and isPdfExists loads nothing.
        if (reportPdf != null && !reportPdf.isEmpty()){
            mPdf = reportPdf;
        }else{
            mPdf = reportAiPdf;
            isReport = false;
        }
        isPdfExists();
        initDialog();
    }

    private void initDialog() {
        // Share sheet anchored to the bottom and not cancelable, so it closes only through one of
        // its three buttons.
        mDialogShare = DialogManager.getInstance().initView(this, R.layout.dialog_share, Gravity.BOTTOM);
        mDialogShare.setCancelable(false);
        mDialogShare.findViewById(R.id.tv_WeChat).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_Friend).setOnClickListener(this);
        mDialogShare.findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_pdf;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right://分享
                DialogManager.getInstance().showView(mDialogShare);
                break;
            case R.id.tv_Friend://朋友圈
                // Each share choice passes the matching WeChat target to shareUrl and then hides
                // the sheet.
                shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE);
                DialogManager.getInstance().hideView(mDialogShare);
                break;
            case R.id.tv_WeChat://微信好友
                shareUrl(SHARE_MEDIA.WEIXIN);
                DialogManager.getInstance().hideView(mDialogShare);
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().hideView(mDialogShare);
                break;
            case R.id.tv_ecg_pdf://ai心电和波氏心电切换
                // Switches to the other report only if its URL is non-empty, then relabels the
                // button with the name of the report it would switch back to and reloads through
                // isPdfExists.
                if(isReport){
                    if(reportAiPdf != null && !reportAiPdf.isEmpty()){
                        mPdf = reportAiPdf;
                        isReport = false;
                        tvEcgPdf.setText(R.string.ecg_pdf_borsam);
                        isPdfExists();
                    }
                }else{
                    if(reportPdf != null && !reportPdf.isEmpty()) {
                        mPdf = reportPdf;
                        isReport = true;
                        tvEcgPdf.setText(R.string.ecg_pdf_ai);
                        isPdfExists();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void shareUrl(SHARE_MEDIA shareMedia) {
        if (ShareActionUtil.isWeChatAppInstalled(this)) {
            // Shares the remote URL in mPdf, not the local file, with title and description from
            // resources; without WeChat installed only a toast is shown.
            ShareActionUtil.shareWXWebUrl(this, getString(R.string.share_pdf), getString(R.string.share_pdf_des), null, mPdf, shareMedia);
        } else {
            Toast.makeText(this, R.string.Weixin_install, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void loadComplete(int nbPages) {//加载成功
        toast(getString(R.string.detection_ecg_pdf_success));
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first of 3 pages reads "1/3页".
        tvEcgPdfNum.setText((page + 1) + "/" + pageCount + "页");
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void addPdf() {
        //下载成功
        initPdf();
    }

    public void isPdfExists() {
        try {
            // Takes the part after the last slash as the file name: for .../ecg/123.pdf the
            // substring is "/123.pdf" and the replace leaves "123.pdf". A URL without a slash
            // makes substring(-1) throw, as does a null mPdf; the catch only prints the trace, so
            // nothing is shown.
            String fileName = mPdf.substring(mPdf.lastIndexOf("/")).replace("/", "");
            LogUtils.e("mPdf:"+mPdf);
            LogUtils.e("fileName:"+fileName);
            String pdfPath = getFilesDir().getAbsoluteFile() + File.separator + fileName;
            pdfFile = new File(pdfPath);
            // A file of that name already in storage is reused without downloading, so two URLs
            // ending in the same name share one cached file.
            if (pdfFile.exists()) {
                //文件存在
                initPdf();
            } else {
                // The presenter downloads mPdf to pdfPath; once it reports completion through
                // addPdf, the file is displayed.
                presenter.downPdf(pdfPath, mPdf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化PDF
     */
    public void initPdf() {
        try {
            // Renders pdfFile scaled with FitPolicy.BOTH and registers this activity for load,
            // page change and draw events, so loadComplete shows a toast and onPageChanged updates
            // the page counter.
            heartPdf.fromFile(pdfFile)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .onLoad(this).onPageChange(this).onDraw(this)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
