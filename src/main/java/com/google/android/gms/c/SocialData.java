package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class SocialData extends com.google.android.gms.d.HitData {

    public String network;
    public String action;
    public String target;

    public String getNetwork() {
        return network;
    }

    public void mergeTo(SocialData other) {
        if (!TextUtils.isEmpty(this.network))
            other.setNetwork(network);
        if (!TextUtils.isEmpty(this.action))
            other.setAction(action);
        if (!TextUtils.isEmpty(this.target))
            other.setTarget(target);
    }

    @Override
    public void mergeTo(com.google.android.gms.d.HitData target) {
        mergeTo((SocialData) target);
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("network", this.network);
        map.put("action", this.action);
        map.put("target", this.target);
        return toText(map);
    }
}
