package com.google.android.gms.c;

import android.text.TextUtils;

import java.util.HashMap;

public final class ScreenData extends com.google.android.gms.d.HitData {

    private String language;
    public int screenColors, screenWidth, screenHeight;
    public int viewportWidth, viewportHeight;

    public int getScreenColors() {
        return screenColors;
    }

    public void setScreenColors(int screenColors) {
        this.screenColors = screenColors;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public void setViewportWidth(int viewportWidth) {
        this.viewportWidth = viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    public void setViewportHeight(int viewportHeight) {
        this.viewportHeight = viewportHeight;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void mergeTo(ScreenData other) {
        if (screenColors != 0)
            other.setScreenColors(screenColors);

        if (screenWidth != 0)
            other.setScreenWidth(screenWidth);

        if (screenHeight != 0)
            other.setScreenHeight(screenHeight);

        if (viewportWidth != 0)
            other.setViewportWidth(viewportWidth);

        if (viewportHeight != 0)
            other.setViewportHeight(viewportHeight);

        if (!TextUtils.isEmpty(this.language))
            other.setLanguage(language);
    }

    @Override
    public void mergeTo(com.google.android.gms.d.HitData target) {
        mergeTo((ScreenData) target);
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", this.language);
        map.put("screenColors", this.screenColors);
        map.put("screenWidth", this.screenWidth);
        map.put("screenHeight", this.screenHeight);
        map.put("viewportWidth", this.viewportWidth);
        map.put("viewportHeight", this.viewportHeight);
        return toText(map);
    }
}
