/*
 * Tests the customer profile screen. It is reached from the avatar in the customer list, or
 * started directly with an "id" extra. Its pickers edit the profile, saving finishes the screen,
 * and reopening shows what the server kept. It also checks the refusals for a profile without a
 * level, for a missing id and for an unknown id.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.net.Api;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CustomerInfoJobTest extends CustomerHarness {

    /**
     * Waits until the name field is filled, so the loaded profile is on screen before a test reads
     * or picks anything.
     */
    private CustomerInfoActivity open(String id) throws Exception {
        CustomerInfoActivity info = start(CustomerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("id", id));
        await(() -> text(info, R.id.nametext).length() > 0);
        return info;
    }

    @Test
    public void editTheProfileFromTheListAvatarAndSeeItOnReopening() throws Exception {
        login("13900090031");
        String id = addCustomer("吴一", "13712345555", "男", "33", "0", "");
        CustomerActivity customers = start(CustomerActivity.class);
        ListView rows = customers.findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        click(row(rows, 0).findViewById(R.id.customerpic));
        CustomerInfoActivity info = startNext(CustomerInfoActivity.class);
        await(() -> "吴一".equals(text(info, R.id.nametext)));
        assertEquals("13712345555", text(info, R.id.phonetext));
        assertEquals("男", text(info, R.id.sextext));
        assertEquals("33", text(info, R.id.agetext));
        assertEquals("A类客户", text(info, R.id.leveltext));
        // A newly added customer has no interested projects here, and the save button stays hidden
        // until a picker changes something; after the picks below it is checked to appear.
        assertFalse(info.findViewById(R.id.interestprojectlist).isShown());
        assertFalse(info.findViewById(R.id.modify).isShown());

        // Picker indexes map to the texts read back after reopening: sex 1 gives 女, age 45 gives
        // 45, level 2 gives C类客户, and likewise for family, income and parking.
        pick(info.findViewById(R.id.customersex), 1);
        pick(info.findViewById(R.id.customerage), 45);
        pick(info.findViewById(R.id.customerlevel), 2);
        pick(info.findViewById(R.id.customerfamily), 3);
        pick(info.findViewById(R.id.customerearn), 1);
        pick(info.findViewById(R.id.customercar), 2);
        assertTrue(info.findViewById(R.id.modify).isShown());
        click(info.findViewById(R.id.modify));
        await(info::isFinishing);
        assertEquals("修改成功", toast());

        // Reopening by id loads the profile from the server again, so these checks show the edit
        // was stored and not only drawn.
        CustomerInfoActivity again = open(id);
        assertEquals("女", text(again, R.id.sextext));
        assertEquals("45", text(again, R.id.agetext));
        assertEquals("C类客户", text(again, R.id.leveltext));
        assertEquals("五口之家", text(again, R.id.familytext));
        assertEquals("10万到15万", text(again, R.id.earntext));
        assertEquals("2个车位", text(again, R.id.cartext));
    }

    @Test
    public void aProfileWithoutLevelCannotBeSavedAndAMissingCustomerIsReported() throws Exception {
        login("13900090032");
        // Registered with every other field empty, so the customer has no level; the save below is
        // refused with a toast and the screen stays open.
        ok(Api.getRetrofit().accountregister("", "郑二", "13712346666", "", "", "", "", "", "").toBlocking().first());
        CustomerInfoActivity info = open(find("13712346666").getId());
        pick(info.findViewById(R.id.customerage), 50);
        click(info.findViewById(R.id.modify));
        assertEquals("客户定义不能为空", toast());
        assertFalse(info.isFinishing());

        // Started with no id extra, the screen reports the failure and finishes at once.
        CustomerInfoActivity noId = start(CustomerInfoActivity.class);
        assertEquals("获取数据失败，请返回重试", toast());
        assertTrue(noId.isFinishing());

        start(CustomerInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("id", "999999"));
        await(() -> "客户不存在".equals(toast()));
    }
}
