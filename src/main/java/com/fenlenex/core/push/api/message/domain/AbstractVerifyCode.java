/*
 * Derives a lookup key and a message type from the account, treating any account that contains @
 * as email and anything else as a phone number.
 */
package com.fenlenex.core.push.api.message.domain;

import com.fenlenex.framework.em.MessageType;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.apache.commons.lang.StringUtils;

@Data
public class AbstractVerifyCode {
    @ApiModelProperty(value = "手机号码必填", name = "areaCode")
    private String areaCode;
    @ApiModelProperty(value = "手机或邮箱", name = "account", required = true)
    private String account;

    public String getVerifyKey() {
        if (account.contains("@")) {
            return account;
        } else {
            // 非中国大陆区号时拼接区号
            if (StringUtils.isNotBlank(areaCode) && !"0086".equals(areaCode)) {
                // For example, areaCode 0044 and account 7700 give 00447700, while with 0086 or a
                // blank area code the key stays 7700.
                return areaCode + account;
            }
            return account;
        }
    }

    public String getType() {
        String type = null;
        if (account.contains("@")) {
            type = MessageType.邮件.getMouldSimple();
        } else {
            type = MessageType.短信.getMouldSimple();
        }
        return type;
    }
}
