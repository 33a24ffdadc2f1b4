package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ab extends com.google.android.gms.d.e {

    private String f;
    public int a, b, c;
    public int d, e;

    public int a() {
        return a;
    }

    public void a(int screenColors) {
        this.a = screenColors;
    }

    public int b() {
        return b;
    }

    public void b(int screenWidth) {
        this.b = screenWidth;
    }

    public int c() {
        return c;
    }

    public void c(int screenHeight) {
        this.c = screenHeight;
    }

    public int d() {
        return d;
    }

    public void d(int viewportWidth) {
        this.d = viewportWidth;
    }

    public int e() {
        return e;
    }

    public void e(int viewportHeight) {
        this.e = viewportHeight;
    }

    public String f() {
        return f;
    }

    public void a(String language) {
        this.f = language;
    }

    public void a(ab other) {
        if (a != 0)
            other.a(a);

        if (b != 0)
            other.b(b);

        if (c != 0)
            other.c(c);

        if (d != 0)
            other.d(d);

        if (e != 0)
            other.e(e);

        if (!TextUtils.isEmpty(this.f))
            other.a(f);
    }

    @Override
    public void a(com.google.android.gms.d.e target) {
        a((ab) target);
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", this.f);
        map.put("screenColors", this.a);
        map.put("screenWidth", this.b);
        map.put("screenHeight", this.c);
        map.put("viewportWidth", this.d);
        map.put("viewportHeight", this.e);
        return a((Object) map);
    }
}
