package com.fenlenex.core.push.api.message.vo;

import lombok.Data;

/**
 * A notice: an e-mail address or mobile number, a subject and the content.
 */
@Data
public class MessageSend {
    private String account;
    private String subject;
    private String content;
}
