/*
 * Carries the data needed to compose one push request: a generated push number, the user id, the
 * message contents, one PushMessageTypes entry per delivery channel and optional PushExtend
 * extras. PushMessageTypes holds per-channel account, secret, template and blacklist data, while
 * PushExtend holds copy recipients, heads and the file attachments that the contents refer to. All
 * three are plain mutable holders with no validation, so callers fill them through setters before
 * passing the object on.
 */
package com.fenlenex.core.push.adapter.model;

import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.message.vo.FileInfo;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class PushComposeInput {
    //推送规则编号
    private String pushNo = UUID.randomUUID().toString();
    //和userid一致,方便使用Id
    private Long userId;
    /**
     * One entry per channel to push through; the list is stored as given, is not copied, and stays
     * null until set.
     */
    private List<PushMessageTypes> pushTypeList;
    //内容
    private List<String> contents;
    private PushExtend pushExtend;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<PushMessageTypes> getPushTypeList() {
        return pushTypeList;
    }

    public void setPushTypeList(List<PushMessageTypes> pushTypeList) {
        this.pushTypeList = pushTypeList;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public PushExtend getPushExtend() {
        return pushExtend;
    }

    public void setPushExtend(PushExtend pushExtend) {
        this.pushExtend = pushExtend;
    }

    public String getPushNo() {
        return pushNo;
    }

    /**
     * Replaces the random UUID that each new instance gets when it is created, for example to
     * reuse a known rule number.
     */
    public void setPushNo(String pushNo) {
        this.pushNo = pushNo;
    }

    /**
     * Settings for one delivery channel; type is the string that picks the adapter, and mould is a
     * template id for SMS or a template name for email, per the field comments.
     */
    public static class PushMessageTypes {
        //账号
        private String accounts;
        //账号秘钥
        private String secret;
        //推送类型
        private PushMessageType pushMessageType;
        //type直接决定adapter选择
        private String type;
        //语言  暂时放在这里
        private String lang;
        //暂时放在这里 发短信使用的模板id  发送邮件使用的模板名称
        private String mould;
        //黑名单信息
        private List<PushConfigStorage.Blacklist> getBlacklist;

        /**
         * Assigns type directly rather than through setType, so here type keeps the passed value
         * even when pushMessageType is non-null.
         */
        public PushMessageTypes(String accounts, PushMessageType pushMessageType, String type, String mould) {
            this.accounts = accounts;
            this.pushMessageType = pushMessageType;
            this.type = type;
            this.mould = mould;
        }

        public String getAccounts() {
            return accounts;
        }

        public void setAccounts(String accounts) {
            this.accounts = accounts;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public PushMessageType getPushMessageType() {
            return pushMessageType;
        }

        public void setPushMessageType(PushMessageType pushMessageType) {
            this.pushMessageType = pushMessageType;
        }

        public List<PushConfigStorage.Blacklist> getGetBlacklist() {
            return getBlacklist;
        }

        public void setGetBlacklist(List<PushConfigStorage.Blacklist> getBlacklist) {
            this.getBlacklist = getBlacklist;
        }

        public String getType() {
            return type;
        }

        /**
         * The argument is used only when pushMessageType is null; otherwise type becomes
         * pushMessageType.getAbbr() and the argument is ignored. Calling setPushMessageType before
         * or after setType therefore changes the stored type.
         */
        public void setType(String type) {
            PushMessageType pushMessageType = getPushMessageType();
            if ((Objects.nonNull(pushMessageType))) {
                this.type = pushMessageType.getAbbr();
            } else {
                this.type = type;
            }
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getMould() {
            return mould;
        }

        public void setMould(String mould) {
            this.mould = mould;
        }
    }

    /**
     * Extra delivery options; ccUsers and bccUsers are single strings, and fileInfos must hold
     * every file that inline email content refers to by an index placeholder such as {1}.
     */
    public static class PushExtend {
        //抄送
        private String ccUsers;
        //密送
        private String bccUsers;
        //头部
        private List<String> heads;
        //内容中使用的文件附件 到支持type所有,例如 邮件使用内联时,在content里面使用文件下标占位{1},这里必须传fileName,和处理后的newFileName
        //内联邮件需要出现的文件必须放到这里面（用于正文内容中使用）
        private List<FileInfo> fileInfos;

        public String getCcUsers() {
            return ccUsers;
        }

        public void setCcUsers(String ccUsers) {
            this.ccUsers = ccUsers;
        }

        public String getBccUsers() {
            return bccUsers;
        }

        public void setBccUsers(String bccUsers) {
            this.bccUsers = bccUsers;
        }

        public List<String> getHeads() {
            return heads;
        }

        public void setHeads(List<String> heads) {
            this.heads = heads;
        }

        public List<FileInfo> getFileInfos() {
            return fileInfos;
        }

        public void setFileInfos(List<FileInfo> fileInfos) {
            this.fileInfos = fileInfos;
        }
    }
}
