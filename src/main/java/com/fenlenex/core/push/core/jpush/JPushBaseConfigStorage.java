package com.fenlenex.core.push.core.jpush;

import com.fenlenex.core.push.api.BasePushConfigStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What a JPush notification carries besides its audience: title, content, extras and time to live.
 */
@Data
public class JPushBaseConfigStorage extends BasePushConfigStorage {
    //标题
    private String title;
    //内容：通知栏提示与透传消息
    private Content content;
    //推送详情
    private String pushDetail;
    //推送附加信息
    private String pushExtra;
    //其他附加参数
    private Map<String, String> paramMap = new HashMap<>();
    //离线保留时长（秒）
    private Long timeLive;

    /**
     * The extras sent with the push: the param map, plus pushDetail and pushExtra when they are set.
     */
    public Map<String, String> extraMap() {
        Map<String, String> extras = new HashMap<>();
        if (Objects.nonNull(paramMap)) {
            extras.putAll(paramMap);
        }
        if (Objects.nonNull(pushDetail)) {
            extras.put("pushDetail", pushDetail);
        }
        if (Objects.nonNull(pushExtra)) {
            extras.put("pushExtra", pushExtra);
        }
        return extras;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Content {
        //通知栏提示
        private String notice;
        //透传消息
        private String message;
    }
}
