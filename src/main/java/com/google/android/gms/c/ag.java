package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ag extends com.google.android.gms.d.e {

    public String a;
    public String b;
    public String c;

    public String a() {
        return a;
    }

    public void a(ag other) {
        if (!TextUtils.isEmpty(this.a))
            other.a(a);
        if (!TextUtils.isEmpty(this.b))
            other.b(b);
        if (!TextUtils.isEmpty(this.c))
            other.c(c);
    }

    @Override
    public void a(com.google.android.gms.d.e target) {
        a((ag) target);
    }

    public void a(String network) {
        this.a = network;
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

    public void c(String target) {
        this.c = target;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("network", this.a);
        map.put("action", this.b);
        map.put("target", this.c);
        return a((Object) map);
    }
}
