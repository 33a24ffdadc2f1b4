package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ExceptionData extends com.google.android.gms.d.HitData {

    public String description;
    public boolean fatal;

    public String getDescription() {
        return description;
    }

    public void mergeTo(ExceptionData other) {
        if (!TextUtils.isEmpty(this.description))
            other.setDescription(this.description);
        if (this.fatal)
            other.setFatal(this.fatal);
    }

    @Override
    public void mergeTo(com.google.android.gms.d.HitData target) {
        this.mergeTo((ExceptionData) target);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }

    public boolean isFatal() {
        return fatal;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("description", this.description);
        map.put("fatal", this.fatal);
        return toText(map);
    }
}
