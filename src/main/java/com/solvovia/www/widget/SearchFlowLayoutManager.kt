/*
 * Places RecyclerView items left to right and wraps them to new rows. It stops once their summed
 * slot widths pass maxRowCount times the view width, and later items are recycled and not shown.
 * Each layout pass scraps all views and re-adds them from position 0. Every slot adds hSpace to
 * the item's width and vSpace to its height.
 */
package com.solvovia.www.widget

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

class SearchFlowLayoutManager(private val maxRowCount: Int,private val hSpace: Int,private val vSpace: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * With auto-measure on, RecyclerView measures through onLayoutChildren, so a wrap_content
     * height follows the rows laid out here.
     */
    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        detachAndScrapAttachedViews(recycler)
        val count = itemCount

        var curRowWidth = 0
        var curAllRowWidth = 0
        var curTop = 0
        var curRowHeight = 0
        for (i in 0 until count) {
            // 以 ViewHolder 缓存对象的形式从缓存中拿一个 item 渲染
            val scrap = recycler.getViewForPosition(i)
            val scrapLP = scrap.layoutParams as RecyclerView.LayoutParams
            addView(scrap)
            // 自行测量，但是不要忘记要把 ItemDecoration 计算在内
            measureChildWithMargins(scrap, 0, 0)

            val viewWidth = getDecoratedMeasuredWidth(scrap) + hSpace
            val viewHeight = getDecoratedMeasuredHeight(scrap) + vSpace
            curRowWidth += viewWidth //当行已用宽度
            curAllRowWidth += viewWidth //所有行已用总宽度

            Log.e("SearchFlowLayoutManager:$i",(width*maxRowCount-curAllRowWidth).toString()+"--"+(scrapLP.leftMargin+viewWidth+scrapLP.rightMargin))

            if (curAllRowWidth>width*maxRowCount){// 已经超出maxRowCount的布局，退出循环
                removeAndRecycleView(scrap, recycler)
                break
            }
            // Each item starts where the previous item's slot ends (the first at x 0), and hSpace
            // follows it within its own slot.
            if (curRowWidth <= width) {// 如果本行可以放置
                layoutDecorated(scrap, curRowWidth-viewWidth, curTop + scrapLP.topMargin,
                        curRowWidth - hSpace - scrapLP.rightMargin, curTop + viewHeight-vSpace)
                curRowHeight = max(curRowHeight, viewHeight)
            }else{
                if (width*maxRowCount-curAllRowWidth>scrapLP.leftMargin+viewWidth+scrapLP.rightMargin){
                    // curRowHeight is still 0 here only when the first item did not fit in a row,
                    // so that item moves down by its own height.
                    if (curRowHeight==0){
                        curRowHeight=viewHeight
                    }
                    curTop+=curRowHeight //开启新行之后，我们需要更新top
                    // 将当前的Child放到下一行的首个
                    layoutDecorated(scrap, 0, curTop + scrapLP.topMargin,
                            viewWidth - hSpace - scrapLP.rightMargin, curTop + viewHeight-vSpace)
                    curRowWidth = viewWidth //清空宽度
                    curRowHeight = viewHeight //重置高度
                }else{
                    removeAndRecycleView(scrap, recycler)
                    break
                }
            }
        }
    }
}
