package com.sy.core.language;

import android.content.Context;

/**
 * Texts shown to the player, in the device's language.
 */
public final class LanguageManager {
    private static final LanguageManager instance = new LanguageManager();

    private Context context;

    public static LanguageManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // The app's string resource named key.
    public String getString(String key) {
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
