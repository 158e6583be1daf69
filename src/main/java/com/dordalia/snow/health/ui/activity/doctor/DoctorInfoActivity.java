/*
 * Shows a doctor's profile page with a header, statistics, a like control and three tabs for
 * picture-and-text consultation, appointment and medical advice. initViews binds every view and
 * makes this activity their click listener. initData then sets the toolbar, starts the presenter's
 * load and attaches a radio-group listener that switches icons, colors and description texts for
 * the checked tab. The view callbacks fill the page: initDoctorInfo writes the header and creates
 * the praise icons, and doctorTypeSuccess later shows one of them. In onClick, the like text and
 * bottom button only show a not-opened toast, while the intro text and its icon open the agreement
 * screen.
 */
package com.dordalia.snow.health.ui.activity.doctor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.doctor.DoctorInfoPresenter;
import com.dordalia.snow.health.utils.GlideUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.doctor.DoctorInfoView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 医生信息
 */
public class DoctorInfoActivity extends BaseActivity<DoctorInfoPresenter> implements DoctorInfoView {

    /**
     * View references are bound once in initViews and stay null until then. Every later method
     * uses them without a null check, except the head-image callback in initDoctorInfo.
     */
    private Toolbar tlTitle;
    private ImageView ivDoctorInfoTopHead;
    private TextView tvDoctorInfoTopName;
    private TextView tvDoctorInfoTopKeShi;
    private TextView tvDoctorInfoTopHospital;
    private TextView tvDoctorInfoTopInfo;
    private TextView tvDoctorInfoPeople;
    private TextView tvDoctorInfoGood;
    private TextView tvDoctorInfoPraise;
    private RadioGroup rgDoctorInfo;
    private RadioButton rbDoctorInfoMsg;
    private RadioButton rbDoctorInfoOrder;
    private RadioButton rbDoctorInfoResult;
    private ImageView ivDoctorInfoType;
    private TextView tvDoctorInfoType;
    private TextView tvDoctorInfoGoodBottom;
    private Button btnDoctorInfoBottom;
    private TextView tvDoctorInfoMsg1;
    private TextView tvDoctorInfoMsg2;
    private TextView tvDoctorInfoMsg3;
    /**
     * Highlighted and normal praise icons. initDoctorInfo sets them and doctorTypeSuccess shows
     * one; they stay null until initDoctorInfo has run.
     */
    private Drawable praiseIcon;
    private Drawable praiseIconNor;
    /**
     * Icon beside the intro text; onClick sends both of them to the same screen.
     */
    private ImageView ivDoctorInfoTopInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    @Override
    protected DoctorInfoPresenter getPresenter() {
        // Hands this activity to the presenter as its DoctorInfoView.
        return new DoctorInfoPresenter(this);
    }

