package com.fenlenex.core.push.api.message.vo;

import java.util.List;

import lombok.Data;

/**
 * One template SMS: mobiles (comma-separated), sign name, template code, the template's field
 * names (comma-separated) and the values for them in order.
 */
@Data
public class MessageReq {
    private String mobile;
    private String signName;
    private String templateCode;
    private String content;
    private List<String> params;
}
