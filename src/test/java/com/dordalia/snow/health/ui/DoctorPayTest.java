/*
 * Covers two flows opened through ARouter paths rather than explicit intents. MainActivity's Home
 * tab stores the server's first listed doctor in preferences, and both doctor screens then show
 * that doctor's fields, so the test waits for pd_name to be stored before navigating. The pay
 * screen's button calls the billing service, and the test waits for its unpaid result to appear as
 * a toast.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.doctor.DoctorInfoActivity;
import com.dordalia.snow.health.ui.activity.doctor.DoctorInfoInActivity;
import com.dordalia.snow.health.ui.activity.pay.PayActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Map;

import appserver.HomeRoutes;

/** The doctor screens show the doctor the Home tab stored; paying with Alipay. */
public class DoctorPayTest extends AppTest {

    @Test
    public void doctorScreensShowTheDoctorTheHomeTabStored() {
        login("13800000921");
        // The first entry of the server's doctor list is the one the Home tab is expected to
        // store.
        Map<String, Object> d = HomeRoutes.list(server, HomeRoutes.DOCTORS).get(0);
        start(MainActivity.class);
        waitFor("stored doctor", () -> d.get("pd_name").equals(PreferenceUtils.getString("pd_name")));

        ARouter.getInstance().build("/doctor/DoctorInfoActivity").navigation();
        // next() takes the activity ARouter has just started, so each navigation needs its own
        // next().
        DoctorInfoActivity info = next(DoctorInfoActivity.class);
        assertEquals(d.get("pd_name"), text(info, R.id.tv_doctor_info_top_name));
        assertEquals(d.get("pd_type"), text(info, R.id.tv_doctor_info_top_keshi));
        assertEquals(d.get("pd_hospital"), text(info, R.id.tv_doctor_info_top_hospital));
        // Counts and percentages must be shown exactly as the server holds them, with no
        // formatting by the screen.
        assertEquals(d.get("pd_likeCount"), text(info, R.id.tv_doctor_info_praise));
        assertEquals(d.get("pd_advisoryCount"), text(info, R.id.tv_doctor_info_people));
        assertEquals(d.get("consult_percentage"), text(info, R.id.tv_doctor_info_good));

        ARouter.getInstance().build("/doctor/DoctorInInfoActivity").navigation();
        DoctorInfoInActivity details = next(DoctorInfoInActivity.class);
        assertEquals(d.get("pd_name"), text(details, R.id.tv_title_center));
        assertEquals(d.get("pd_dictum"), text(details, R.id.tv_doctor_info_in_top_info));
        assertEquals(d.get("pd_adept"), text(details, R.id.tv_doctor_info_in_height));
        assertEquals(d.get("pd_education"), text(details, R.id.tv_doctor_info_in_background));
        assertEquals(d.get("pd_achievement"), text(details, R.id.tv_doctor_info_in_result));
    }

    @Test
    public void alipayButtonShowsTheUnpaidResultOfTheBillingService() {
        login("13800000922");
        ARouter.getInstance().build("/pay/PayActivity").navigation();
        PayActivity pay = next(PayActivity.class);
        click(pay, R.id.btn_ali);
        // Waits instead of asserting at once, since the toast appears only after the billing reply
        // arrives.
        waitFor("pay result", () -> "未支付".equals(toast()));
    }
}
