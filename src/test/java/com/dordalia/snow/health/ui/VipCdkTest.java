/*
 * Robolectric tests of the VIP screen and of redeem codes, run against the test server's user
 * data. The VIP screen lists the user's packages and shows the chosen one. Valid codes move a
 * package's end date forward. Codes that fail the format check, were already used or do not exist
 * each get their own message.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.me.CdkActivity;
import com.dordalia.snow.health.ui.activity.me.VipActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import appserver.AppServer;
import appserver.MeRoutes;

/** VIP packages and redeem codes. */
public class VipCdkTest extends MeScreens {

    /**
     * Matches the yyyyMMdd form of the end_date values, such as 20300630.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private static void redeem(CdkActivity cdk, String code) {
        ((EditText) cdk.findViewById(R.id.ed_cdk)).setText(code);
        click(cdk, R.id.btn_cdk_submit);
    }

    @Test
    public void vipShowsTheEndDateAndTheUsersPackages() {
        AppServer.User u = login("13800000021");
        u.list("packages").add(AppServer.map("taocan_name", "季度会员", "taocan_desc", "90天", "end_date", "20300630"));
        u.list("packages").add(AppServer.map("taocan_name", "月度会员", "taocan_desc", "30天", "end_date", "20300331"));
        VipActivity vip = start(VipActivity.class);
        // The end date 20300630 of the first package is shown as 2030/06/30.
        waitFor("end date", () -> text(vip, R.id.vip_time).equals("到期时间：2030/06/30"));
        assertEquals("张三", text(vip, R.id.vip_name));
        waitFor("packages", () -> list(vip, R.id.vip_recycleView).getAdapter().getItemCount() == 2);
        assertEquals("季度会员", text(vip, R.id.vip_meal_title));
        // Picking the second row switches the title and description to that package's fields.
        list(vip, R.id.vip_recycleView).getChildAt(1).findViewById(R.id.vip_item).performClick();
        list(vip, R.id.vip_recycleView); // the rows are bound again with the new choice
        assertEquals("月度会员", text(vip, R.id.vip_meal_title));
        assertEquals("30天", text(vip, R.id.vip_meal_content));
    }

    @Test
    public void aValidCodeExtendsThePackageAndCloses() {
        AppServer.User u = login("13800000022");
        CdkActivity cdk = start(CdkActivity.class);
        redeem(cdk, MeRoutes.CODES[0][0]);
        waitFor("redeemed", cdk::isFinishing);
        assertEquals("兑换成功", toast());
        // The first code leaves the package ending today plus 29 days, and the second adds 90 to
        // that, 119 days from today; both land on the package at index 0.
        LocalDate end = LocalDate.now().plusDays(29);
        assertEquals(end.format(DAY), u.list("packages").get(0).get("end_date"));

        CdkActivity again = start(CdkActivity.class);
        redeem(again, MeRoutes.CODES[2][0]);
        waitFor("redeemed again", again::isFinishing);
        assertEquals(end.plusDays(90).format(DAY), u.list("packages").get(0).get("end_date"));
        assertEquals("套餐兑换成功", u.list("messages").get(0).get("title"));
    }

    @Test
    public void wrongFormatsGetTheTipAndUsedOrUnknownCodesTheirMessage() {
        login("13800000023");
        CdkActivity cdk = start(CdkActivity.class);
        Button button = cdk.findViewById(R.id.btn_cdk_submit);
        // Each fails the format check: empty, no date part, a lowercase letter field, a
        // seven-character suffix, a letter in the year, and a lowercase suffix.
        String[] wrong = {"", "8K3D9Q2P", "2024-01-m-30-8K3D9Q2P", "2024-01-M-30-8K3D9Q2", "A024-01-M-30-8K3D9Q2P",
                "2024-01-M-30-8k3d9q2p"};
        for (String code : wrong) {
            redeem(cdk, code);
            // The code is the failure message, so a failure names the case.
            assertEquals(code, cdk.getString(R.string.cdk_tip_string), toast());
            assertTrue(button.isClickable());
        }

        // This code is redeemed once under another login first, so it counts as used when the
        // first screen submits it.
        String used = MeRoutes.CODES[1][0];
        login("13800000024");
        CdkActivity other = start(CdkActivity.class);
        redeem(other, used);
        waitFor("first use", other::isFinishing);

        redeem(cdk, used);
        // The answer comes from the server, so the test waits for the button to be clickable
        // again, then checks that its label reads 兑换 again.
        waitFor("used code", () -> button.isClickable());
        assertEquals("兑换码已被使用", toast());
        assertEquals("兑换", button.getText().toString());
        // A code of valid form that the server does not know gets its own message and leaves the
        // screen open.
        redeem(cdk, "2099-12-Z-1-ABCDEFGH");
        waitFor("unknown code", () -> "兑换码不存在".equals(toast()));
        assertTrue(button.isClickable());
        assertFalse(cdk.isFinishing());
    }
}
