package com.solvovia.www.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page to WeChat through the WeChat open SDK. Without the WeChat app nothing is sent.
 */
object WxShareUtils {

    /** The app's id on the WeChat open platform; the repository does not hold it, so set it here. */
    private const val APP_ID = ""

    private const val THUMB_SIZE = 120

    /**
     * Scene 1 sends to a chat, 2 to the moments timeline.
     */
    @JvmStatic
    fun shareWeb(context: Context, url: String?, title: String?, desc: String?, thumb: Bitmap?, scene: Int) {
        if (!isWeChatInstalled(context)) {
            return
        }
        val api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api.registerApp(APP_ID)
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = desc
        if (thumb != null) {
            // WeChat refuses thumbnails over 32 KB, so a small copy is sent.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true))
        }
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = if (scene == 2) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

    /** Asked of the package manager, so that without WeChat the SDK is not even loaded. */
    private fun isWeChatInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
