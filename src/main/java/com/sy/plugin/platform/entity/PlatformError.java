/*
 * Builds error results for platform init, login and pay failures. Each failure kind has a fixed
 * code: init 30, pay 21, login 11. A null message falls back to a default, which is localized
 * through LanguageManager for pay and login.
 */
package com.sy.plugin.platform.entity;

import com.sy.core.entity.ErrorResult;
import com.sy.core.language.LanguageManager;

public final class PlatformError extends ErrorResult {
    public PlatformError(int code, String message) {
        super(code, message);
    }

    /**
     * A null error is replaced with a fixed literal message rather than a localized string, so
     * init failures never go through LanguageManager.
     */
    public static ErrorResult initError(String error) {
        return new PlatformError(30, error == null ? "初始化失败" : error);
    }

    public static ErrorResult payError() {
        return new PlatformError(21, LanguageManager.getInstance().getString("error_pay_fail"));
    }

    public static ErrorResult loginError() {
        return new PlatformError(11, LanguageManager.getInstance().getString("error_login_fail"));
    }

    /**
     * Same code as payError(); a given non-null message wins, and only a null one falls back to
     * the localized "error_pay_fail" text.
     */
    public static ErrorResult payError(String error) {
        return new PlatformError(21, error == null ? LanguageManager.getInstance().getString("error_pay_fail") : error);
    }
}
