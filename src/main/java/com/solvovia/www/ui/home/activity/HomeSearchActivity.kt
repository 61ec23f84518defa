/*
 * Runs the home search screen: each time it resumes, it fetches recent and hot search keywords and
 * shows them as tappable chips in two lists. Typing a query and pressing the keyboard search
 * action, or tapping a chip, goes through getSearchData. getSearchData asks the server for results
 * and counts how many result categories are non-empty. If any are, it opens the result screen with
 * the keyword; if none are, it reloads the chip lists and shows a toast. The delete icon clears
 * the history on the server and then reloads the lists through the same getData call.
 */
package com.solvovia.www.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.solvovia.www.R
import com.solvovia.www.base.app.AppActivity
import com.solvovia.www.http.HttpData
import com.solvovia.www.ui.home.api.IndexDeletesearchApi
import com.solvovia.www.ui.home.api.IndexSearchApi
import com.solvovia.www.ui.home.api.IndexSearchhotApi
import com.solvovia.www.widget.SearchFlowLayoutManager
import okhttp3.Call

class HomeSearchActivity : AppActivity() {
    /**
     * Set on each successful search whose payload is non-null. It is read here only to count
     * non-empty result categories and is not sent to the result screen.
     */
    var mSearchData: IndexSearchApi.Bean?=null
    /**
     * Looked up lazily on first use, so these lookups need the layout from getLayoutId to be in
     * place before getData first touches them.
     */
    private val mRvRecentlySearchList : RecyclerView? by lazy { findViewById(R.id.rv_recently_search) }
    private val mRvHotSearchList : RecyclerView? by lazy { findViewById(R.id.rv_hot_search) }

    /**
     * Cleared at the start of each successful search; nothing in this class adds entries to it.
     */
    val mTitles = mutableListOf<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        // The list reload happens only in onSucceed, so if the delete request fails the chips that
        // are already shown stay on screen.
        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            EasyHttp.get(this)
                .api(IndexDeletesearchApi())
                .request(object : HttpCallback<HttpData<IndexDeletesearchApi.Bean>>(this) {

                    override fun onStart(call: Call) {
                    }
                    override fun onSucceed(data: HttpData<IndexDeletesearchApi.Bean>) {
                        getData()
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)

                    }
                    override fun onEnd(call: Call) {

                    }
                })
        }
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is read from the view, not from the v argument. An empty field is
                    // still sent as the keyword.
                    getSearchData(findViewById<EditText>(R.id.et_search).getText().toString())
                    // Returning true consumes the search action. Any other IME action returns
                    // false, so the system handles it as usual.
                    return true
                }
                return false
            }
        })
    }
    override fun initData() {


    }

    /**
     * Calling getData before super.onResume means both chip lists are fetched again every time the
     * screen comes back to the foreground, including on return from the result screen.
     */
    override fun onResume() {
        getData()
        super.onResume()
    }
    /**
     * 功能描述:搜索
     */
    fun getSearchData(keyword:String) {
        EasyHttp.get(this)
            .api(IndexSearchApi().apply { setParam(keyword) })
            .request(object : HttpCallback<HttpData<IndexSearchApi.Bean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<IndexSearchApi.Bean>) {
                    if(data.data!=null) {
                        mSearchData = data.data

                        mTitles.clear()
                        // Counts the six categories that are both non-null and non-empty. For
                        // example, article with 3 items, live empty, goods null and the rest empty
                        // gives tabCount = 1, which is enough to open the result screen.
                        var tabCount = 0
                        if (mSearchData!!.article != null) {
                            if (mSearchData!!.article.size > 0) {
                                tabCount += 1
                            }
                        }
                        if (mSearchData!!.live != null) {
                            if (mSearchData!!.live.size > 0) {
                                tabCount += 1
                            }
                        }
                        if (mSearchData!!.video_single != null) {
                            if (mSearchData!!.video_single.size > 0) {
                                tabCount += 1
                            }
                        }
                        if (mSearchData!!.video_class != null) {
                            if (mSearchData!!.video_class.size > 0) {
                                tabCount += 1
                            }
                        }
                        if (mSearchData!!.goods != null) {
                            if (mSearchData!!.goods.size > 0) {
                                tabCount += 1
                            }
                        }
                        if (mSearchData!!.meeting != null) {
                            if (mSearchData!!.meeting.size > 0) {
                                tabCount += 1
                            }
                        }

                        // When no category has results, the chips are refreshed and the toast
                        // reports that no related content was found; the screen stays open.
                        if (tabCount == 0) {
                            getData()
                            toast("未搜索到相关内容!")

                        } else {
                            // Only the keyword is passed on, not mSearchData, so the result screen
                            // works from keyword alone.
                            HomeSearchContentActivity.start(this@HomeSearchActivity,keyword)
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Shows the exception's message as the user-facing error for a failed search.
                    toast(e!!.message)
                }
                override fun onEnd(call: Call) {

                }
            })
    }
    /**
     * 功能描述:列表
     */
    fun getData() {
        EasyHttp.get(this)
            .api(IndexSearchhotApi())
            .request(object : HttpCallback<HttpData<IndexSearchhotApi.Bean>>(this) {

                override fun onStart(call: Call) {}
                override fun onSucceed(data: HttpData<IndexSearchhotApi.Bean>) {
                    if(data.data!=null) {
                        // This list is captured by the click handler below, so a tap resolves its
                        // keyword from the same list that becomes the adapter's models.
                        var recentList =data.data!!.zj_search

                        mRvRecentlySearchList?.linear()?.setup {
                            addType<IndexSearchhotApi.Bean.HotSearchBean>(R.layout.search_item)
                            onBind {
                                val model = getModel<Any>()
                                if (model is IndexSearchhotApi.Bean.HotSearchBean) {
                                    findView<TextView>(R.id.tv).text = model.key
                                }
                            }

                            onClick(R.id.tv) {
                                // The key comes from getModelPosition, which indexes recentList.
                                // Tapping a chip therefore runs the same search path as the
                                // keyboard action.
                                getSearchData(recentList.get(getModelPosition()).key)
                            }
                        }!!.models = recentList

                        // A new SearchFlowLayoutManager is created on every getData call,
                        // replacing whichever manager the list had before.
                        mRvRecentlySearchList!!.layoutManager = SearchFlowLayoutManager(10,20,20)

                        var hotList =data.data!!.hot_search
                        // The hot list mirrors the recent list: it uses the same item layout and
                        // binding, and its click handler indexes hotList.
                        mRvHotSearchList?.linear()?.setup {
                            addType<IndexSearchhotApi.Bean.HotSearchBean>(R.layout.search_item)
                            onBind {
                                val model = getModel<Any>()
                                if (model is IndexSearchhotApi.Bean.HotSearchBean) {
                                    findView<TextView>(R.id.tv).text = model.key
                                }
                            }

                            onClick(R.id.tv) {
                                getSearchData(hotList.get(getModelPosition()).key)
                            }
                        }!!.models = hotList

                        mRvHotSearchList!!.layoutManager = SearchFlowLayoutManager(10,20,20)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    toast(e!!.message)
                }
                override fun onEnd(call: Call) {

                }
            })
    }
    companion object {

        /**
         * Launches the search screen from any Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, HomeSearchActivity::class.java)
            // Starting an activity from a context that isn't an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
