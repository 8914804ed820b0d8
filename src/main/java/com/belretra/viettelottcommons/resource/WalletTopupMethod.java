package com.belretra.viettelottcommons.resource;

/**
 * One way of topping up the wallet. Its members are read by no caller here.
 */
public class WalletTopupMethod {
}
