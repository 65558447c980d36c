/*
 * Builds the JPush payload for one notification from the entity's fields. The audience,
 * notification, message and options are each filled only from fields that are set, and the result
 * targets all platforms.
 */
package com.fenlenex.core.push.api.jpush;

import cn.jpush.api.push.model.Message;
import cn.jpush.api.push.model.Options;
import cn.jpush.api.push.model.Platform;
import cn.jpush.api.push.model.PushPayload;
import cn.jpush.api.push.model.audience.Audience;
import cn.jpush.api.push.model.audience.AudienceTarget;
import cn.jpush.api.push.model.notification.AndroidNotification;
import cn.jpush.api.push.model.notification.IosNotification;
import cn.jpush.api.push.model.notification.Notification;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * One JPush notification: audience (tags, aliases, registration ids), alert, title, message,
 * extras and time to live.
 */
@Data
public class JPushEntity {
    private List<String> tags;
    private List<String> alias;
    private List<String> registrations;
    private String title;
    //通知栏提示
    private String notification;
    //透传消息
    private String message;
    //离线保留时长（秒）
    private Long timeLive;
    private Map<String, String> extraMap;

    /**
     * The payload for all platforms; environment is the APNs production flag.
     */
    public PushPayload build(boolean environment) {
        // Each non-empty list adds its own audience target, so tags, aliases and registration ids
        // can be combined in one push; a null or empty list adds nothing.
        Audience.Builder audience = Audience.newBuilder();
        if (!CollectionUtils.isEmpty(tags)) {
            audience.addAudienceTarget(AudienceTarget.tag(tags));
        }
        if (!CollectionUtils.isEmpty(alias)) {
            audience.addAudienceTarget(AudienceTarget.alias(alias));
        }
        if (!CollectionUtils.isEmpty(registrations)) {
            audience.addAudienceTarget(AudienceTarget.registrationId(registrations));
        }
        // The audience is fixed here, before the notification and message, so it holds whatever
        // targets the three checks above added.
        PushPayload.Builder payload = PushPayload.newBuilder().setPlatform(Platform.all()).setAudience(audience.build());
        // A blank notification leaves the payload without a notification part. The title reaches
        // only the Android notification, while the extras go to both Android and iOS.
        if (StringUtils.isNotBlank(notification)) {
            payload.setNotification(Notification.newBuilder()
                    .setAlert(notification)
                    .addPlatformNotification(AndroidNotification.newBuilder().setAlert(notification).setTitle(title).addExtras(extraMap).build())
                    .addPlatformNotification(IosNotification.newBuilder().setAlert(notification).addExtras(extraMap).build())
                    .build());
        }
        // The message part is independent of the notification, so one push can carry both, either
        // or neither; it reuses the title and extras.
        if (StringUtils.isNotBlank(message)) {
            payload.setMessage(Message.newBuilder().setMsgContent(message).setTitle(title).addExtras(extraMap).build());
        }
        // Options are always set. APNs production follows the caller's flag, so a false value goes
        // out as apns_production false.
        Options.Builder options = Options.newBuilder().setApnsProduction(environment);
        // With no timeLive the time to live is left unset on the options.
        if (Objects.nonNull(timeLive)) {
            options.setTimeToLive(timeLive);
        }
        return payload.setOptions(options.build()).build();
    }
}