    @Override
    public void ToastMessage(@NotNull String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = this.findViewById(R.id.tl_title);
        ivDoctorInfoTopHead = findViewById(R.id.iv_doctor_info_top_head);
        tvDoctorInfoTopName = findViewById(R.id.tv_doctor_info_top_name);
        tvDoctorInfoTopKeShi = findViewById(R.id.tv_doctor_info_top_keshi);
        tvDoctorInfoTopHospital = findViewById(R.id.tv_doctor_info_top_hospital);
        tvDoctorInfoTopInfo = findViewById(R.id.tv_doctor_info_top_info);
        tvDoctorInfoPeople = findViewById(R.id.tv_doctor_info_people);
        tvDoctorInfoGood = findViewById(R.id.tv_doctor_info_good);
        tvDoctorInfoPraise = findViewById(R.id.tv_doctor_info_praise);
        rgDoctorInfo = findViewById(R.id.rg_doctor_info);
        rbDoctorInfoMsg = findViewById(R.id.rb_doctor_info_msg);
        rbDoctorInfoOrder = findViewById(R.id.rb_doctor_info_order);
        rbDoctorInfoResult = findViewById(R.id.rb_doctor_info_result);
        ivDoctorInfoType = findViewById(R.id.iv_doctor_info_type);
        tvDoctorInfoType = findViewById(R.id.tv_doctor_info_type);
        tvDoctorInfoGoodBottom = findViewById(R.id.tv_doctor_info_good_bottom);
        btnDoctorInfoBottom = findViewById(R.id.btn_doctor_info_bottom);
        tvDoctorInfoMsg1 = findViewById(R.id.tv_doctor_info_msg1);
        tvDoctorInfoMsg2 = findViewById(R.id.tv_doctor_info_msg2);
        tvDoctorInfoMsg3 = findViewById(R.id.tv_doctor_info_msg3);
        ivDoctorInfoTopInfo = findViewById(R.id.iv_doctor_info_top_info);

        // This activity is the single click listener for all four views, and onClick dispatches on
        // the view id. A view registered here without a matching case there does nothing when
        // clicked.
        tvDoctorInfoGoodBottom.setOnClickListener(this);
        btnDoctorInfoBottom.setOnClickListener(this);
        tvDoctorInfoTopInfo.setOnClickListener(this);
        ivDoctorInfoTopInfo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The title is set first so that tvTitleCenter, from BaseActivity, can be recolored on the
        // next line.
        initTitle(tlTitle,getString(R.string.doctor_info));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        // The header is not filled here; the presenter's load ends in the initDoctorInfo view
        // callback.
        presenter.initDoctorInfo();

        // setCompoundDrawables draws a drawable only within its own bounds, so each icon gets
        // bounds from its minimum size. For example, a 72x72 icon gets (0,0,72,72); without bounds
        // the tab icons would not appear.
        Drawable msgIcon = getResources().getDrawable(R.mipmap.doctor_image_icon_hl);
        msgIcon.setBounds(0,0,msgIcon.getMinimumWidth(),msgIcon.getMinimumHeight());
        Drawable msgIconNor = getResources().getDrawable(R.mipmap.doctor_image_icon_nor);
        msgIconNor.setBounds(0,0,msgIconNor.getMinimumWidth(),msgIconNor.getMinimumHeight());

        Drawable orderIcon = getResources().getDrawable(R.mipmap.doctor_subscribe_icon_hl);
        orderIcon.setBounds(0,0,orderIcon.getMinimumWidth(),orderIcon.getMinimumHeight());
        Drawable orderIconNor = getResources().getDrawable(R.mipmap.doctor_subscribe_icon_nor);
        orderIconNor.setBounds(0,0,orderIconNor.getMinimumWidth(),orderIconNor.getMinimumHeight());

        Drawable resultIcon = getResources().getDrawable(R.mipmap.doctor_details_icon_hl);
        resultIcon.setBounds(0,0,resultIcon.getMinimumWidth(),resultIcon.getMinimumHeight());
        Drawable resultIconNor = getResources().getDrawable(R.mipmap.doctor_details_icon_nor);
        resultIconNor.setBounds(0,0,resultIconNor.getMinimumWidth(),resultIconNor.getMinimumHeight());


        // Fires only when the checked button changes. Until the first change, icons, colors and
        // texts are whatever the layout defines. The six icons above are captured by this
        // anonymous listener.
        rgDoctorInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Each case sets all three buttons, so exactly one shows its highlighted icon
                    // and yellow text. A new tab needs its own case that resets the others the
                    // same way.
                    case R.id.rb_doctor_info_msg:
                        rbDoctorInfoMsg.setCompoundDrawables(null, msgIcon, null, null);
                        rbDoctorInfoOrder.setCompoundDrawables(null, orderIconNor, null, null);
                        rbDoctorInfoResult.setCompoundDrawables(null, resultIconNor, null, null);

                        rbDoctorInfoMsg.setTextColor(getResources().getColor(R.color.yellow));
                        rbDoctorInfoOrder.setTextColor(getResources().getColor(R.color.black_85));
                        rbDoctorInfoResult.setTextColor(getResources().getColor(R.color.black_85));

                        // The small icon, heading, three description lines and bottom button label
                        // together describe the selected consultation type.
                        ivDoctorInfoType.setImageResource(R.mipmap.doctor_image_icon_sm);
                        tvDoctorInfoType.setText("图文咨询");
                        tvDoctorInfoMsg1.setText("可通过文字、语音、图片的形式和您的私人医生沟通");
                        tvDoctorInfoMsg2.setText("医生工作时间（工作日09：00 - 17：00）10分钟之内回复， 非工作时间48小时以内回复");
                        tvDoctorInfoMsg3.setText("VIP用户套餐有效期以内不限咨询次数");
                        btnDoctorInfoBottom.setText("图文咨询");
                        break;
                    case R.id.rb_doctor_info_order:
                        rbDoctorInfoMsg.setCompoundDrawables(null, msgIconNor, null, null);
                        rbDoctorInfoOrder.setCompoundDrawables(null, orderIcon, null, null);
                        rbDoctorInfoResult.setCompoundDrawables(null, resultIconNor, null, null);

                        rbDoctorInfoMsg.setTextColor(getResources().getColor(R.color.black_85));
                        rbDoctorInfoOrder.setTextColor(getResources().getColor(R.color.yellow));
                        rbDoctorInfoResult.setTextColor(getResources().getColor(R.color.black_85));


                        ivDoctorInfoType.setImageResource(R.mipmap.doctor_subscribe_icon_sm);
                        tvDoctorInfoType.setText("预约咨询");
                        tvDoctorInfoMsg1.setText("选择医生可以视频咨询时段进行预约");
                        tvDoctorInfoMsg2.setText("预约成功后根据提示按时进入视频咨询室");
                        tvDoctorInfoMsg3.setText("若超过预约时间未接听视频邀请则需要重新预约");
                        btnDoctorInfoBottom.setText("视频咨询");
                        break;
                    // The bottom button's label changes per tab, but its click handling in onClick
                    // stays the same toast for every tab.
                    case R.id.rb_doctor_info_result:
                        rbDoctorInfoMsg.setCompoundDrawables(null, msgIconNor, null, null);
                        rbDoctorInfoOrder.setCompoundDrawables(null, orderIconNor, null, null);
                        rbDoctorInfoResult.setCompoundDrawables(null, resultIcon, null, null);

                        rbDoctorInfoMsg.setTextColor(getResources().getColor(R.color.black_85));
                        rbDoctorInfoOrder.setTextColor(getResources().getColor(R.color.black_85));
                        rbDoctorInfoResult.setTextColor(getResources().getColor(R.color.yellow));


                        ivDoctorInfoType.setImageResource(R.mipmap.doctor_details_icon_sm);
                        tvDoctorInfoType.setText("医嘱详情");
                        tvDoctorInfoMsg1.setText("选择医生可以视频咨询时段进行预约");
                        tvDoctorInfoMsg2.setText("预约成功后根据提示按时进入视频咨询室");
                        tvDoctorInfoMsg3.setText("若超过预约时间未接听视频邀请则需要重新预约");
                        btnDoctorInfoBottom.setText("查看医嘱");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()){
            // Fallthrough: the like text and the bottom button share the not-opened toast.
            case R.id.tv_doctor_info_good_bottom:
            case R.id.btn_doctor_info_bottom:
                ToastUtils.showToast(DoctorInfoActivity.this,getString(R.string.not_opened));
                break;
            // Fallthrough: the intro text and its icon share the same navigation.
            case R.id.tv_doctor_info_top_info:
                case R.id.iv_doctor_info_top_info:
                // Asks the presenter to open the route /login/UserAgreementActivity with the extra
                // key protocol set to "4".
                presenter.go("/login/UserAgreementActivity","protocol","4");
                break;
        }
    }

    /**
     * Fills the header and the statistics, loads headUrl as a bitmap, and prepares the praise icons
     * used by doctorTypeSuccess.
     */
    @Override
    public void initDoctorInfo(@NotNull String name, @NotNull String headUrl, @NotNull String keShi, @NotNull String hospita, @NotNull String info, @NotNull String praise, @NotNull String people, @NotNull String good,@Nullable String likeState) {
        tvDoctorInfoTopName.setText(name);
        tvDoctorInfoTopKeShi.setText(keShi);
        tvDoctorInfoTopHospital.setText(hospita);
        tvDoctorInfoTopInfo.setText(info);
        tvDoctorInfoPeople.setText(people);
        tvDoctorInfoPraise.setText(praise);
        tvDoctorInfoGood.setText(good);
        // The bitmap arrives later through the callback, after this method has returned. The head
        // view is checked for null before use because the callback runs outside this method's
        // flow.
        GlideUtils.loadUrlToBitmap1(this, headUrl, new GlideUtils.OnGlideBitmapResultListener() {
            @Override
            public void onResourceReady(@Nullable Bitmap bitmap) {
                if(ivDoctorInfoTopHead!=null){
                    ivDoctorInfoTopHead.setImageBitmap(bitmap);
                }
            }
        });
        // praiseIcon is assigned before setBounds, but it is the same object, so the bounds set on
        // the next line apply to the field as well.
        Drawable good_hl = getResources().getDrawable(R.mipmap.doctor_praise_icon_hl);
        praiseIcon = good_hl;
        good_hl.setBounds(0, 0, good_hl.getMinimumWidth(), good_hl.getMinimumHeight());
        Drawable good_nor = getResources().getDrawable(R.mipmap.doctor_praise_icon_nor);
        // The normal icon takes the highlighted icon's minimum size, not its own, so both draw at
        // the same size. For example, with a 48x48 highlighted icon, the normal one is drawn at
        // 48x48 whatever its own size is.
        good_nor.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
        praiseIconNor = good_nor;
    }

    /**
     * true shows the highlighted icon and 已点赞, false the normal icon and 点赞. Before
     * initDoctorInfo, the icons are null and no top icon is drawn.
     */
    @Override
    public void doctorTypeSuccess(boolean isSuccess) {
        // Relies on the bounds set in initDoctorInfo; setCompoundDrawables does not compute them.
        tvDoctorInfoGoodBottom.setCompoundDrawables(null, isSuccess ? praiseIcon : praiseIconNor, null, null);
        tvDoctorInfoGoodBottom.setText(isSuccess ? "已点赞" : "点赞");
    }
}
