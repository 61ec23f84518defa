/*
 * File-private argument keys; private scope lets each file reuse these names.
 */
package com.solvovia.www.ui.home.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
