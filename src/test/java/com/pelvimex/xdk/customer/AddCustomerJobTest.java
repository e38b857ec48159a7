/*
 * Job tests that drive the add-customer screen end to end through the CustomerHarness helpers.
 * They fill the form, pick values on its rows and attach interested projects through the project
 * picker, then submit. Afterwards each test reads the stored customer back by phone and id to
 * check every value that was sent. Each test logs in with a different number, and each screen is
 * reached from the one before through startNext, so the steps must run in the order written.
 */
package com.pelvimex.xdk.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.CustomerInfoinnerBean;
import com.pelvimex.xdk.bean.CustomerListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class AddCustomerJobTest extends CustomerHarness {

    @Test
    public void addACustomerFromTheListWithAnInterestedProject() throws Exception {
        // This test enters through the customer list's "+" popup rather than starting the add
        // screen directly, so the list it came from can be checked for the new row at the end.
        login("13900090001");
        CustomerActivity customers = start(CustomerActivity.class);
        click(customers.findViewById(R.id.button));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.addcustomer));
        AddCustomerActivity add = startNext(AddCustomerActivity.class);

        ((EditText) add.findViewById(R.id.nameedit)).setText("王小明");
        ((EditText) add.findViewById(R.id.phoneedit)).setText("13712345678");
        // Picked positions come back as they were picked: sex 1 is stored as "女", age 40 as "40",
        // and the level, family, income and car rows store their indices 1, 2, 3 and 1 as strings.
        pick(add.findViewById(R.id.customersex), 1);
        pick(add.findViewById(R.id.customerage), 40);
        pick(add.findViewById(R.id.customerlevel), 1);
        pick(add.findViewById(R.id.customerfamily), 2);
        pick(add.findViewById(R.id.customerearn), 3);
        pick(add.findViewById(R.id.customercar), 1);
        // The level label follows the customerlevel pick: position 1 reads "B类客户" here, and
        // position 2 reads "C类客户" in the third test.
        assertEquals("B类客户", text(add, R.id.leveltext));

        click(add.findViewById(R.id.addinterestlayout));
        AddProjectActivity projects = startNext(AddProjectActivity.class);
        ListView list = projects.findViewById(R.id.projectlist);
        // The project list fills in asynchronously, so rows can only be clicked once its adapter
        // is set; row 1 is the project asserted below.
        await(() -> list.getAdapter() != null);
        click(row(list, 1));
        click(projects.findViewById(R.id.addproject));
        ListView interest = add.findViewById(R.id.interestprojectlist);
        await(() -> interest.getAdapter() != null && interest.getAdapter().getCount() == 1);
        assertEquals("滨江壹号", text(row(interest, 0), R.id.projectname));

        // On success the screen finishes itself and shows "添加成功", so the test waits for finishing
        // before reading the toast.
        click(add.findViewById(R.id.addcustomer));
        await(add::isFinishing);
        assertEquals("添加成功", toast());

        CustomerListBean saved = find("13712345678");
        CustomerInfoinnerBean info = info(saved.getId());
        assertEquals("王小明", info.getName());
        assertEquals("女", info.getSex());
        assertEquals("40", info.getAge());
        assertEquals("1", info.getWechatDefinition());
        assertEquals("2", info.getFamilyStructure());
        assertEquals("3", info.getYearIncome());
        assertEquals("1", info.getCarport());
        assertEquals(Arrays.asList("滨江壹号"), projectNames(saved.getId()));
        // The list screen opened at the start shows the new customer without being reopened, and
        // holds just that one row.
        ListView rows = customers.findViewById(R.id.customerlistview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("王小明", text(row(rows, 0), R.id.customername));
    }

    @Test
    public void checksRunInOrderAndTheServerRefusesAKnownPhone() throws Exception {
        login("13900090002");
        // A customer with this phone is stored first, so the last submit reaches the server's
        // duplicate refusal.
        addCustomer("老客户", "13712340000", "男", "33", "0", "");
        AddCustomerActivity add = start(AddCustomerActivity.class);
        EditText name = add.findViewById(R.id.nameedit);
        EditText phone = add.findViewById(R.id.phoneedit);
        // Each submit reports only the first failing check, so filling one field at a time walks
        // the order: name, then phone, then phone format, then the customer level. A 7-digit phone
        // fails the format check. A name padded with spaces passes the name check.
        click(add.findViewById(R.id.addcustomer));
        assertEquals("请输入姓名", toast());
        name.setText("  李四 ");
        click(add.findViewById(R.id.addcustomer));
        assertEquals("请输入联系电话", toast());
        phone.setText("1371234");
        click(add.findViewById(R.id.addcustomer));
        assertEquals("请输入正确的联系电话", toast());
        phone.setText("13712340000");
        click(add.findViewById(R.id.addcustomer));
        assertEquals("请选择客户定义", toast());

        // With a level picked, every local check passes and the request goes out. The refusal
        // "该客户已存在" comes back asynchronously, hence the await, and the screen stays open.
        pick(add.findViewById(R.id.customerlevel), 0);
        click(add.findViewById(R.id.addcustomer));
        await(() -> "该客户已存在".equals(toast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void theNameIsCutAt10ARepickedValueIsTheOneSentAndADeletedProjectIsNot() throws Exception {
        login("13900090003");
        AddCustomerActivity add = start(AddCustomerActivity.class);
        ((EditText) add.findViewById(R.id.nameedit)).setText("赵六赵六赵六赵六赵六赵");
        ((EditText) add.findViewById(R.id.phoneedit)).setText("13712340001");
        int[] rows = {R.id.customerlevel, R.id.customerfamily, R.id.customerearn, R.id.customercar};
        // Each row is picked at 0 and then at 2; all four stored values are "2", so the later pick
        // is the one sent.
        for (int row : rows) {
            pick(add.findViewById(row), 0);
            pick(add.findViewById(row), 2);
        }
        assertEquals("C类客户", text(add, R.id.leveltext));

        click(add.findViewById(R.id.addinterestlayout));
        AddProjectActivity projects = startNext(AddProjectActivity.class);
        ListView list = projects.findViewById(R.id.projectlist);
        await(() -> list.getAdapter() != null);
        // Checking rows 0 and 2 adds two interest rows. Deleting row 0 below leaves only "湖畔雅苑" as
        // the project that is saved.
        click(row(list, 0));
        click(row(list, 2));
        click(projects.findViewById(R.id.addproject));
        ListView interest = add.findViewById(R.id.interestprojectlist);
        await(() -> interest.getAdapter() != null && interest.getAdapter().getCount() == 2);
        // a row handed on to a project without pictures drops the pictures it showed
        recycledRowDropsItsPictures(interest, 1, 0);
        // The delete takes effect on the adapter at once, so the count is checked without waiting.
        click(row(interest, 0).findViewById(R.id.deleteproject));
        assertEquals(1, interest.getAdapter().getCount());

        click(add.findViewById(R.id.addcustomer));
        await(add::isFinishing);
        String id = find("13712340001").getId();
        CustomerInfoinnerBean info = info(id);
        assertEquals("赵六赵六赵六赵六赵六", info.getName());
        assertEquals("2", info.getWechatDefinition());
        assertEquals("2", info.getFamilyStructure());
        assertEquals("2", info.getYearIncome());
        assertEquals("2", info.getCarport());
        assertEquals(Arrays.asList("湖畔雅苑"), projectNames(id));
    }
}
