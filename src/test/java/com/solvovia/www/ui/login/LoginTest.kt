/*
 * Exercises password and SMS-code login, the forgotten-password reset, the new-password rules,
 * skipping to browse logged out, and the password toggle and terms links. Helpers type into fields
 * by id, tap views, wait for toasts and follow each started intent into the next activity, so a
 * flow runs screen by screen. Success is judged from MMKV's IS_LOGIN and TOKEN values and from the
 * ustoken header read back out of EasyConfig.
 */
package com.solvovia.www.ui.login

import android.app.Activity
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.hjq.http.EasyConfig
import com.solvovia.www.R
import com.solvovia.www.TestSupport
import com.solvovia.www.ui.MainActivity
import com.solvovia.www.ui.WebActivity
import com.solvovia.www.ui.login.activity.ForgetPasswordActivity
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.ui.login.activity.SetPasswordActivity
import com.solvovia.www.ui.login.activity.VerifySmsActivity
import com.solvovia.www.utils.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        /** The ustoken header the app now sends with every request. */
        fun sentToken(): String? {
            // getDeclaredMethod with isAccessible set lets the test call getHeaders whatever its
            // visibility.
            val headers = EasyConfig::class.java.getDeclaredMethod("getHeaders").apply { isAccessible = true }
            // Gives null when there is no ustoken entry, while an empty string means the header is
            // present but blank.
            return (headers.invoke(EasyConfig.getInstance()) as Map<*, *>)["ustoken"] as String?
        }
    }

    @Before
    fun setUp() = TestSupport.useBackend()

    /**
     * With a null intent, Robolectric builds the activity with a default one.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The activity [from] starts next, opened. */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        var next: Intent? = null
        TestSupport.waitUntil { next = shadowOf(from).nextStartedActivity; next != null }
        // The class is checked before opening, so a wrong target fails here and not later.
        assertEquals(type.name, next!!.component!!.className)
        return open(type, next)
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * Replies arrive asynchronously, so the toast is polled instead of read once.
     */
    private fun waitToast(text: String) = TestSupport.waitUntil { toast() == text }

    /** Types the phone and password, ticks the agreement and taps login. */
    private fun passwordLogin(login: LoginActivity, mobile: String, password: String) {
        login.type(R.id.et_mobile, mobile)
        login.type(R.id.et_password, password)
        // Ticked directly, because login refuses to proceed without the agreement, as
        // loginChecksToastTheirMessages shows.
        login.findViewById<CheckBox>(R.id.icon_check).isChecked = true
        login.click(R.id.btn_login)
    }

    /** Clears the SMS screen's pin field and types a code into it. */
    private fun enterCode(verify: VerifySmsActivity, code: String = TestSupport.backend.smsCode(verify.mobile)) {
        val pin = verify.findViewById<PinEntryEditText>(R.id.pet_sms_code)
        // The field is emptied first, so each code is typed into an empty pin.
        pin.setText("")
        pin.setText(code)
    }

    /**
     * Logged in means the flag is true, the token is longer than 10 characters and the ustoken
     * header holds that same token.
     */
    private fun assertLoggedIn(token: String = MMKVUtil.getString("TOKEN", "")) {
        assertTrue(MMKVUtil.getBoolean("IS_LOGIN", false))
        assertTrue(token.length > 10)
        assertEquals(token, sentToken())
    }

    @Test
    fun passwordLoginShowsTheServersRefusalThenLogsIn() {
        val login = open(LoginActivity::class.java)
        // A wrong password comes first, so the refusal toast is checked before success.
        passwordLogin(login, "13800000000", "654321")
        waitToast("密码错误")
        // A refusal must leave the flag false.
        assertFalse(MMKVUtil.getBoolean("IS_LOGIN", false))
        passwordLogin(login, "13800000000", "123456")
        waitToast("登录成功")
        assertLoggedIn()
        follow(login, MainActivity::class.java)
    }

    @Test
    fun loginChecksToastTheirMessages() {
        val login = open(LoginActivity::class.java)
        // Each tap fixes one more field, so the toasts come in validation order: phone, phone
        // format, password, agreement.
        login.click(R.id.btn_login)
        assertEquals("请输入手机号", toast())
        // Ten digits are refused as a wrong format.
        login.type(R.id.et_mobile, "1380000000")
        login.click(R.id.btn_login)
        assertEquals("手机号不正确", toast())
        login.type(R.id.et_mobile, "13800000000")
        login.click(R.id.btn_login)
        assertEquals("请输入密码", toast())
        login.type(R.id.et_password, "123456")
        login.click(R.id.btn_login)
        assertEquals("请先同意服务条款及隐私政策!", toast())
        // Switching to SMS login keeps the agreement check.
        login.click(R.id.tv_sms_login)
        login.click(R.id.btn_login)
        assertEquals("请先同意服务条款及隐私政策!", toast())
        // None of the refused taps started a screen.
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun smsLoginSendsABindCodeAndLogsInWithIt() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_sms_login)
        assertEquals(View.GONE, login.findViewById<View>(R.id.srl_password).visibility)
        assertEquals("验证码登录", login.findViewById<TextView>(R.id.tv_title).text.toString())
        // Reuses passwordLogin with an empty password, because this mode hides the password row.
        passwordLogin(login, "13800000001", "")
        val verify = follow(login, VerifySmsActivity::class.java)
        assertEquals("bind", verify.intent.getStringExtra("type"))
        assertEquals("13800000001", verify.mobile)
        waitToast("验证码已发送")
        // A code the backend never sent gets the error toast.
        enterCode(verify, "0000")
        waitToast("验证码错误")
        enterCode(verify)
        waitToast("登录成功")
        assertLoggedIn()
        follow(verify, MainActivity::class.java)
    }

    @Test
    fun forgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_forget_password)
        val forget = follow(login, ForgetPasswordActivity::class.java)
        forget.type(R.id.et_mobile, "13800000001")
        forget.click(R.id.btn_get_code)
        val verify = follow(forget, VerifySmsActivity::class.java)
        assertEquals("forget", verify.intent.getStringExtra("type"))
        waitToast("验证码已发送")
        enterCode(verify)
        val set = follow(verify, SetPasswordActivity::class.java)
        set.type(R.id.et_password_one, "abc12345")
        set.type(R.id.et_password_two, "abc12345")
        set.click(R.id.btn_confirm)
        waitToast("修改成功")
        // Saving the new password finishes the screen.
        assertTrue(set.isFinishing)
        val again = open(LoginActivity::class.java)
        // After the reset the old password is refused.
        passwordLogin(again, "13800000001", "123456")
        waitToast("密码错误")
        passwordLogin(again, "13800000001", "abc12345")
        waitToast("登录成功")
        assertLoggedIn()
    }

    @Test
    fun newPasswordMustBeSixToTwentyCharactersAndMatch() {
        // Opens the form directly with a mobile and code in the extras, without the SMS step.
        val intent = Intent().putExtra("mobile", "13800000001").putExtra("code", "1234")
        val set = open(SetPasswordActivity::class.java, intent)
        // The cases are: empty, 5 characters (too short), 21 characters (too long) and a mismatch.
        // Each toast appears at once, with no wait.
        for ((one, two, message) in listOf(
            Triple("", "", "请输入密码!"), Triple("12345", "12345", "密码格式不正确!"),
            Triple("a".repeat(21), "a".repeat(21), "密码格式不正确!"), Triple("123456", "1234567", "密码不一致!"))) {
            set.type(R.id.et_password_one, one)
            set.type(R.id.et_password_two, two)
            set.click(R.id.btn_confirm)
            assertEquals(message, toast())
        }
        // Right form, but the server never sent this code.
        set.type(R.id.et_password_two, "123456")
        set.click(R.id.btn_confirm)
        waitToast("请先获取验证码")
    }

    @Test
    fun skipBrowsesLoggedOut() {
        // A stored login first, so skip must actually clear it.
        TestSupport.login()
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_skip)
        follow(login, MainActivity::class.java)
        // With true as the default, this passes only if false is really stored.
        assertFalse(MMKVUtil.getBoolean("IS_LOGIN", true))
        assertEquals("", MMKVUtil.getString("TOKEN", ""))
        // The header is left blank, not removed.
        assertEquals("", sentToken())
    }

    @Test
    fun passwordShowsAndHidesAndTermsAndPrivacyOpenInWeb() {
        val login = open(LoginActivity::class.java)
        val password = login.findViewById<EditText>(R.id.et_password)
        password.setText("123456")
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        login.click(R.id.iv_show_pwd)
        assertTrue(password.transformationMethod is HideReturnsTransformationMethod)
        // After the toggle the cursor sits at the end, 6 for the six typed characters.
        assertEquals(6, password.selectionStart)
        login.click(R.id.iv_show_pwd)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        login.click(R.id.tv_clause)
        val terms = follow(login, WebActivity::class.java)
        assertEquals("服务条款", terms.findViewById<TextView>(R.id.tv_title).text.toString())
        login.click(R.id.tv_policy)
        val privacy = follow(login, WebActivity::class.java)
        assertEquals("隐私政策", privacy.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://portal.example/app/h5/privacy", shadowOf(privacy.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
    }
}
