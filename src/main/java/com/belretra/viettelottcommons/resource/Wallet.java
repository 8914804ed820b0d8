/*
 * Mutable pair of top-up and bonus balances, both starting at zero.
 */
package com.belretra.viettelottcommons.resource;

public class Wallet{
    private int topup = 0;
    private int bonus = 0;

    public int getBonus() {
        return bonus;
    }
    public int getTopup() {
        return topup;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setTopup(int topup) {
        this.topup = topup;
    }

    @Override
    public String toString() {
        // Example: topup 50 and bonus 5 print as Wallet{topup=50, bonus=5}.
        return "Wallet{" +
                "topup=" + topup +
                ", bonus=" + bonus +
                '}';
    }
}
