/*
 * Sends alert and notification mail over SMTP with SSL through JavaMail. The two string-based
 * overloads prefix the body with the current time, split the comma-separated account into
 * recipients, and pass a one-context EmailConfig filled with fixed sender settings to the
 * config-based overload. That overload assembles a MIME message with an HTML part and optional
 * URL-fetched attachments and sends it through each context in turn. Every send path reports its
 * outcome as a boolean, logging failures instead of throwing them.
 */
package com.fenlenex.core.push.api.message.utils;

import com.fenlenex.core.push.api.message.vo.EmailInfo;
import com.fenlenex.core.push.api.message.vo.FileInfo;
import com.fenlenex.core.push.config.EmailConfig;
import com.fenlenex.core.push.config.EmailContext;
import com.fenlenex.framework.utils.DateUtils;
import com.fenlenex.framework.utils.JSONUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.URLDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class EmailUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(EmailUtils.class);

    /**
     * 转为Base64编码的UTF-8邮件头文本
     *
     * @param str
     * @return
     */
    private static String changeEncode(String str) {
        // Produces an RFC 2047 encoded-word using Base64 ("B") over UTF-8 so non-ASCII subjects
        // and file names survive mail headers; if encoding fails the error is logged and the input
        // is returned unchanged.
        try {
            str = MimeUtility.encodeText(new String(str.getBytes(), "UTF-8"), "UTF-8", "B");
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("字符转码异常", e);
        }
        return str;
    }


    /**
     * 发送邮件
     *
     * @param account
     * @param contents
     */
    public static boolean sendHtmlMail(String account, String title, String... contents) {
        // Sender settings are built here on every call rather than read from application
        // configuration; the same block is repeated in the other overloads.
        EmailConfig emailConfig = new EmailConfig();
        List<EmailContext> contexts = new ArrayList<>();
        EmailContext emailContext = new EmailContext();
        emailContext.setSmtpServer("smtp.mail.example");
        emailContext.setPort("465");
        emailContext.setFromUserName("system@mail.example");
        emailContext.setFromUserPassword("<SMTP_PASSWORD>");
        emailContext.setDebugState(false);
        emailContext.setFromUserNameSgin("Notifier");
        contexts.add(emailContext);
        emailConfig.setContexts(contexts);
        // A blank account returns false before any text is built or mail is sent.
        if (StringUtils.isBlank(account)) {
            return false;
        }
        String cDate = DateUtils.getCString(new Date());
        String content = "时间：" + cDate;
        // Exactly two contents are read as source and message: for ("svc", "timeout") the body
        // becomes 时间：<date> [ svc ]触发服务异常信息：timeout; any other non-empty count is appended with no
        // separator after the label, and none leaves only the time line.
        if (contents != null && contents.length > 0) {
            if (contents.length == 2) {
                content = content + " [ " + contents[0] + " ]触发服务异常信息：" + contents[1];
            } else {
                content = content + " 触发服务异常信息：";
                for (String c : contents) {
                    content = content + c;
                }
            }
        }
        // Recipients are comma-separated; each piece becomes one TO address, with no trimming.
        List<String> accounts = Arrays.asList(account.split(MessageSplitConstent.FIELD_SPLIT));
        EmailInfo emailInfo = new EmailInfo();
        emailInfo.setToUsers(accounts);
        emailInfo.setSubject(title);
        emailInfo.setContent(content);
        return sendHtmlMail(emailConfig, emailInfo);
    }

    /**
     * Same alert as the varargs overload but with the server id in both subject and body; server
     * api1 and title Down give the subject [ api1 ]Down.
     */
    public static boolean sendHtmlMail(String account, String serverId, String title, String content) {
        EmailConfig emailConfig = new EmailConfig();
        List<EmailContext> contexts = new ArrayList<>();
        EmailContext emailContext = new EmailContext();
        emailContext.setSmtpServer("smtp.mail.example");
        emailContext.setPort("465");
        emailContext.setFromUserName("system@mail.example");
        emailContext.setFromUserPassword("<SMTP_PASSWORD>");
        emailContext.setDebugState(false);
        emailContext.setFromUserNameSgin("Notifier");
        contexts.add(emailContext);
        emailConfig.setContexts(contexts);
        String cDate = DateUtils.getCString(new Date());
        // The body is composed before the blank-account check, unlike the varargs overload, though
        // a blank account still yields false.
        content = "时间：" + cDate + " [ " + serverId + " ]触发服务异常信息：" + content;
        if (StringUtils.isBlank(account)) {
            return false;
        }
        List<String> accounts = Arrays.asList(account.split(MessageSplitConstent.FIELD_SPLIT));
        EmailInfo emailInfo = new EmailInfo();
        emailInfo.setToUsers(accounts);
        emailInfo.setSubject("[ " + serverId + " ]" + title);
        emailInfo.setContent(content);
        return sendHtmlMail(emailConfig, emailInfo);
    }

    /**
     * Manual test: sends one alert through the four-argument overload with a serialized config as
     * the content, and prints whether it succeeded.
     */
    public static void main(String[] args) {
        EmailConfig emailConfig = new EmailConfig();
        List<EmailContext> contexts = new ArrayList<>();
        EmailContext emailContext = new EmailContext();
        emailContext.setSmtpServer("smtp.mail.example");
        emailContext.setPort("465");
        emailContext.setFromUserName("system@mail.example");
        emailContext.setFromUserPassword("<SMTP_PASSWORD>");
        emailContext.setDebugState(false);
        emailContext.setFromUserNameSgin("Notifier");
        contexts.add(emailContext);
        boolean res = sendHtmlMail("recipient@mail.example", "socket", "测试异常邮件", "FID异常通知数据：" + JSONUtils.objectJsonParse(emailConfig));
        System.out.println(res);
    }


    /**
     * The message is built and sent once per context; the first failure in building or sending
     * returns false and skips the remaining contexts, so true means every context succeeded, and
     * an empty context list gives false.
     */
    public static boolean sendHtmlMail(EmailConfig emailConfig, EmailInfo emailInfo) {
        List<EmailContext> contexts = emailConfig.getContexts();
        if (CollectionUtils.isEmpty(contexts)) {
            return false;
        }
        for (EmailContext emailContext : contexts) {
            Properties properties = new Properties();
            properties.put("mail.smtp.host", emailContext.getSmtpServer());
            properties.put("mail.transport.protocol", "smtp");
            // 需要请求认证
            properties.put("mail.smtp.auth", "true");

            // Connects with SSL from the start on the context's port; whether a plain socket
            // fallback is allowed follows the debug flag.
            properties.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            properties.put("mail.smtp.socketFactory.fallback", emailContext.isDebugState());
            properties.put("mail.smtp.port", emailContext.getPort());
            properties.put("mail.smtp.socketFactory.port", emailContext.getPort());

            Session session = Session.getInstance(properties);
            // true表示开启调试状态,可查看更详细的发送日志
            session.setDebug(emailContext.isDebugState());
            MimeMessage message = new MimeMessage(session);
            try {
                Address address = new InternetAddress(emailContext.getFromUserName(), emailContext.getFromUserNameSgin());
                message.setFrom(address);
                List<String> toUsers = emailInfo.getToUsers();
                // Checked inside the loop, so an empty recipient list returns false at the first
                // context without sending anything.
                if (toUsers == null || toUsers.isEmpty()) {
                    return false;
                }
                List<Address> toAddress = new ArrayList<Address>();
                // An address that fails to parse is printed and dropped while the others still
                // receive the mail; CC and BCC below follow the same rule.
                toUsers.forEach(account -> {
                    try {
                        toAddress.add(new InternetAddress(account));
                    } catch (AddressException e1) {
                        e1.printStackTrace();
                    }
                });
                message.setRecipients(MimeMessage.RecipientType.TO, toAddress.toArray(new Address[toAddress.size()]));
                if (Objects.nonNull(emailInfo.getCcToUsers()) && !emailInfo.getCcToUsers().isEmpty()) {//抄送人
                    List<InternetAddress> ccToAddresses = new ArrayList<InternetAddress>();
                    emailInfo.getCcToUsers().forEach(account -> {
                        try {
                            ccToAddresses.add(new InternetAddress(account));
                        } catch (AddressException e1) {
                            e1.printStackTrace();
                        }
                    });
                    message.setRecipients(MimeMessage.RecipientType.CC, ccToAddresses.toArray(new Address[ccToAddresses.size()]));
                }
                if (Objects.nonNull(emailInfo.getBccToUsers()) && !emailInfo.getBccToUsers().isEmpty()) {//秘密抄送人
                    List<InternetAddress> bccToAddresses = new ArrayList<InternetAddress>();
                    emailInfo.getBccToUsers().forEach(account -> {
                        try {
                            bccToAddresses.add(new InternetAddress(account));
                        } catch (AddressException e1) {
                            e1.printStackTrace();
                        }
                    });
                    message.setRecipients(MimeMessage.RecipientType.BCC, bccToAddresses.toArray(new Address[bccToAddresses.size()]));
                }
                // Subject and attachment names go through changeEncode, while the body is declared
                // as UTF-8 HTML in its content type.
                message.setSubject(changeEncode(emailInfo.getSubject()));
                message.setSentDate(new Date());
                MimeMultipart multipart = new MimeMultipart("mixed");
                BodyPart html = new MimeBodyPart();
                // 设置HTML内容
                html.setContent(emailInfo.getContent(), "text/html; charset=utf-8");
                multipart.addBodyPart(html);
                List<FileInfo> fileInfos = emailInfo.getFileInfos();
                if (fileInfos != null && !fileInfos.isEmpty()) {
                    for (FileInfo fileInfo : fileInfos) {
                        MimeBodyPart attch = new MimeBodyPart();
                        // The attachment URL is the context's file server concatenated directly
                        // with the file path, so one of them must supply the separating slash; the
                        // content is read through the URL when the message is written.
                        URL url = new URL(emailContext.getFileServer() + fileInfo.getFilePath());
                        DataSource dataSource = new URLDataSource(url);
                        DataHandler dataHandler = new DataHandler(dataSource);
                        attch.setDataHandler(dataHandler);
                        attch.setFileName(changeEncode(fileInfo.getFileName()));
                        multipart.addBodyPart(attch);
                    }
                }
                // 将MiniMultipart对象设置为邮件内容
                message.setContent(multipart);
                // Updates the message headers to match the multipart content before it is sent.
                message.saveChanges();
            } catch (Exception e) {
                LOGGER.error("拼装Email信息异常", e);
                return false;
            }
            // try-with-resources closes the transport after each context's send; connect passes
            // host and credentials explicitly because mail.smtp.auth is enabled.
            try (Transport transport = session.getTransport("smtp")) {
                transport.connect(emailContext.getSmtpServer(), emailContext.getFromUserName(), emailContext.getFromUserPassword());
                // getAllRecipients gathers the TO, CC and BCC addresses as the envelope recipients
                // for this send.
                transport.sendMessage(message, message.getAllRecipients());
            } catch (Exception e) {
                LOGGER.error("发送Email信息异常", e);
                return false;
            }
        }
        return true;
    }

}
