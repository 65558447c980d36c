/*
 * Removes blacklisted accounts from the comma-separated appid of a push request. permission()
 * compares each account with the blackPath of every blacklist entry, logs the matches, and writes
 * the remaining accounts back into the storage. The storage is changed in place, so later steps
 * that read getAppid() see only the allowed accounts.
 */
package com.fenlenex.core.push.core.jpush.event;

import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 描述:  极光推送 权限
 */
public class JPushPermission implements PushPermission {

    private static final Logger log = LoggerFactory.getLogger(JPushPermission.class);

    private JPushConfigStorage pushConfigStorage;

    public JPushPermission(JPushConfigStorage pushConfigStorage){
        this.pushConfigStorage = pushConfigStorage;
    }

    @Override
    public void permission() throws PushException {

        String appid = pushConfigStorage.getAppid();
        List<PushConfigStorage.Blacklist> blacklist = pushConfigStorage.getBlacklist();

        // isEmpty returns only for null or "". A whitespace-only appid goes on to the split.
        if (StringUtils.isEmpty(appid)){
           return ;
        }

        // 没有黑名单账号，不需要判断
        if (CollectionUtils.isEmpty(blacklist)){
            return ;
        }

        // Splits at every comma and drops empty tokens, so a single account is filtered too.
        String[] split = StringUtils.split(appid, ",");

        // split is non-null here because appid is non-empty; it is empty only when appid holds
        // nothing but commas, and then appid is left as it was.
        if (!Objects.isNull(split) && split.length > 0){
            List<String> blackPaths = blacklist.stream()
                    .map(PushConfigStorage.Blacklist::getBlackPath)
                    .collect(Collectors.toList());

            // Matching is exact, case-sensitive string equality against the blackPath values, so a
            // token with surrounding spaces will not match.
            List<String> collect = Arrays.stream(split).filter(blackPaths::contains).collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(collect)){
                log.info("存在黑名单账号，该账号不可以发送邮件 ：{} ",String.join(";",collect));
            }

            // Example: appid "a,b,c" with blackPaths ["b"] logs b and stores "a,c"; if every
            // account is listed, appid becomes the empty string.
            List<String> allowedAccounts = Arrays.stream(split).filter(n -> !blackPaths.contains(n)).collect(Collectors.toList());

            pushConfigStorage.setAppid(String.join(",",allowedAccounts));
            return ;
        }
    }
}
