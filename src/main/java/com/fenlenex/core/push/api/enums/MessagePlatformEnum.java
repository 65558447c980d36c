package com.fenlenex.core.push.api.enums;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The platform of each push type, with the account format it accepts where it has one.
 */
public enum MessagePlatformEnum {
    邮箱("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$"),
    // A mainland mobile number, or one with an international area code in front (00 + code + number).
    短信("^(1\\d{10}|00\\d{8,17})$"),
    极光推送(null),
    微信公众号(null),
    微信小程序(null),
    全部(null),
    组合推送(null);

    private final Pattern pattern;

    MessagePlatformEnum(String regex) {
        this.pattern = Objects.isNull(regex) ? null : Pattern.compile(regex);
    }

    /**
     * Whether the account has this platform's format; a platform without a format accepts none.
     */
    public boolean matcher(String account) {
        return Objects.nonNull(pattern) && pattern.matcher(account).matches();
    }
}
