package com.solvovia.www.ui.course.fragment

/**
 * Argument keys for this file's fragment arguments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
