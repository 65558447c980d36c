/*
 * Tests JPushService, JPushCheck and JPushPermission against the payload recorder in STAND_INS.
 * Two app keys are configured, so a single push is expected to produce two payloads. The immediate
 * test checks the JSON fields of the payload built from a full storage, and the queued test checks
 * that asynchronous pushes are all delivered by one consumer thread.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.core.jpush.JPushBaseConfigStorage;
import com.fenlenex.core.push.core.jpush.JPushConfigStorage;
import com.fenlenex.core.push.core.jpush.JPushService;
import com.fenlenex.core.push.core.jpush.event.JPushCheck;
import com.fenlenex.core.push.core.jpush.event.JPushPermission;
import com.fenlenex.framework.domain.MerchantStoreSign;
import com.lmax.disruptor.BatchEventProcessor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JPushServiceTest extends PushTestSupport {

    @Test
    void notificationReachesEveryConfiguredApp() throws Exception {
        JPushConfigStorage storage = new JPushConfigStorage();
        storage.addTag("store_7");
        storage.addTag("vip");
        // The assertion below expects alias 77 from this sign, which is its third value.
        storage.addAlia(new MerchantStoreSign(1L, 11L, 77L));
        storage.addRegisteration("reg-1");
        storage.setTitle("新订单");
        storage.setContent(new JPushBaseConfigStorage.Content("您有一个新订单", "order:A1001"));
        storage.setPushDetail("A1001");
        storage.setParamMap(Map.of("page", "orders"));
        storage.setTimeLive(600L);

        // execute is expected to have sent before it returns, because the assertions read the
        // recorded payloads straight away without waiting.
        new JPushService(storage).execute();

        // One payload per configured app key, in configuration order, all carrying the same
        // content.
        assertThat(STAND_INS.jpushPayloads).extracting(Map.Entry::getKey).containsExactly("example0app0key000000001", "exifyzy0moe6ciy599641781");
        JsonNode payload = STAND_INS.jpushPayloads.get(0).getValue();
        assertThat(payload.at("/audience/tag").toString()).isEqualTo("[\"store_7\",\"vip\"]");
        assertThat(payload.at("/audience/alias").toString()).isEqualTo("[\"77\"]");
        assertThat(payload.at("/audience/registration_id").toString()).isEqualTo("[\"reg-1\"]");
        assertThat(payload.at("/notification/alert").asText()).isEqualTo("您有一个新订单");
        assertThat(payload.at("/notification/android/title").asText()).isEqualTo("新订单");
        // pushDetail reaches the extras from its own field, while page comes from the param map;
        // the two merge into one extras map.
        assertThat(payload.at("/notification/android/extras/pushDetail").asText()).isEqualTo("A1001");
        assertThat(payload.at("/message/msg_content").asText()).isEqualTo("order:A1001");
        assertThat(payload.at("/message/extras/page").asText()).isEqualTo("orders");
        assertThat(payload.at("/options/time_to_live").asLong()).isEqualTo(600L);
        // The payload is expected to go out with the APNs production flag off.
        assertThat(payload.at("/options/apns_production").asBoolean()).isFalse();
    }

    @Test
    void checkNeedsAnEnabledPushType() {
        JPushConfigStorage storage = new JPushConfigStorage();
        // The missing type is refused first. Once a WeChat mini program type is set, the check
        // refuses with a different message, so a type only passes when it is enabled.
        assertThatThrownBy(() -> new JPushCheck(storage).check()).hasMessageContaining(PushIniternational.推送类型必填.getJsl());
        storage.setPushType(PushMessageType.微信小程序文本);
        assertThatThrownBy(() -> new JPushCheck(storage).check()).hasMessageContaining(PushIniternational.系统开发中暂不可用.getJsl());
    }

    @Test
    void permissionDropsBlacklistedAppid() throws Exception {
        JPushConfigStorage storage = new JPushConfigStorage();
        storage.setAppid("app-black,app-ok");
        storage.setBlacklist(List.of(new PushConfigStorage.Blacklist("app-black")));

        // The permission rewrites appid in place, dropping every comma-separated id that is on the
        // blacklist.
        new JPushPermission(storage).permission();

        assertThat(storage.getAppid()).isEqualTo("app-ok");

        storage.setAppid("app-black");
        new JPushPermission(storage).permission();
        // When every id is blacklisted, appid becomes an empty string rather than null.
        assertThat(storage.getAppid()).isEmpty();

        storage.setAppid("app-a,app-b");
        storage.setBlacklist(null);
        new JPushPermission(storage).permission();
        // A null blacklist leaves appid unchanged.
        assertThat(storage.getAppid()).isEqualTo("app-a,app-b");
    }

    @Test
    void queuedPushesShareOneConsumer() throws Exception {
        for (String notice : List.of("first", "second")) {
            JPushConfigStorage storage = new JPushConfigStorage();
            storage.addTag("store_7");
            storage.setContent(new JPushBaseConfigStorage.Content(notice, "order:A1001"));
            // The anonymous subclass calls action() from its instance initializer, which only
            // queues the push; delivery happens on the consumer thread.
            new JPushService(storage) {{ action(); }};
        }

        // Two pushes sent to two apps give four payloads. The loop polls every 50 ms for up to 100
        // tries, about five seconds, before it asserts.
        for (int i = 0; i < 100 && STAND_INS.jpushPayloads.size() < 4; i++) {
            Thread.sleep(50);
        }
        assertThat(STAND_INS.jpushPayloads).extracting(payload -> payload.getValue().at("/notification/alert").asText())
                .containsExactlyInAnyOrder("first", "first", "second", "second");
        // Exactly one live thread running a BatchEventProcessor shows that both pushes went
        // through one shared consumer.
        assertThat(consumerThreads()).isEqualTo(1);
    }

    private static long consumerThreads() {
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(BatchEventProcessor.class.getName())))
                .count();
    }
}
