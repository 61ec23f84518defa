/*
 * Offers two map apps for driving directions to a place whose coordinates and name are stored
 * under the NAV_ keys. Each button builds that app's route URI, and the popup closes only once a
 * map app has been opened.
 */
package com.solvovia.www.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.solvovia.www.R
import com.solvovia.www.utils.MMKVUtil

/**
 * The map chooser of the hotel page: routes to the place stored under the NAV_ keys in Baidu or
 * Amap (Gaode) maps.
 */
class CustomTimeBottomPop(context: Context) : BasePopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.custom_map_dialog
    }

    override fun onCreate() {
        // The values are read once, when the popup is created. Only the name is URI-encoded, and a
        // missing value leaves its parameter empty.
        val lat = MMKVUtil.getString("NAV_LAT", "")
        val lng = MMKVUtil.getString("NAV_LNG", "")
        val name = Uri.encode(MMKVUtil.getString("NAV_ADDRES", ""))
        findViewById<TextView>(R.id.tv_baidu).setOnClickListener {
            openMap("baidumap://map/direction?destination=latlng:$lat,$lng|name:$name&coord_type=gcj02&mode=driving&src=${context.packageName}", "未安装百度地图")
        }
        findViewById<TextView>(R.id.tv_gaode).setOnClickListener {
            openMap("amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=$name&dev=0&t=0", "未安装高德地图")
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    private fun openMap(uri: String, missing: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // When no installed app handles the URI, the message is shown and the popup stays open.
        if (intent.resolveActivity(context.packageManager) == null) {
            ToastUtils.show(missing)
            return
        }
        context.startActivity(intent)
        dismiss()
    }
}
