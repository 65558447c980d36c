/*
 * Validates the SMS request held in the shared storage and narrows its recipients. It requires a
 * storage and an enabled push type, then splits the comma-separated appid, tests each entry with
 * the push type's platform matcher and writes only the matching entries back. Entries that fail
 * the matcher are logged and dropped, and an exception is raised only when nothing usable is left.
 */
package com.fenlenex.core.push.core.used.sms.event;

import com.fenlenex.core.push.api.check.PushCheck;
import com.fenlenex.core.push.api.enums.MessagePlatformEnum;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.used.sms.UsedSmsPushConfigStorage;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 短信参数效验
 **/
public class UsedSmsCheck implements PushCheck {

    private static final Logger log = LoggerFactory.getLogger(UsedSmsCheck.class ) ;

    private UsedSmsPushConfigStorage configStorage ;


    public UsedSmsCheck(UsedSmsPushConfigStorage configStorage){
        this.configStorage = configStorage ;
    }


    @Override
    public void check() throws PushException {


        // Each failure raises PushException with a message key and leaves the storage unchanged.
        if (Objects.isNull(this.configStorage)) throw new PushException(PushIniternational.参数是空);

        // 推送类型不能为空
        PushMessageType pushType = this.configStorage.getPushType() ;
        if (Objects.isNull(pushType)) throw new PushException(PushIniternational.推送类型必填);
        // A type that is defined but not enabled is rejected before any recipient parsing.
        if (!pushType.isEnable()) throw new PushException(PushIniternational.系统开发中暂不可用);


        // The platform decides what a valid number looks like, and its matcher is applied to every
        // entry below.
        MessagePlatformEnum platform = pushType.getPlatform() ;

        // 判断手机号码的问题
        String appid = this.configStorage.getAppid() ;
        if (StringUtils.isBlank(appid)) throw new PushException(PushIniternational.手机号码不能为空);

        // StringUtils.split treats adjacent commas as one separator, so "a,,b" gives two entries
        // and a string of only commas gives an empty array, which the next line rejects.
        String[] split = StringUtils.split(appid, ",");
        if (Objects.isNull(split) || !(split.length > 0)) throw new PushException(PushIniternational.手机号码不能为空);

        List<String> collect = Arrays.stream(split).filter(i -> !platform.matcher(i)).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(collect)) { log.info("格式有误的邮箱地址 ： {} " , collect);  }

        List<String> validPhones = Arrays.stream(split).filter(i -> platform.matcher(i)).collect(Collectors.toList());

        // 判断是否存在有效的手机号码
        if (CollectionUtils.isEmpty(validPhones)) throw new PushException(PushIniternational.无有效推送电话号码);
        // Example: appid "x,y,z" where only x and z match becomes "x,z".
        configStorage.setAppid( String.join(",", validPhones));

    }

}
