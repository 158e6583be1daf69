/*
 * Runs the user's profile screen. Each onResume asks the presenter for the profile, and userInfo
 * then fills the avatar, name, sex and verification label and stores the verification flag. A tap
 * on a row either opens another screen through presenter.go or is handled by the presenter itself.
 * The avatar row first checks camera and location permissions and then shows a bottom dialog for
 * choosing a photo source. The picked or captured image goes through a crop step in
 * onActivityResult, and the cropped file is passed to presenter.uploadFile. authenticationState is
 * shared between userInfo and onClick to decide whether the verification screen may open.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.me.UserInfoPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.FileUtils;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.view.activity.me.UserInfoView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Describe: 个人信息
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoView, EasyPermissions.PermissionCallbacks {

    private Toolbar tlTitle;
    private RelativeLayout rlUserInfoHead;
    private RelativeLayout rlUserInfoName;
    private RelativeLayout rlUserInfoSex;
    private RelativeLayout rlUserInfoBirthday;
    private RelativeLayout rlUserInfoEmail;
    private RelativeLayout rlUserInfoUserId;
    private RelativeLayout rlUserInfoAddress;
    private RelativeLayout rlUserInfoMedicalHistory;
    private ImageView ivUserInfoHead;
    private TextView tvUserInfoName;
    private TextView tvUserInfoSex;
    /**
     * Built once in initDialog and reused for every avatar change; tv_camera, tv_ablum and
     * tv_cancel are its buttons and are dispatched in onClick.
     */
    private DialogView mPhotoSelectView;
    private TextView tv_camera;
    private TextView tv_ablum;
    private TextView tv_cancel;
    /**
     * Passed with the permission request so the result, forwarded in onRequestPermissionsResult,
     * is matched to onPermissionsGranted or onPermissionsDenied.
     */
    private static final int RC_CAMERA_LOCATION = 1000;

    /**
     * Checked as one set, so the photo dialog is shown directly only when all three are already
     * granted.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the album image handed to the crop step, and is then replaced by the crop output file
     * that is uploaded.
     */
    private File uploadFile = null;
    private TextView tv_authentic;
    /**
     * Verification flag from the latest userInfo call; it stays empty until the first load, and
     * onClick treats empty like a failed or unverified state.
     */
    private String authenticationState = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected UserInfoPresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rlUserInfoHead = findViewById(R.id.rl_user_info_head);
        rlUserInfoName = findViewById(R.id.rl_user_info_name);
        rlUserInfoSex = findViewById(R.id.rl_user_info_sex);
        rlUserInfoBirthday = findViewById(R.id.rl_user_info_birthday);
        rlUserInfoEmail = findViewById(R.id.rl_user_info_email);
        rlUserInfoUserId = findViewById(R.id.rl_user_info_user_id);
        rlUserInfoAddress = findViewById(R.id.rl_user_info_address);
        rlUserInfoMedicalHistory = findViewById(R.id.rl_user_info_medical_history);
        ivUserInfoHead = findViewById(R.id.iv_user_info_head);
        tvUserInfoName = findViewById(R.id.tv_user_info_name);
        tvUserInfoSex = findViewById(R.id.tv_user_info_sex);
        tv_authentic = findViewById(R.id.tv_authentic);


        // Every row and dialog button uses this activity as its listener, so onClick tells them
        // apart by view id.
        rlUserInfoHead.setOnClickListener(this);
        rlUserInfoName.setOnClickListener(this);
        rlUserInfoSex.setOnClickListener(this);
        rlUserInfoBirthday.setOnClickListener(this);
        rlUserInfoEmail.setOnClickListener(this);
        rlUserInfoUserId.setOnClickListener(this);
        rlUserInfoAddress.setOnClickListener(this);
        rlUserInfoMedicalHistory.setOnClickListener(this);

        //初始化相册拍照dialog
        initDialog();

    }

    /**
     * 初始化相册拍照dialog
     */
    private void initDialog() {
        // The dialog is anchored at the bottom, and setCancelable(false) means tv_cancel or a
        // source choice is the only way to close it.
        mPhotoSelectView = DialogManager.getInstance().initView(this, R.layout.dialog_select_photo, Gravity.BOTTOM);
        mPhotoSelectView.setCancelable(false);
        tv_camera = mPhotoSelectView.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        tv_ablum = mPhotoSelectView.findViewById(R.id.tv_ablum);
        tv_ablum.setOnClickListener(this);
        tv_cancel = mPhotoSelectView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.user_info));
        // Runs after initTitle so that this color replaces the one the title view had before.
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_head://修改头像

                // The avatar row does not open the dialog itself; requestPermission decides
                // whether to show it now or after the permission result.
                requestPermission();
                break;
            case R.id.rl_user_info_name://修改姓名
                presenter.go("/login/ReNameActivity");
                break;
            case R.id.rl_user_info_sex://修改性别
                presenter.setSex();
                break;
            case R.id.rl_user_info_birthday://修改生日
                presenter.go("/login/BirthdayActivity");
                break;
            case R.id.rl_user_info_email://修改邮箱
                presenter.go("/login/EmailActivity");
                break;
            case R.id.rl_user_info_user_id://实名认证
                // Only an empty flag, "2" (failed) or "4" (not verified) opens the verification
                // screen, and the flag goes along as an extra; "1" (passed) and "3" (pending) make
                // the tap do nothing.
                if (TextUtils.isEmpty(authenticationState) || "2".equals(authenticationState) || "4".equals(authenticationState)) {
                    presenter.go("/me/AuthenticationActivity", "authenticationState", authenticationState);
                }
                break;
            case R.id.rl_user_info_address://地址管理
                presenter.go("/user/AddressActivity");
                break;
            case R.id.rl_user_info_medical_history://就诊人历史
                presenter.go("/me/MedicalHistoryActivity");
                break;
            case R.id.tv_ablum:
                // The dialog is hidden before the picker starts, so it is not still open when the
                // result comes back.
                DialogManager.getInstance().hideView(mPhotoSelectView);
                FileUtils.getInstance().toAlbum(UserInfoActivity.this);
                break;
            case R.id.tv_camera:
                DialogManager.getInstance().hideView(mPhotoSelectView);
                FileUtils.getInstance().toCamera(UserInfoActivity.this);
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().hideView(mPhotoSelectView);
                break;


        }
    }

    /**
     * 请求相机和位置服务的权限
     */
    private void requestPermission() {
        // If any of the three permissions is missing, the system prompt is shown and the dialog
        // waits for onPermissionsGranted; otherwise it opens at once.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请求相机和位置权限", RC_CAMERA_LOCATION, perms);
        } else {
            DialogManager.getInstance().showView(mPhotoSelectView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults
                , this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlyLog.d("onResume");
        // Reloads on every resume, so changes made on the screens opened from the rows show up
        // after returning.
        presenter.getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlyLog.d("onActivityResult:" + requestCode + "  " + resultCode);
        // Only successful results are handled; a cancelled pick, photo or crop falls through to
        // super with no change.
        if (resultCode == RESULT_OK) {//相机返回结果
            if (requestCode == FileUtils.CAMERA_REQUEST_CODE) {
                FlyLog.d("CAMEAR_REQUEST_CODE111");
                try {
                    // The camera writes to the temp file kept by FileUtils, so data is not read
                    // here; the crop result later returns with CROP_REQUEST_CODE.
                    FileUtils.getInstance().startPhotoZoom(UserInfoActivity.this, FileUtils.getInstance().getTempFile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == FileUtils.ALBUM_REQUEST_CODE) {//相册返回结果
                FlyLog.d("ALBUM_REQUEST_CODE222");
                // The album returns a content Uri, which is turned into a file path; a null Uri or
                // an empty path skips cropping without any message.
                Uri uri = data.getData();
                if (uri != null) {
                    String path = null;
                    path = FileUtils.getInstance().getRealPathFromURI(UserInfoActivity.this, uri);
                    if (!TextUtils.isEmpty(path)) {
                        uploadFile = new File(path);
                        try {
                            FileUtils.getInstance().startPhotoZoom(UserInfoActivity.this, uploadFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == FileUtils.CROP_REQUEST_CODE) {//剪切返回结果
                FlyLog.d("CAMERA_CROP_RESULT333");
                // The crop writes to the path kept by FileUtils, so the file to upload is rebuilt
                // from that path and not taken from the Intent.
                uploadFile = new File(FileUtils.getInstance().getCropPath());
                if (uploadFile != null) {
                    BitmapFactory.decodeFile(uploadFile.getPath());
                    FlyLog.d("onActivityResult:" + uploadFile);
                    presenter.uploadFile(uploadFile);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void userInfo(String head, String name, String sex, String birthday, String email, String resultFlag) {
        // Stored before the UI work is posted, so a tap right after this call already sees the new
        // flag.
        authenticationState = resultFlag;
        // Views are only touched inside this Runnable, so they update on the main thread whichever
        // thread calls userInfo.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The avatar loads asynchronously, and the callback checks the view before setting
                // the bitmap.
                GlideUtils.loadUrlToBitmap1(UserInfoActivity.this, head, new GlideUtils.OnGlideBitmapResultListener() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        if (ivUserInfoHead != null) {
                            ivUserInfoHead.setImageBitmap(resource);
                        }
                    }
                });
                tvUserInfoName.setText(name);
                tvUserInfoSex.setText(sex);
                //认证状态 1=验证通过、2=验证失败、3=待验证、4=未认证
                switch (resultFlag) {
                    case "1"://通过
                        tv_authentic.setText(R.string.authentic_succful);
                        break;
                    case "2"://失败
                        tv_authentic.setText(R.string.authentic_fail);
                        break;
                    case "3"://验证中
                        tv_authentic.setText(R.string.authenticing);
                        break;
                    case "4"://未认证
                        tv_authentic.setText(R.string.authentic_no);
                        break;
                    default:
                        tv_authentic.setText("");
                        break;


                }
            }
        });

    }

    @Override
    public void updateSuccess() {
        // Re-fetches the profile so the changed data, such as a new avatar, is shown.
        presenter.getUserInfo();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The photo dialog opens here when the user grants the permissions in the system prompt.
        DialogManager.getInstance().showView(mPhotoSelectView);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //用户点击拒绝并不再提示
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // This only appears when a permission was permanently denied and offers the system
            // settings; a plain denial does nothing, and the user can tap the avatar row again.
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要相机和位置权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("是")
                    .setNegativeButton("否")
                    .build()
                    .show();
        }

    }

    @Override
    public void ToastMessage(String message) {

    }
}
