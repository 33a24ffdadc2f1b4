package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class EventData extends com.google.android.gms.d.HitData {

    private String category;
    private String action;
    private String label;
    private long value;

    public String getCategory() {
        return category;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void mergeTo(EventData other) {
        if (!TextUtils.isEmpty(this.category))
            other.setCategory(category);
        if (!TextUtils.isEmpty(this.action))
            other.setAction(action);
        if (!TextUtils.isEmpty(this.label))
            other.setLabel(label);
        if (this.value != 0)
            other.setValue(value);
    }

    @Override
    public void mergeTo(com.google.android.gms.d.HitData target) {
        mergeTo((EventData) target);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("category", this.category);
        map.put("action", this.action);
        map.put("label", this.label);
        map.put("value", this.value);
        return toText(map);
    }
}
