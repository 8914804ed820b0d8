/*
 * Holds a wallet limit and a list of top-up methods behind getters; only the limit has a setter,
 * so the list is never assigned in this class.
 */
package com.belretra.viettelottcommons.resource;

import java.util.ArrayList;

public class ChargingMethod {
    private int wallet_limit = 0;
    /**
     * 수동결제 서비스목록
     */
    private ArrayList<WalletTopupMethod> wallet_topup_methods = null;

    public int getWallet_limit() {
        return wallet_limit;
    }

    /**
     * Returns null unless the list is filled from outside this class, since the field starts null
     * and no setter exists.
     */
    public ArrayList<WalletTopupMethod> getWallet_topup_methods() {
        return wallet_topup_methods;
    }

    public void setWallet_limit(int wallet_limit) {
        this.wallet_limit = wallet_limit;
    }

    @Override
    public String toString() {
        return "ChargingMethod{" +
                "wallet_limit=" + wallet_limit +
                ", wallet_topup_methods=" + wallet_topup_methods +
                '}';
    }
}
