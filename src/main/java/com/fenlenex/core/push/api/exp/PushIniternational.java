/*
 * Pairs each push error with a code string made of JSL-push- and an English slug, plus a Chinese
 * description that repeats the constant name, and PushException reads both through the getters.
 */
package com.fenlenex.core.push.api.exp;

public enum PushIniternational {
    /**
     * The jsl code goes to the exception's parent, while the description is used only when
     * PushException is built without messages.
     */
    系统开发中暂不可用("JSL-push-temporarily_unavailable_in_system_development", "系统开发中暂不可用"),
    推送类型必填("JSL-push-push_type_is_required", "推送类型必填"),
    参数是空("JSL-push-this_parameter_is_empty", "参数是空"),
    获取实现适配模板有误("JSL-push-get_incorrect_implementation_of_adaptation_template", "获取实现适配模板有误"),
    手机号码不能为空("JSL-push-mobile_phone_number_cannot_be_empty", "手机号码不能为空"),
    手机号码格式不正确("JSL-push-incorrect_mobile_phone_number_format", "手机号码格式不正确"),
    未设置推送类型("JSL-push-push_type_not_set", "未设置推送类型"),
    手机号设置为黑名单不可发送短消息("JSL-push-the_mobile_phone_number_is_set_to_the_blacklist_and_short_messages_cannot_be_sent", "手机号设置为黑名单不可发送短消息"),
    获取短信配置参数有误("JSL-push-error_in_getting_SMS_configuration_parameters", "获取短信配置参数有误"),
    账号不能为空("JSL-push-account_number_cannot_be_empty", "账号不能为空"),
    验证码创建失败("JSL-push-verification_code_creation_failed", "验证码创建失败"),
    验证码标识号不能为空("JSL-push-verification_code_ID_cannot_be_empty", "验证码标识号不能为空"),
    验证码不能为空("JSL-push-vverification_code_cannot_be_empty", "验证码不能为空"),
    发送邮件账号不能为空("JSL-push-sending_email_account_cannot_be_empty", "发送邮件账号不能为空"),
    邮件账号格式不正确("JSL-push-incorrect_email_account_format", "邮件账号格式不正确"),
    无有效邮箱地址("JSL-push-no_valid_email_address", "无有效邮箱地址"),
    无有效推送电话号码("JSL-push-no_valid_push_phone_number", "无有效推送电话号码"),
    该邮件在黑名单中("JSL-push-the_message_is_in_the_blacklist", "该邮件在黑名单中");

    /**
     * Both fields are set once by the constructor and have no setters, so each entry's pair stays
     * fixed.
     */
    private String jsl;
    private String description;

    PushIniternational(String jsl, String description) {
        this.jsl = jsl;
        this.description = description;
    }

    public String getJsl() {
        return jsl;
    }

    public String getDescription() {
        return description;
    }
}
