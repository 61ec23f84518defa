/*
 * Loads font typefaces from the app assets. It also hands out background and text color pairs for
 * tag labels in a fixed four-step rotation.
 */
package com.solvovia.www.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface

object ProjectUtils{

    @JvmStatic
    fun getPFZHTypeface(context: Context): Typeface {
        // Each call builds a Typeface from the asset at TypeFacePFZH, and nothing is cached here.
        return Typeface.createFromAsset(context.assets, TypeFacePFZH)
    }

    @JvmStatic
    fun getTGEBTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, TypeFaceTGEB)
    }
    private var curTagLableColors=0
    @JvmStatic
    @Synchronized
    fun getTagLableColor() :IntArray{
        var result=IntArray(2)
        val bgTagLableColors= intArrayOf(Color.parseColor("#E5F8F6"),
                Color.parseColor("#FBEEF1"),
                Color.parseColor("#FCF4DF"),
                Color.parseColor("#E8F5FD"))
        val textTagLableColors= intArrayOf(Color.parseColor("#8DB5CF"),
                Color.parseColor("#B57D84"),
                Color.parseColor("#DDC874"),
                Color.parseColor("#6BACCE"))
        if (curTagLableColors>=4)curTagLableColors=0 // 从第0个开始
        result[0]=bgTagLableColors[curTagLableColors]
        result[1]=textTagLableColors[curTagLableColors]
        curTagLableColors++
        return result
    }
}
