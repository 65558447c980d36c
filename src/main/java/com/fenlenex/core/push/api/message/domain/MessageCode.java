/*
 * Pairs a verification code's identifier with its code value, and the no-argument constructor
 * leaves both null.
 */
package com.fenlenex.core.push.api.message.domain;

import lombok.Data;

@Data
public class MessageCode {
    // 验证码标识符
    private String msgId;
    // 验证码
    private String msgCode;

    public MessageCode() {}

    public MessageCode(String msgId, String msgCode) {
        this.msgId = msgId;
        this.msgCode = msgCode;
    }
}
