/*
 * Declares the read-only view of push settings that services consume: rule number, user id, app
 * id, language, push type and blacklist. Blacklist wraps a single path string and is the element
 * type of that list.
 */
package com.fenlenex.core.push.api;

import com.fenlenex.core.push.api.enums.PushMessageType;

import java.util.List;

/**
 * service配置见类
 */
public interface PushConfigStorage {

    /**
     * 推送规则编号
     */
    String getPushNo();

    /**
     * 和userid一致,方便使用Id
     */
    Long getUserId();

    /**
     * appid 自定义推送，邮件通知
     */
    String getAppid();

    /**
     * 语言  暂时放在这里
     */
    String getLang();

    /**
     * 推送类型
     */
    PushMessageType getPushType();

    /**
     * 黑名单信息
     */
    List<Blacklist> getBlacklist();

    /**
     * 黑名单类
     */
    class Blacklist {
        //黑名单路径
        private String blackPath;

        public Blacklist(String blackPath) {
            this.blackPath = blackPath;
        }

        public String getBlackPath() {
            return blackPath;
        }

        public void setBlackPath(String blackPath) {
            this.blackPath = blackPath;
        }
    }

}
