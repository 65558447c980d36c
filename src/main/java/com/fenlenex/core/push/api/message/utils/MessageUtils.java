/*
 * Routes a notification either directly to email or SMS, or to a remote service found by
 * discovery, depending on a connectivity check. The MessageSend overload validates the account and
 * picks the path; the SysNotice overload checks the notice's on switch, turns its account and
 * message strings into a MessageSend and delegates. Results are booleans throughout, with false
 * for disabled, invalid or unreachable cases.
 */
package com.fenlenex.core.push.api.message.utils;

import com.fenlenex.core.push.api.message.vo.MessageSend;
import com.fenlenex.domain.SysNotice;
import com.fenlenex.framework.utils.HttpUtils;
import com.fenlenex.framework.utils.JSONUtils;
import com.fenlenex.framework.utils.SystemUtils;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;

public class MessageUtils {

    /**
     * 发送消息
     *
     * @param messageSend
     * @return
     */
    public static boolean sendMsg(DiscoveryClient discoveryClient, MessageSend messageSend) {
        if (Objects.isNull(messageSend) || StringUtils.isBlank(messageSend.getAccount())) {
            return false;
        }
        // The direct senders are used only when this check reports outside connectivity; otherwise
        // delivery goes over HTTP to another service.
        boolean connect = SystemUtils.checkBaiduState();
        if (connect) {//如果与外网连接，走内部
            // An @ anywhere in the account selects email; the content is split on | so svc|timeout
            // reaches EmailUtils as two parts and gets its source-and-message format.
            if (messageSend.getAccount().contains("@")) {//电子邮箱
                return EmailUtils.sendHtmlMail(messageSend.getAccount(), messageSend.getSubject(), messageSend.getContent().split("\\|"));
            } else {//手机短信
                // For SMS the account and the whole, unsplit content are passed on.
                return PhoneMessage.sendExpMsg(messageSend.getAccount(), messageSend.getContent());
            }
        } else {//远程调用接口服务
            if (Objects.nonNull(discoveryClient)) {
                // Only the first registered instance of server-interview is called; its response
                // body is parsed with Boolean.parseBoolean, so anything other than true, ignoring
                // case, counts as failure.
                List<ServiceInstance> instances = discoveryClient.getInstances("server-interview");
                if (instances == null || instances.isEmpty()) {
                    return false;
                }
                String uri = instances.get(0).getUri().toString();
                String post = HttpUtils.post(uri + "/interview/send/msg", JSONUtils.objectToJson(messageSend));
                return Boolean.parseBoolean(post);
            } else {
                return false;
            }
        }
    }


    /**
     * 发送消息
     *
     * @param sysNotice
     * @return
     */
    public static boolean sendMsg(DiscoveryClient discoveryClient, SysNotice sysNotice, String... msg) {
        if (!sysNotice.isState()) {//消息通知关闭
            return false;
        }
        MessageSend messageSend = new MessageSend();
        messageSend.setAccount(sysNotice.getAccount());
        // Two strings mean subject then content; any other count uses only the first as content
        // and leaves the subject unset.
        if (msg.length == 2) {
            messageSend.setSubject(msg[0]);
            messageSend.setContent(msg[1]);
        } else {
            messageSend.setContent(msg[0]);
        }
        return sendMsg(discoveryClient, messageSend);
    }
}
