/*
 * Shows the files attached to one meeting in a list, where each row's download button opens the
 * file's address in an external viewer. start() puts the meeting id into the intent, and
 * initData() reads it back and sends one EasyHttp request for page "1" with up to "1000" items. On
 * success, the returned list replaces mFilesData and is bound to the RecyclerView, or the
 * empty-data view is shown if the list is empty. Pull-to-refresh calls initData() again, and
 * load-more is marked as having no more data from initView() on.
 */
package com.solvovia.www.ui.meeting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvovia.www.R
import com.solvovia.www.aop.CheckNet
import com.solvovia.www.aop.Log
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.meeting.api.MeetingFilesApi
import okhttp3.Call

class MeetingFilesActivity : AppActivity(), OnRefreshLoadMoreListener {
    private var mMeetingDetailId: String = ""
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    internal val mRvList: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    internal var mFilesData: MutableList<MeetingFilesApi.Bean>? = ArrayList()
    /**
     * Page and size go to the API as strings; the first page with a size of 1000 is meant to bring
     * the whole list in one request.
     */
    private var mPage = "1"
    private var mPageSize = "1000"

    companion object {
        private const val INTENT_ID = "id"

        @CheckNet
        @Log
        fun start(context: Context, id: String) {
            // An empty id returns without starting anything, so initData() can expect a non-empty
            // id.
            if (TextUtils.isEmpty(id)) return
            val intent = Intent(context, MeetingFilesActivity::class.java)
            intent.putExtra(INTENT_ID, id)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Load-more is closed from the start because the single large page is taken as the full
        // list.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun initData() {
        // Reads the extra that start() stored under INTENT_ID; the !! throws if the activity is
        // launched without it.
        mMeetingDetailId = getString(INTENT_ID)!!
        EasyHttp.get(this)
            .api(MeetingFilesApi().apply { setParam(mPage, mPageSize, mMeetingDetailId) })
            .request(object : HttpCallback<HttpData<MutableList<MeetingFilesApi.Bean>>>(this@MeetingFilesActivity){
                override fun onSucceed(data: HttpData<MutableList<MeetingFilesApi.Bean>>) {
                    // A null payload leaves both the list and the empty-data view as they were.
                    data.data?.let {
                        mFilesData = data.data
                        if (!mFilesData.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.GONE
                            // Each non-empty response sets up the row type, binding and click
                            // handler again, then assigns the new list as the models.
                            mRvList?.linear()?.setup {
                                addType<MeetingFilesApi.Bean>(R.layout.activity_meeting_files_item)
                                onBind {
                                    when (val model = getModel<Any>()) {
                                        is MeetingFilesApi.Bean -> {
                                            val textView: TextView = findView(R.id.tv_file_name)
                                            textView.text = model.name
                                            val createAtView: TextView = findView(R.id.tv_file_create_at)
                                            createAtView.text = model.create_time
                                        }
                                    }
                                }
                                onClick(R.id.btn_download) {
                                    // Open the file's address in an external viewer
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    // modelPosition indexes mFilesData, the same list passed as
                                    // models, so the clicked row's file field becomes the URI.
                                    val uri = Uri.parse(mFilesData!![modelPosition].file)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                            }!!.models = mFilesData
                            // This manager replaces the one that linear() installed and turns off
                            // the RecyclerView's own vertical scrolling.
                            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this@MeetingFilesActivity) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                            mRvList!!.layoutManager = layoutManager
                        } else {
                            findViewById<LinearLayout>(R.id.view_null_data).visibility = View.VISIBLE
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as a toast after the base class has handled
                    // the failure.
                    toast(e!!.message)
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // The request is asynchronous, so the refresh indicator stops as soon as the request is
        // sent, and the callback fills the list later.
        this.refreshLayout?.finishRefresh()
        // Keeps load-more in the no-more-data state after each refresh.
        this.refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_files
    }

}
