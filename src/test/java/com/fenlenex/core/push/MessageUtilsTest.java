/*
 * Tests MessageUtils.sendMsg on both of its routes. With no reachable outside.check.address, the
 * notice is posted to the server-interview service found through discovery. When the address
 * answers, e-mail accounts get mail and numbers get SMS. A notice that is switched off sends
 * nothing.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;

import com.fenlenex.core.push.api.message.utils.MessageUtils;
import com.fenlenex.core.push.api.message.vo.MessageSend;
import com.fenlenex.domain.SysNotice;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.cloud.client.DefaultServiceInstance;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryClient;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryProperties;

import standin.StandInServers;

class MessageUtilsTest extends PushTestSupport {

    private static MessageSend message(String account, String content) {
        MessageSend messageSend = new MessageSend();
        messageSend.setAccount(account);
        messageSend.setSubject("服务告警");
        messageSend.setContent(content);
        return messageSend;
    }

    @AfterEach
    void outsideNetworkUnreachable() {
        // Clearing the property after each test leaves the outside network treated as unreachable,
        // which the first test relies on.
        System.clearProperty("outside.check.address");
    }

    @Test
    void withoutOutsideNetworkTheNoticeGoesToServerInterview() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the OS choose a free port; the port actually bound is read back below to
        // build the instance URI.
        HttpServer interview = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        interview.createContext("/interview/send/msg", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of 4 matches the body true, which the client reads as success.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("true".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        interview.start();
        try {
            SimpleDiscoveryProperties properties = new SimpleDiscoveryProperties();
            URI uri = URI.create("http://127.0.0.1:" + interview.getAddress().getPort());
            // The instance is registered under the service id server-interview, which sendMsg
            // looks up.
            properties.setInstances(Map.of("server-interview", List.of(new DefaultServiceInstance("i1", "server-interview", uri.getHost(), uri.getPort(), false))));

            assertThat(MessageUtils.sendMsg(new SimpleDiscoveryClient(properties), message("ops@example.test", "svc|boom"))).isTrue();
            assertThat(received.get()).contains("\"account\":\"ops@example.test\"", "\"content\":\"svc|boom\"");
            // Discovery with no instances, or no discovery client at all, returns false rather
            // than throwing.
            assertThat(MessageUtils.sendMsg(new SimpleDiscoveryClient(new SimpleDiscoveryProperties()), message("ops@example.test", "boom"))).isFalse();
            assertThat(MessageUtils.sendMsg(null, message("ops@example.test", "boom"))).isFalse();
        } finally {
            interview.stop(0);
        }
        // The interview route sends no mail even though the account is an e-mail address.
        assertThat(mails()).isEmpty();
    }

    @Test
    void withOutsideNetworkTheNoticeIsMailedOrTexted() throws Exception {
        // Pointing the check at the listening SMS port makes the outside network count as
        // reachable.
        System.setProperty("outside.check.address", "127.0.0.1:" + StandInServers.SMS_PORT);

        assertThat(MessageUtils.sendMsg(null, message("ops@example.test", "svc|boom"))).isTrue();
        assertThat(MessageUtils.sendMsg(null, message("13800000000", "disk full"))).isTrue();

        assertThat(mails()).singleElement().satisfies(mail -> {
            assertThat(mail.getSubject()).isEqualTo("服务告警");
            // The content svc|boom is split at the bar: svc goes in the brackets and boom after
            // the label, behind a time stamp.
            assertThat((String) StandInServers.body(mail)).matches("时间：.+ \\[ svc \\]触发服务异常信息：boom");
        });
        assertThat(STAND_INS.smsRequests).singleElement().satisfies(sms -> assertThat(sms)
                .containsEntry("PhoneNumbers", "13800000000")
                .containsEntry("TemplateParam", "{\"content\":\"disk full\"}"));
    }

    @Test
    void noticeThatIsOffSendsNothing() {
        SysNotice notice = new SysNotice();
        notice.setAccount("ops@example.test");
        notice.setState(false);

        // State false returns false before anything is sent.
        assertThat(MessageUtils.sendMsg(null, notice, "服务告警", "boom")).isFalse();
    }
}
