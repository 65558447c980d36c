/*
 * Holds one email sender's SMTP settings as a serializable bean whose setters return this so calls
 * can be chained; getSaveTime substitutes 30 when the stored retention value is missing or zero.
 */
package com.fenlenex.core.push.config;

import java.io.Serializable;
import java.util.Objects;

/**
 * Email配置
 */
public class EmailContext implements Serializable {
    /**
     * Has no default and stays null until set.
     */
    private String smtpServer;
    /**
     * The port is kept as a string and defaults to 465.
     */
    private String port = "465";
    private String fromUserName;
    private String fromUserPassword = "YOUR_EMAIL_PASSWORD";
    /**
     * Off unless configured.
     */
    private boolean debugState = false;
    private String fromUserNameSgin = "DemoSender";
    //接口文件服务地址
    private String fileServer = "";
    //接口文件暂存时间 默认30
    private Integer saveTime = 30;

    /**
     * Treats null and 0 alike as unset and falls back to 30, so both setSaveTime(null) and
     * setSaveTime(0) read back as 30; negative values are returned unchanged.
     */
    public Integer getSaveTime() {
        if(Objects.isNull(saveTime)||saveTime==0){
            return 30;
        }
        return saveTime;
    }


    public String getSmtpServer() {
        return smtpServer;
    }

    /**
     * Returns this, so values can be chained, e.g. new
     * EmailContext().setSmtpServer(host).setPort(port).
     */
    public EmailContext setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
        return this;
    }

    public String getPort() {
        return port;
    }

    public EmailContext setPort(String port) {
        this.port = port;
        return this;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public EmailContext setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
        return this;
    }

    public String getFromUserPassword() {
        return fromUserPassword;
    }

    public EmailContext setFromUserPassword(String fromUserPassword) {
        this.fromUserPassword = fromUserPassword;
        return this;
    }

    public boolean isDebugState() {
        return debugState;
    }

    public EmailContext setDebugState(boolean debugState) {
        this.debugState = debugState;
        return this;
    }

    public String getFromUserNameSgin() {
        return fromUserNameSgin;
    }

    public EmailContext setFromUserNameSgin(String fromUserNameSgin) {
        this.fromUserNameSgin = fromUserNameSgin;
        return this;
    }

    public String getFileServer() {
        return fileServer;
    }

    public EmailContext setFileServer(String fileServer) {
        this.fileServer = fileServer;
        return this;
    }

    /**
     * Stores the value as given, null or 0 included; the default of 30 is applied only when
     * reading through getSaveTime.
     */
    public EmailContext setSaveTime(Integer saveTime) {
        this.saveTime = saveTime;
        return this;
    }
}
