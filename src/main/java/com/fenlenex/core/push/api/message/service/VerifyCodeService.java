/*
 * Contract for issuing a verification code for an account and later checking a submitted code
 * against it, with invalid input signalled through PushException.
 */
package com.fenlenex.core.push.api.message.service;

import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.message.domain.MessageCode;

public interface VerifyCodeService {

    /**
     * 获取验证码
     */
    MessageCode getVerifyCode(String account, String type) throws PushException;

    /**
     * 校验验证码
     */
    boolean checkCode(String account, String type, String code, boolean delYn) throws PushException;

}
