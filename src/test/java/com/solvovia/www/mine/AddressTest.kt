/*
 * Robolectric tests cover the address book for a logged-in user: adding an address with the region
 * picker, making it the default, editing it, deleting the old one, and the checks made on save.
 * Each screen is built with Robolectric from the intent the previous screen started. back()
 * replays leaving a screen so the list returns to the front. Rows are compared as text through
 * Server.rows, and at the end the backend's own address list is read.
 */
package com.solvovia.www.mine

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.mine.activity.AddressActivity
import com.solvovia.www.ui.mine.activity.EditAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    @Before
    fun setUp() = TestSupport.useBackend()

    /** The finished screen goes away and the one below comes back to the front. */
    private fun back(top: ActivityController<*>, below: ActivityController<*>) {
        // Pausing the list before resuming it gives it a fresh onResume, even though it was
        // already resumed.
        top.pause().stop().destroy()
        below.pause().resume()
    }

    @Test
    fun addsPicksRegionSetsDefaultEditsAndDeletes() {
        TestSupport.login()
        val listScreen = Robolectric.buildActivity(AddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressActivity::class.java).putExtra("type", "")).setup()
        val list = listScreen.get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_list)
        // One address exists before the test adds any.
        TestSupport.waitUntil { Server.rows(rv).size == 1 }

        // Add: the region picker opens at the current province and city.
        list.findViewById<TextView>(R.id.tv_add).performClick()
        val addScreen = Robolectric.buildActivity(EditAddressActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val add = addScreen.get()
        add.findViewById<EditText>(R.id.et_name).setText("李四")
        add.findViewById<EditText>(R.id.et_phone).setText("13900000000")
        add.findViewById<TextView>(R.id.tv_addres).performClick()
        // Tapping 湖里区 in the dialog completes the region, which is shown as province, city and
        // district joined with dashes.
        Server.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "湖里区")
        assertEquals("福建省-厦门市-湖里区", add.findViewById<TextView>(R.id.tv_addres).text.toString())
        add.findViewById<EditText>(R.id.et_address).setText("软件园二期")
        add.findViewById<TextView>(R.id.tv_add).performClick()
        // Saving closes the add screen, and the list gains the new row.
        TestSupport.waitUntil { add.isFinishing && Server.rows(rv).size == 2 }
        back(addScreen, listScreen)
        // Everything from " 默认" on is cut off, leaving the name, the phone, and the region joined
        // with the street address.
        assertEquals("李四 13900000000 福建省厦门市湖里区软件园二期", Server.rows(rv)[1].substringBefore(" 默认").trim())

        // Set the new one as default: it comes first.
        Server.row(rv, 1).findViewById<android.view.View>(R.id.img_no_def).performClick()
        // The change is applied only after the confirm dialog's button is pressed.
        Server.click(list, R.id.btn_affirm)
        // The new default moves to the first row.
        TestSupport.waitUntil { Server.rows(rv)[0].startsWith("李四") }
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast())

        // Edit it.
        Server.row(rv, 0).findViewById<android.view.View>(R.id.view_edit).performClick()
        val editScreen = Robolectric.buildActivity(EditAddressActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val edit = editScreen.get()
        // The edit screen is prefilled with the stored region.
        assertEquals("福建省-厦门市-湖里区", edit.findViewById<TextView>(R.id.tv_addres).text.toString())
        edit.findViewById<EditText>(R.id.et_address).setText("软件园三期")
        edit.findViewById<TextView>(R.id.tv_add).performClick()
        TestSupport.waitUntil { Server.rows(rv)[0].contains("软件园三期") }
        back(editScreen, listScreen)

        // Delete the old one.
        Server.row(rv, 1).findViewById<android.view.View>(R.id.view_del).performClick()
        // After the edit the old address is second; deleting it also goes through the confirm
        // dialog.
        Server.click(list, R.id.btn_affirm)
        TestSupport.waitUntil { Server.rows(rv).size == 1 }
        // The backend also holds only one address, not just the screen.
        assertEquals(1, Server.get("/settings/addressList")["data"].asJsonArray.size())
    }

    @Test
    fun emptyFieldsAreRefusedBeforeSending() {
        TestSupport.login()
        val add = Robolectric.buildActivity(EditAddressActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EditAddressActivity::class.java).putExtra("id", "").putExtra("type", "1")).setup().get()
        // With every field empty, the name is the first field refused.
        add.findViewById<TextView>(R.id.tv_add).performClick()
        assertEquals("请输入收货人的姓名", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_name).setText("李四")
        // A three-digit phone fails the format check; the toast comes after the click, so the test
        // waits for it.
        add.findViewById<EditText>(R.id.et_phone).setText("139")
        add.findViewById<EditText>(R.id.et_address).setText("软件园")
        add.findViewById<TextView>(R.id.tv_add).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "手机号格式不正确" }
    }
}
