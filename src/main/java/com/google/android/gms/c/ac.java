package com.google.android.gms.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ac extends com.google.android.gms.d.e {

    private final List a = new ArrayList();
    private final List b = new ArrayList();
    private final Map c = new HashMap();
    private com.google.android.gms.analytics.a.b d;

    public com.google.android.gms.analytics.a.b a() {
        return d;
    }

    public void a(com.google.android.gms.analytics.a.a impression, String list) {

        if (impression == null)
            return;

        if (list == null)
            list = "";

        if (!c.containsKey(list))
            c.put(list, new ArrayList());


        ((List) c.get(list)).add(impression);
    }

    public void a(ac other) {
        other.a.addAll(a);
        other.b.addAll(b);
        for (Map.Entry entry : (Set<Map.Entry>)c.entrySet()) {
            String listName = (String) entry.getKey();
            for (com.google.android.gms.analytics.a.a impression : (List<com.google.android.gms.analytics.a.a>)entry.getValue())
                other.a(impression, listName);
        }

        if (d != null)
            other.d = d;
    }

    @Override
    public void a(com.google.android.gms.d.e target) {
        a((ac) target);
    }

    public List d() {
        return Collections.unmodifiableList(b);
    }

    public Map c() {
        return c;
    }

    public List b() {
        return Collections.unmodifiableList(a);
    }

    @Override
    public String toString() {
        Map map = new HashMap();
        if (!a.isEmpty())
            map.put("products", a);
        if (!b.isEmpty())
            map.put("promotions", b);
        if (!c.isEmpty())
            map.put("impressions", c);
        map.put("productAction", d);
        return a((Object) map);
    }
}
