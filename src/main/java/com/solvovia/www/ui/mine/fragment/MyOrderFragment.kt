package com.solvovia.www.ui.mine.fragment

/**
 * File-private keys, so they don't clash with same-named constants elsewhere.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
