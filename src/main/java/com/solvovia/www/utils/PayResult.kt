package com.solvovia.www.utils

/**
 * The map that Alipay's payV2 returns, read by key.
 */
class PayResult(rawResult: Map<String?, String?>) {

    /** The signed result text; null or empty when the payment did not go through. */
    val result: String? = rawResult["result"]
}
