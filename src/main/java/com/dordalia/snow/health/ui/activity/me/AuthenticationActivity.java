/*
 * Collects a real-name verification: a name, an ID number and three photos (front, reverse and
 * hand-held). Tapping a photo slot records which slot in IdCardType (1, 2 or 3) and opens a bottom
 * dialog offering camera or album. onActivityResult turns the picked image into a file, and
 * uploadPhotos sends it through the presenter under a loading view. When the presenter calls
 * commitSuccess with the stored path, that path is saved in PreferenceUtils under the slot's key
 * and shown in the slot's image. The complete button reads the three saved paths and submits them,
 * calling recertification when authenticationState is "2" and addAuthentication otherwise.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.me.AuthenticationPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.ui.dialog.LoadingView;
import com.dordalia.snow.health.utils.FileUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.PhotoUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.me.AuthenticationView;

import java.io.File;

public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationView {
    private LoadingView mLoadingView;
    private Toolbar mToolbar;
    private ImageView mUpImg, mReverseImg, mPhotoImg;
    private EditText auth_name, auth_ID;
    private TextView mTxtComplete;
    /**
     * Slot of the photo being picked and uploaded: 1 front, 2 reverse, 3 hand-held, -1 none. It is
     * set on tap and read again in commitSuccess after the upload returns, so tapping another slot
     * before then routes the result to that slot.
     */
    private volatile int IdCardType = -1;
    private File uploadFile = null;
    private DialogView mPhotoSelectView;
    private TextView tv_camera, tv_ablum, tv_cancel;
    String authenticationState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected AuthenticationPresenter getPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getString(R.string.real_name_authentication));
        tvTitleCenter.setTextColor(getColor(R.color.black));
        mUpImg = findViewById(R.id.auth_img_up);
        mReverseImg = findViewById(R.id.auth_img_reverse);
        mPhotoImg = findViewById(R.id.auth_img_photo);
        mTxtComplete = findViewById(R.id.auth_complete);
        auth_name = findViewById(R.id.auth_name);
        auth_ID = findViewById(R.id.auth_ID_num);
        mUpImg.setOnClickListener(this);
        mReverseImg.setOnClickListener(this);
        mPhotoImg.setOnClickListener(this);
        mTxtComplete.setOnClickListener(this);
        mLoadingView = new LoadingView(this);
        // Not cancelable, so it stays up during an upload until commitSuccess or commitFail hides
        // it.
        mLoadingView.setCancelable(false);
        initDialog();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // auth_ID requests focus last, so it ends up holding focus after each resume.
        auth_name.requestFocus();
        auth_ID.requestFocus();
    }

    private void initDialog() {
        mPhotoSelectView = DialogManager.getInstance().initView(this, R.layout.dialog_select_photo, Gravity.BOTTOM);
        // Each of the three buttons below hides this dialog itself in onClick.
        mPhotoSelectView.setCancelable(false);
        tv_camera = mPhotoSelectView.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        tv_ablum = mPhotoSelectView.findViewById(R.id.tv_ablum);
        tv_ablum.setOnClickListener(this);
        tv_cancel = mPhotoSelectView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_img_up:
                IdCardType = 1;
                DialogManager.getInstance().showView(mPhotoSelectView);
                break;
            case R.id.auth_img_reverse:
                IdCardType = 2;
                DialogManager.getInstance().showView(mPhotoSelectView);
                break;
            case R.id.auth_img_photo:
                IdCardType = 3;
                DialogManager.getInstance().showView(mPhotoSelectView);
                break;
            case R.id.auth_complete:
                // These paths are whatever commitSuccess last stored, and they live in
                // preferences. A slot not uploaded in this visit may therefore still hold a path
                // from an earlier one.
                String front_photo = PreferenceUtils.getString("frontPhoto");
                String reverse_photo = PreferenceUtils.getString("reversePhoto");
                String hand_photo = PreferenceUtils.getString("handPhoto");
                // Any value other than "2", including null when no extra was passed, takes the
                // first-time addAuthentication call.
                if ("2".equals(authenticationState)) {
                    presenter.recertification(auth_name.getText().toString().trim(), auth_ID.getText().toString().trim(), front_photo, reverse_photo, hand_photo);
                } else {
                    presenter.addAuthentication(auth_name.getText().toString().trim(), auth_ID.getText().toString().trim(), front_photo, reverse_photo, hand_photo);
                }
                break;
            case R.id.tv_camera:    //相机拍照
                DialogManager.getInstance().hideView(mPhotoSelectView);
                //调用相机
                FileUtils.getInstance().toCamera(this);
                break;
            case R.id.tv_ablum:     //相册选取
                DialogManager.getInstance().hideView(mPhotoSelectView);
                FileUtils.getInstance().toAlbum(this);
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().hideView(mPhotoSelectView);
                break;
            default:
                IdCardType = -1;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, leave uploadFile and every slot
        // as they were.
        if (resultCode == RESULT_OK) {
            Uri uri;
            // Each result starts with no file, so one that yields none uploads nothing.
            uploadFile = null;
            // This result carries a content URI in data. The URI is resolved to a file path and
            // compressed before upload, and an empty path leaves uploadFile null.
            if (requestCode == FileUtils.ALBUM_REQUEST_CODE) {
                uri = data.getData();
                if (uri != null) {
                    String filePath = FileUtils.getInstance().getRealPathFromURI(this, uri);
                    if (!TextUtils.isEmpty(filePath)) {
                        String resultPath = PhotoUtils.compressImage(filePath);
                        uploadFile = new File(resultPath);
                        FlyLog.d("onActivityResult:" + uploadFile.getPath());
                    }
                }
            } else if (requestCode == FileUtils.CAMERA_REQUEST_CODE) {
                try {
                    // The camera writes to a temp file supplied by FileUtils. If fetching it
                    // throws, uploadFile stays null and nothing is uploaded.
                    uploadFile = FileUtils.getInstance().getTempFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FileUtils.CROP_REQUEST_CODE) {
                // A crop result is read from the path FileUtils keeps for the cropped image.
                uploadFile = new File(FileUtils.getInstance().getCropPath());
            }
            // The slot the upload fills is decided by IdCardType when the upload finishes, not
            // here.
            if (uploadFile != null) {
                uploadPhotos(uploadFile);
                if (IdCardType == 1) {
                    BitmapFactory.decodeFile(uploadFile.getPath());
                }
            }
        }
        // super runs after the upload is started, and for every result code, including those that
        // skip the block above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 照片上传
     */
    private void uploadPhotos(File file) {
        mLoadingView.show(getString(R.string.update_loading));
        presenter.uploadFile(file);
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void commitSuccess(String path) {
        //提交地址成功
        mLoadingView.hide();
        // With IdCardType outside 1 to 3, the path is neither saved nor shown, though the loading
        // view is still hidden.
        switch (IdCardType) {
            case 1:
                PreferenceUtils.putString("frontPhoto", path);
                setBitmap(path, mUpImg);
                break;
            case 2:
                PreferenceUtils.putString("reversePhoto", path);
                setBitmap(path, mReverseImg);
                break;
            case 3:
                PreferenceUtils.putString("handPhoto", path);
                setBitmap(path, mPhotoImg);
                break;
        }
    }

    @Override
    public void commitFail() {
        //提交失败
        mLoadingView.hide();
    }

    private void setBitmap(final String urlPath, final ImageView imageView) {
        // The Glide load is posted to the UI thread, so it starts there whichever thread delivered
        // commitSuccess. The bitmap is set on the passed ImageView only if it isn't null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlideUtils.loadUrlToBitmap(AuthenticationActivity.this, urlPath, new GlideUtils.OnGlideBitmapResultListener() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
