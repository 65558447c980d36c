/*
 * Removes blacklisted addresses from the comma-separated appid of an email request. Each address
 * is compared exactly with every blacklist entry's blackPath; matches are logged and the rest are
 * written back into the storage in place.
 */
package com.fenlenex.core.push.core.used.email.event;

import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.core.used.email.UsedEmailPushConfigStorage;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class UsedEmailPermission implements PushPermission {

    private static final Logger log = LoggerFactory.getLogger(UsedEmailPermission.class);

    private UsedEmailPushConfigStorage pushConfigStorage;

    public UsedEmailPermission(UsedEmailPushConfigStorage pushConfigStorage){
        this.pushConfigStorage = pushConfigStorage;
    }

    @Override
    public void permission() throws PushException {

        String appid = pushConfigStorage.getAppid();
        List<PushConfigStorage.Blacklist> blacklist = pushConfigStorage.getBlacklist();

        // With no blacklist, the appid is left untouched even if it is blank.
        if (CollectionUtils.isEmpty(blacklist)){
            log.info("未设置黑名单,不处理黑名单相关逻辑");
            return ;
        }

        // There is no empty-appid guard here as in JPushPermission, so appid must be non-null
        // whenever a blacklist is set.
        String[] split = StringUtils.split(appid, ",");

        List<String> blackPaths = blacklist.stream()
                .map(PushConfigStorage.Blacklist::getBlackPath)
                .collect(Collectors.toList());

        List<String> collect = Arrays.stream(split).filter(blackPaths::contains).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(collect)){
            log.info("存在黑名单账号，该账号不可以发送邮件 ：{} ",String.join(";",collect));
        }

        List<String> allowedAccounts = Arrays.stream(split).filter(n -> !blackPaths.contains(n)).collect(Collectors.toList());

        // If every address is blacklisted, appid becomes the empty string, which UsedEmailCheck
        // rejects as blank.
        pushConfigStorage.setAppid(String.join(",",allowedAccounts));
    }
}
