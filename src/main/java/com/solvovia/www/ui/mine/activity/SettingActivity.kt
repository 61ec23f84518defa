/*
 * Settings screen that wires each row and button to an action: back, the permission settings page,
 * logging out, deleting the account, clearing caches, opening the service and privacy pages, and
 * checking for an update. initData shows the logout button only for a logged-in user and shows the
 * current cache size. It then requests the latest published version. The response is stored in
 * mVersionData and also sets the "new version" badge. The version row reads mVersionData when
 * tapped, so its result depends on whether that request has already succeeded.
 */
package com.solvovia.www.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.hjq.shape.view.ShapeTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.common.BaseEvent
import com.solvovia.www.dialog.UpdateDialog
import com.solvovia.www.manager.CacheDataManager
import com.solvovia.www.other.AppConfig
import com.solvovia.www.ui.WebViewActivity
import com.solvovia.www.ui.common.PubVersionApi
import com.solvovia.www.ui.login.activity.LoginActivity
import com.solvovia.www.utils.MMKVUtil
import com.solvovia.www.utils.glide.GlideApp
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : AppActivity() {

    companion object {
        /**
         * Opens this screen from any Context, including non-Activity ones such as a service or the
         * application.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            if (context !is Activity) {
                // 如果调用方不是 Activity，则加入一个新的任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_other_setting
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }

        //应用权限
        findViewById<RelativeLayout>(R.id.rl_msg).setOnClickListener {
            XXPermissions.startPermissionActivity(this) //权限管理
        }

        /* 退出登录 */
        findViewById<ShapeTextView>(R.id.btn_login_out).setOnClickListener {
            // Shows a confirm dialog that cannot be dismissed by tapping outside it. Only the
            // cancel or confirm button closes it.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
                    val tv_msg = v!!.findViewById<TextView>(R.id.tv_content)
                    tv_title.text = "退出登录"
                    tv_msg.text = "确定退出登录？"
                    val cancel: TextView = v!!.findViewById(R.id.btn_cancel)
                    val ok: TextView = v!!.findViewById(R.id.btn_affirm)
                    cancel.setOnClickListener { v: View? -> dialog!!.dismiss() }
                    // The order matters: the dialog is closed before finish() so it is not left on
                    // a finishing Activity. The login flag is cleared before LoginActivity opens,
                    // and the event is posted so that other subscribers can drop their user state.
                    ok.setOnClickListener { v: View? ->
                        dialog!!.dismiss()
                        //清空登录信息
                        MMKVUtil.putBoolean("IS_LOGIN", false)
                        startActivity(LoginActivity::class.java)
                        EventBus.getDefault().post(BaseEvent("USERINFO_LOGIN_OUT", null))
                        finish()
                    }
                }
            }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }

        /* 注销账号 */
        findViewById<RelativeLayout>(R.id.rl_cancel).setOnClickListener {
            // Uses the same confirm layout as logout, and its confirm path runs the same four
            // steps. It changes only the local login flag and broadcasts the logout event; no
            // request is sent from this screen.
            CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val tv_title: TextView = v!!.findViewById(R.id.tv_title)
                    val tv_msg: TextView = v!!.findViewById(R.id.tv_content)
                    tv_title.setText("注销账号")
                    tv_msg.setText("是否确定注销当前账号？")
                    val cancel: TextView = v!!.findViewById(R.id.btn_cancel)
                    val ok: TextView = v!!.findViewById(R.id.btn_affirm)
                    cancel.setOnClickListener {
                        dialog!!.dismiss()
                    }
                    ok.setOnClickListener {
                        dialog!!.dismiss()
                        MMKVUtil.putBoolean("IS_LOGIN", false)
                        startActivity(LoginActivity::class.java)
                        EventBus.getDefault().post(BaseEvent("USERINFO_LOGIN_OUT", null))
                        finish()
                    }
                }
            }).setCancelable(false).setMaskColor(ContextCompat.getColor(this, R.color.black30))
        }

        /* 缓存信息 */
        findViewById<TextView>(R.id.tv_cache).setOnClickListener {
            // Glide's memory cache is cleared here on the main thread. Its disk cache is cleared
            // inside the IO coroutine, because Glide requires that call off the main thread.
            GlideApp.get(this).clearMemory()
            lifecycleScope.launch(Dispatchers.IO) {
                CacheDataManager.clearAllCache(this@SettingActivity)
                GlideApp.get(this@SettingActivity).clearDiskCache()
                // The size is measured again after clearing, so the label shows whatever remains
                // rather than a fixed zero. Only the main thread may touch the view and show the
                // toast.
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_cache).text =
                        CacheDataManager.getTotalCacheSize(this@SettingActivity)
                    toast("缓存已清除")
                }
            }
        }

        /* 服务协议 */
        findViewById<RelativeLayout>(R.id.rl_agreement).setOnClickListener {
            WebViewActivity.start(this, "https://app-host.example/app/h5/service", "服务条款")
        }

        /* 隐私政策 */
        findViewById<RelativeLayout>(R.id.rl_policy).setOnClickListener {
            WebViewActivity.start(this, "https://app-host.example/app/h5/privacy", "隐私政策")
        }

        /* 系统版本 */
        findViewById<RelativeLayout>(R.id.rl_version).setOnClickListener {
            // mVersionData starts as an empty Bean, so before the request succeeds the version is
            // null and the tap only shows the "no update" toast.
            val bean = mVersionData
            if (null != bean) {
                // The server version is parsed as an integer and compared with the installed
                // version code. For example, "12" against code 10 opens the update dialog, while
                // "10" against code 10 does not.
                if (null != bean.version && bean.version!!.toInt() > AppConfig.getVersionCode()) {
                    UpdateDialog.Builder(this)
                        // 版本名
                        .setVersionName(bean.feature)
                        // 是否强制更新
                        .setForceUpdate(if ((bean.upStatus == 1)) true else false)
                        // 更新日志
                        .setUpdateLog(bean.intro)
                        // 下载 URL
                        .setDownloadUrl(bean.apkurl)
                        .show()
                } else {
                    toast(R.string.update_no_update)
                }
            }
        }

    }

    override fun initData() {
        // The logout button is hidden for users who are not logged in, since it has nothing to do
        // for them.
        findViewById<ShapeTextView>(R.id.btn_login_out).visibility = if (isLogin()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_cache).text = CacheDataManager.getTotalCacheSize(this)
        getPubVersion()
    }

    /**
     * Holds the latest server version for the version row. onSucceed replaces it only with a
     * non-null response, so it is never null at runtime.
     */
    private var mVersionData: PubVersionApi.Bean? = PubVersionApi.Bean()

    /* 检查更新 */
    private fun getPubVersion() {
        EasyHttp.get(this)
            .api(PubVersionApi().apply {
                // Sends the installed version name under the key "android" with the query.
                setParam("android", AppConfig.getVersionName())
            })
            .request(object : HttpCallback<PubVersionApi.Bean>(this) {
                override fun onStart(call: Call) {}
                override fun onEnd(call: Call) {}
                // A null body is treated the same as "no newer version": the badge is hidden and
                // the installed version name is shown.
                override fun onSucceed(data: PubVersionApi.Bean?) {
                    if (null != data) {
                        mVersionData = data
                        // The same integer comparison as the click handler, so the badge and the
                        // dialog agree on whether an update exists.
                        val newVersionCode = data.version!!.toInt()
                        if (newVersionCode > AppConfig.getVersionCode()) {
                            findViewById<ShapeTextView>(R.id.tv_new_yes).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_new_no).visibility = View.GONE
                        } else {
                            findViewById<ShapeTextView>(R.id.tv_new_yes).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_new_no).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_new_no).text = AppConfig.getVersionName()
                        }
                    } else {
                        findViewById<ShapeTextView>(R.id.tv_new_yes).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_new_no).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_new_no).text = AppConfig.getVersionName()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The exception message is shown directly as the toast text after the base
                    // class has handled the failure.
                    toast(e!!.message)
                }
            })
    }

}
