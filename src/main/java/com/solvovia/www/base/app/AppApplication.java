/*
 * Sets up the process-wide services once at start, before any screen opens: key-value storage, the
 * HTTP client, the dialog, toast and refresh libraries, and activity tracking. Storage is
 * initialized first because the header values below are read from it.
 */
package com.solvovia.www.base.app;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvovia.www.http.RequestHandler;
import com.solvovia.www.http.server.ReleaseServer;
import com.solvovia.www.manager.ActivityManager;
import com.solvovia.www.utils.MMKVUtil;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化存储、网络请求、弹窗、刷新控件、吐司与 Activity 管理
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new ReleaseServer())
                .setHandler(new RequestHandler(this))
                .into();
        // getInstance returns the config that into() has just installed, so these two headers go
        // on the requests made through it. Token and device id are read once here, and a missing
        // one gives an empty header value.
        EasyConfig.getInstance()
                .addHeader("ustoken", MMKVUtil.getString("TOKEN", ""))
                .addHeader("did", MMKVUtil.getString("DID", ""));
        DialogX.init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        ToastUtils.init(this);
        ActivityManager.getInstance().init(this);
    }
}
