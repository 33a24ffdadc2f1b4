package com.google.android.gms.c;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EcommerceData extends com.google.android.gms.d.HitData {

    private final List products = new ArrayList();
    private final List promotions = new ArrayList();
    private final Map<String, List<Product>> impressions = new HashMap<>();
    private ProductAction productAction;

    public ProductAction getProductAction() {
        return productAction;
    }

    public void addImpression(Product impression, String list) {

        if (impression == null)
            return;

        if (list == null)
            list = "";

        if (!impressions.containsKey(list))
            impressions.put(list, new ArrayList<Product>());


        impressions.get(list).add(impression);
    }

    public void mergeTo(EcommerceData other) {
        other.products.addAll(products);
        other.promotions.addAll(promotions);
        for (Map.Entry<String, List<Product>> entry : impressions.entrySet()) {
            String listName = entry.getKey();
            for (Product impression : entry.getValue())
                other.addImpression(impression, listName);
        }

        if (productAction != null)
            other.productAction = productAction;
    }

    @Override
    public void mergeTo(com.google.android.gms.d.HitData target) {
        mergeTo((EcommerceData) target);
    }

    public List getPromotions() {
        return Collections.unmodifiableList(promotions);
    }

    public Map<String, List<Product>> getImpressions() {
        return impressions;
    }

    public List getProducts() {
        return Collections.unmodifiableList(products);
    }

    @Override
    public String toString() {
        Map<String, Object> map = new HashMap<>();
        if (!products.isEmpty())
            map.put("products", products);
        if (!promotions.isEmpty())
            map.put("promotions", promotions);
        if (!impressions.isEmpty())
            map.put("impressions", impressions);
        map.put("productAction", productAction);
        return toText(map);
    }
}
