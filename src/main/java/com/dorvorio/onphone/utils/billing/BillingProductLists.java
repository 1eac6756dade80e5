/*
 * Holds three fixed lists of coin products, each pairing a coin amount with a string identifier.
 * Each list has four entries ordered from the largest amount to the smallest.
 */
package com.dorvorio.onphone.utils.billing;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BillingProductLists {

    /**
     * Callers get the products in this order, with 3000 coins first and 200 last.
     */
    public static final List<CoinProduct> primaryProducts = CollectionsKt.listOf(new CoinProduct[]{
            new CoinProduct(3000, "2006"),
            new CoinProduct(1000, "2005"),
            new CoinProduct(700,  "2004"),
            new CoinProduct(200,  "2003")
    });
    public static final List<CoinProduct> secondaryProducts = CollectionsKt.listOf(new CoinProduct[]{
            new CoinProduct(5000, "21051"),
            new CoinProduct(1200, "21041"),
            new CoinProduct(900,  "21031"),
            new CoinProduct(300,  "21021")
    });
    /**
     * At every position this list has the most coins of the three, for example 8000 against 5000
     * and 3000 at the top.
     */
    public static final List<CoinProduct> tertiaryProducts = CollectionsKt.listOf(new CoinProduct[]{
            new CoinProduct(8000, "21052"),
            new CoinProduct(2700, "21042"),
            new CoinProduct(1800, "21032"),
            new CoinProduct(400,  "21022")
    });

}
