/*
 * Takes addresses and emergency contacts each through a full add, edit and delete cycle. Each test
 * logs in with its own phone number and keeps the user's stored list on the server to check after
 * each save. After each form finishes, comeBack returns to the list activity, and the test waits
 * on the list views because they update asynchronously.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.me.AddLinkmanActivity;
import com.dordalia.snow.health.ui.activity.me.LinkmanActivity;
import com.dordalia.snow.health.ui.activity.me.UserInfoActivity;
import com.dordalia.snow.health.ui.activity.user.AddAddressActivity;
import com.dordalia.snow.health.ui.activity.user.AddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** Delivery addresses and emergency contacts: list, add, edit, delete. */
public class AddressContactTest extends MeScreens {

    /**
     * Values must follow the order of ids: name, phone, then the two address parts. Fewer than
     * four values throws ArrayIndexOutOfBoundsException.
     */
    private static void fill(AddAddressActivity form, String... values) {
        int[] ids = {R.id.ed_add_address, R.id.ed_add_address_phone, R.id.ed_add_address_bg, R.id.ed_add_address_info};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void addressesAreAddedEditedAndDeletedAndTheEmptyViewShowsOnlyWithoutAny() {
        AppServer.User u = login("13800000011");
        List<Map<String, Object>> stored = u.list("addresses");
        // The address list is reached through the address row of the user-info screen, so openNext
        // picks up the activity that this click started.
        click(start(UserInfoActivity.class), R.id.rl_user_info_address);
        ActivityController<AddressActivity> c = openNext(AddressActivity.class);
        AddressActivity addresses = c.get();
        View empty = addresses.findViewById(R.id.item_empty_view);
        // The fresh account has no addresses, so the empty view must show before anything is
        // added.
        waitFor("empty list", () -> empty.getVisibility() == View.VISIBLE);

        click(addresses, R.id.iv_title_right);
        AddAddressActivity add = next(AddAddressActivity.class);
        fill(add, "王五", "13911112222", "北京市海淀区", "中关村大街1号");
        click(add, R.id.btn_add_address);
        waitFor("added", add::isFinishing);
        // Rows are read only after the list is back in front and the empty view has gone, so the
        // new address has arrived.
        comeBack(c);
        waitFor("filled list", () -> empty.getVisibility() == View.GONE);
        View row = list(addresses, R.id.rv_address).getChildAt(0);
        assertEquals("王五", text(row, R.id.item_address_name));
        // The detail line joins the two address parts with a single space.
        assertEquals("北京市海淀区 中关村大街1号", text(row, R.id.item_address_detail));

        row.performClick();
        AddAddressActivity edit = next(AddAddressActivity.class);
        assertEquals("13911112222", ((EditText) edit.findViewById(R.id.ed_add_address_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_add_address_phone)).setText("13933334444");
        click(edit, R.id.btn_add_address);
        waitFor("edited", edit::isFinishing);
        // Editing replaces the stored address rather than adding one: there is still one entry,
        // now carrying the new phone.
        assertEquals(1, stored.size());
        assertEquals("13933334444", stored.get(0).get("consignee_phone"));
        comeBack(c);
        waitFor("edit shown", () -> "13933334444".equals(text(list(addresses, R.id.rv_address).getChildAt(0), R.id.item_address_phone)));

        list(addresses, R.id.rv_address).getChildAt(0).performClick();
        AddAddressActivity delete = next(AddAddressActivity.class);
        click(delete, R.id.iv_title_right);
        // Deleting goes through a confirmation dialog; confirm must match its exact text.
        confirm("您确定要删除吗吗？");
        waitFor("deleted", delete::isFinishing);
        comeBack(c);
        waitFor("empty again", () -> empty.getVisibility() == View.VISIBLE);
        // Besides the empty view, the adapter itself must hold no rows.
        assertEquals(0, list(addresses, R.id.rv_address).getAdapter().getItemCount());
    }

    @Test
    public void contactsAreAddedEditedAndDeleted() {
        AppServer.User u = login("13800000012");
        List<Map<String, Object>> stored = u.list("contacts");
        // Unlike addresses, the contact list is opened directly.
        ActivityController<LinkmanActivity> c = open(LinkmanActivity.class);
        LinkmanActivity contacts = c.get();
        // The empty state here is an image. A filled list is detected by the RecyclerView becoming
        // visible, not by the image hiding.
        waitFor("empty list", () -> contacts.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);

        click(contacts, R.id.iv_title_right);
        AddLinkmanActivity add = next(AddLinkmanActivity.class);
        ((EditText) add.findViewById(R.id.ed_add_linkman_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.ed_add_linkman_phone)).setText("13855556666");
        click(add, R.id.btn_add_linkman);
        waitFor("added", add::isFinishing);
        comeBack(c);
        waitFor("listed", () -> contacts.findViewById(R.id.rv_linkman).getVisibility() == View.VISIBLE);
        View row = list(contacts, R.id.rv_linkman).getChildAt(0);
        assertEquals("赵六", text(row, R.id.item_linkman_name));

        row.performClick();
        AddLinkmanActivity edit = next(AddLinkmanActivity.class);
        EditText name = edit.findViewById(R.id.ed_add_linkman_name);
        assertEquals("赵六", name.getText().toString());
        name.setText("赵七");
        click(edit, R.id.btn_add_linkman);
        waitFor("edited", edit::isFinishing);
        // Only the name was changed, and the stored phone must survive the edit unchanged.
        assertEquals("赵七", stored.get(0).get("contactName"));
        assertEquals("13855556666", stored.get(0).get("contactPhone"));
        comeBack(c);
        waitFor("edit shown", () -> "赵七".equals(text(list(contacts, R.id.rv_linkman).getChildAt(0), R.id.item_linkman_name)));

        list(contacts, R.id.rv_linkman).getChildAt(0).performClick();
        AddLinkmanActivity delete = next(AddLinkmanActivity.class);
        click(delete, R.id.iv_title_right);
        confirm("您确定要删除吗吗？");
        waitFor("deleted", delete::isFinishing);
        // The server list is checked right after the form finishes, before returning to the list.
        assertEquals(0, stored.size());
        comeBack(c);
        waitFor("empty again", () -> contacts.findViewById(R.id.empty_img).getVisibility() == View.VISIBLE);
    }
}
