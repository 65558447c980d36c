/*
 * Issues and verifies one-time codes held in a store reached through VerifyCodeSaveService.
 * getVerifyCode builds a key from the message id and account, stores a fresh code with a lifetime
 * taken from the first SMS context, and returns the id with the code. checkCode rebuilds the same
 * key, reads the stored code and compares it, so a caller must keep the returned id and pass it
 * back with the same account.
 */
package com.fenlenex.core.push.api.message.service.impl;

import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.api.message.domain.MessageCode;
import com.fenlenex.core.push.api.message.service.VerifyCodeService;
import com.fenlenex.core.push.config.PushSmsConfig;
import com.fenlenex.core.push.config.PushSmsContext;
import com.fenlenex.framework.utils.CodeUtils;
import com.fenlenex.framework.utils.KidUtils;
import com.fenlenex.framework.utils.SpringUtil;
import com.fenlenex.sevice.VerifyCodeSaveService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

public class VerifyCodeServiceImpl implements VerifyCodeService {

    private static final String PREFIX = "MSG:";

    /**
     * Resolved from the Spring context when the instance is constructed, so the context must
     * already hold a VerifyCodeSaveService bean.
     */
    private VerifyCodeSaveService verifyCodeSaveService = SpringUtil.getBean(VerifyCodeSaveService.class);

    @Override
    public MessageCode getVerifyCode(String account, String msgId) throws PushException {
        if (StringUtils.isBlank(account)) {
            throw new PushException(PushIniternational.账号不能为空);
        }
        if (StringUtils.isBlank(msgId)) {
            // With no id supplied a short random one is generated; it is returned in the
            // MessageCode and is the only way to reach this code later.
            msgId = KidUtils.generateShortUuid();
        }
        List<PushSmsContext> contexts = SpringUtil.getBean(PushSmsConfig.class).getContexts();
        if (CollectionUtils.isEmpty(contexts)) {
            throw new PushException(PushIniternational.获取短信配置参数有误);
        }
        // Only the first configured context is consulted, and only for its save time, which the
        // store receives as the code's lifetime.
        PushSmsContext phoneContext = contexts.stream().findFirst().get();
        int saveTime = phoneContext.getSaveTime();
        // Key layout shared with checkCode; for id ab12 and account user1 it is MSG:_ab12_user1,
        // because PREFIX already ends in a colon.
        String key = String.format("%s_%s_%s", PREFIX, msgId, account);
        String code = CodeUtils.getCode6();
        boolean res = verifyCodeSaveService.saveCode(key, code, saveTime);
        if (!res) {
            throw new PushException(PushIniternational.验证码创建失败);
        }
        return new MessageCode(msgId, code);
    }

    @Override
    public boolean checkCode(String account, String msgId, String code, boolean del) throws PushException {
        if (StringUtils.isBlank(account)) {
            throw new PushException(PushIniternational.账号不能为空);
        }
        if (StringUtils.isBlank(msgId)) {
            throw new PushException(PushIniternational.验证码标识号不能为空);
        }
        if (StringUtils.isBlank(code)) {
            throw new PushException(PushIniternational.验证码不能为空);
        }
        String key = String.format("%s_%s_%s", PREFIX, msgId, account);
        // The del flag is handed to the store unchanged; a missing or expired entry comes back
        // blank and yields false instead of an exception.
        String verifyCode = verifyCodeSaveService.getCode(key, del);
        if (StringUtils.isBlank(verifyCode)) {
            return false;
        }
        // Case-insensitive, so codes differing only in letter case are accepted.
        return code.equalsIgnoreCase(verifyCode);
    }
}
