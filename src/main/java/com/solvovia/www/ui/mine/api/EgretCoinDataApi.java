/*
 * Sends the egret_coin and pay_type values to "/User/egretCoin", set together through the chaining
 * setParam. Gson maps the reply into Bean, whose single string is filled from the JSON key "ali"
 * and stays null when that key is missing.
 */
package com.solvovia.www.ui.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 充值支付.
 */
public final class EgretCoinDataApi implements IRequestApi {

    private String egret_coin;
    private String pay_type;

    public EgretCoinDataApi setParam(String egret_coin, String pay_type) {
        this.egret_coin = egret_coin;
        this.pay_type = pay_type;
        return this;
    }

    @Override
    public String getApi() {
        return "/User/egretCoin";
    }

    public static final class Bean {

        private String ali;

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }
    }
}
