/*
 * Holds the asset paths of the fonts ProjectUtils loads and a dimension resource id.
 */
package com.solvovia.www.utils

import com.solvovia.www.R

const val TypeFacePFZH = "font/pingfanghonghei.ttf"
const val TypeFaceTGEB = "font/trump_gothic_east_bold.ttf"
@JvmField
val SimplePagerTitleViewPadding= R.dimen.dp_10
