package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ad extends com.google.android.gms.d.e {

    private String a;
    private String b;
    private String c;
    private long d;

    public String a() {
        return a;
    }

    public void a(long value) {
        this.d = value;
    }

    public void a(ad other) {
        if (!TextUtils.isEmpty(this.a))
            other.a(a);
        if (!TextUtils.isEmpty(this.b))
            other.b(b);
        if (!TextUtils.isEmpty(this.c))
            other.c(c);
        if (this.d != 0)
            other.a(d);
    }

    @Override
    public void a(com.google.android.gms.d.e target) {
        a((ad) target);
    }

    public void a(String category) {
        this.a = category;
    }

    public String b() {
        return b;
    }

    public void b(String action) {
        this.b = action;
    }

    public String c() {
        return c;
    }

    public void c(String label) {
        this.c = label;
    }

    public long d() {
        return d;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("category", this.a);
        map.put("action", this.b);
        map.put("label", this.c);
        map.put("value", this.d);
        return a((Object) map);
    }
}
