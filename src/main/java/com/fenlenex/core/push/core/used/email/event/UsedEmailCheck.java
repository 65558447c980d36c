/*
 * Validates and cleans the recipient list of a plain email. check() rejects a null storage, a
 * missing or disabled push type, and a blank appid. It then splits appid on commas and keeps only
 * the entries the type's platform matcher accepts. The surviving addresses are written back to the
 * storage, comma-joined, so the handle sends only to them.
 */
package com.fenlenex.core.push.core.used.email.event;

import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.enums.MessagePlatformEnum;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.used.email.UsedEmailPushConfigStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class UsedEmailCheck implements PushCheck {
    private static final Logger log = LoggerFactory.getLogger(UsedEmailCheck.class);

    private UsedEmailPushConfigStorage pushConfigStorage;

    public UsedEmailCheck(UsedEmailPushConfigStorage pushConfigStorage) {
        this.pushConfigStorage = pushConfigStorage;
    }

    @Override
    public void check() throws PushException {
        if (Objects.isNull(pushConfigStorage)) {
            throw new PushException(PushIniternational.参数是空);
        }

        PushMessageType pushType = pushConfigStorage.getPushType();
        if (Objects.isNull(pushType)) {
            throw new PushException(PushIniternational.推送类型必填);
        }

        if (!pushType.isEnable()) {
            throw new PushException(PushIniternational.系统开发中暂不可用);
        }

        MessagePlatformEnum platform = pushType.getPlatform();

        String appid = pushConfigStorage.getAppid();

        if (StringUtils.isBlank(appid)) {
            throw new PushException(PushIniternational.发送邮件账号不能为空);
        }

        String[] split = StringUtils.split(appid, ",");

        // split cannot be null here since appid is not blank; it is empty when appid is only
        // commas, such as ",,", which falls to the else branch and throws.
        if (!Objects.isNull(split) && split.length > 0) {
            // Rejected entries are only logged; the send still goes ahead if at least one entry
            // passes.
            List<String> collect = Arrays.stream(split).filter(i -> !platform.matcher(i)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(collect)) {
                log.info("格式有误的邮箱地址 ： {} ", collect);
            }

            List<String> validEmail = Arrays.stream(split).filter(i -> platform.matcher(i)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(validEmail)) {
                throw new PushException(PushIniternational.无有效邮箱地址);
            }

            pushConfigStorage.setAppid(String.join(",", validEmail));

        } else {
            throw new PushException(PushIniternational.发送邮件账号不能为空);

        }


    }
}
