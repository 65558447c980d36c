/*
 * Removes blacklisted recipients from the shared storage. The comma-separated appid is split, and
 * each entry is compared by exact string equality with every blacklist entry's blackPath. Matching
 * entries are logged, and the rest are joined back into appid. With a null or empty blacklist,
 * appid is left as it was.
 */
package com.fenlenex.core.push.core.used.sms.event;

import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.permission.PushPermission;
import com.fenlenex.core.push.core.used.sms.UsedSmsPushConfigStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class UsedSmsPushPermission implements PushPermission {

    private static final Logger log = LoggerFactory.getLogger(UsedSmsPushPermission.class) ;

    private UsedSmsPushConfigStorage pushConfigStorage ;

    public UsedSmsPushPermission(UsedSmsPushConfigStorage pushConfigStorage){
        this.pushConfigStorage = pushConfigStorage ;
    }


    @Override
    public void permission() throws PushException {

        String appid = pushConfigStorage.getAppid();
        List<PushConfigStorage.Blacklist> blacklist =  pushConfigStorage.getBlacklist() ;

        // 没有黑名单账号，不需要判断
        if (CollectionUtils.isEmpty(blacklist)) return;


        String[] split = StringUtils.split(appid, ",");
        // 通过黑名单进行挑选数据
        List<String> collect = Arrays.stream(split).filter(
                n -> blacklist.stream().anyMatch(i -> Objects.equals(n , i.getBlackPath()))
        ).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(collect)){
            log.info("存在黑名单账号，该部分账号不可以发送短信 ：{} " , String.join(";", collect));
        }

        // 筛选掉黑名单中的账号
        List<String> allowedAccounts = Arrays.stream(split).filter(
                n -> blacklist.stream().noneMatch(i -> Objects.equals(n, i.getBlackPath()))
        ).collect(Collectors.toList());

        // Example: appid "a,b,c" with blackPath "b" becomes "a,c", and if every entry is
        // blacklisted, appid becomes an empty string.
        pushConfigStorage.setAppid(String.join(",", allowedAccounts));
    }


}
