package com.bumptech.glide.load.engine;

import java.util.HashMap;
import java.util.Map;

import picture.myphoto.keyboard.myphotokeyboard.main.iapp.Purchase;
import picture.myphoto.keyboard.myphotokeyboard.main.iapp.SkuDetails;

/**
 * The in-app billing inventory, under the shrunk name the app uses (it is not Glide's): the SKU
 * details and the purchases that an inventory query found, each by SKU.
 */
public class p_2 {
    /** SKU details by SKU. */
    public final Map<String, SkuDetails> a = new HashMap<>();
    /** Purchases by SKU. */
    public final Map<String, Purchase> b = new HashMap<>();

    /** The details of a SKU, or null when the query did not return it. */
    public SkuDetails b(String sku) {
        return a.get(sku);
    }
}
