package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ae extends com.google.android.gms.d.e {

    public String a;
    public boolean b;

    public String a() {
        return a;
    }

    public void a(ae other) {
        if (!TextUtils.isEmpty(this.a))
            other.a(this.a);
        if (this.b)
            other.a(this.b);
    }

    @Override
    public void a(com.google.android.gms.d.e target) {
        this.a((ae) target);
    }

    public void a(String description) {
        this.a = description;
    }

    public void a(boolean fatal) {
        this.b = fatal;
    }

    public boolean b() {
        return b;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("description", this.a);
        map.put("fatal", this.b);
        return a((Object) map);
    }
}
