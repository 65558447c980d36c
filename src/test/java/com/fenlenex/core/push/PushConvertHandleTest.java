/*
 * Tests PushConvertHandle.conversion for composite and single inputs. A composite input is split
 * into one send per channel it lists, while a single input reaches exactly the adapter its type
 * selects. The tests also cover skipping a disabled entry and refusing null input. Results are
 * read from the recorded mails, SMS requests and push records.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlenex.core.push.adapter.PushConvertHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.adapter.model.PushSignleInput;
import com.fenlenex.core.push.adapter.utils.SpringUtils;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushException;
import com.fenlenex.core.push.api.exp.PushIniternational;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PushConvertHandleTest extends PushTestSupport {

    @Autowired
    private ObjectMapper objectMapper;

    @Test
    void compositeInputReachesEveryChannelItNames() throws Exception {
        // The path is relative to the working directory, so the test needs to run from the project
        // root.
        PushComposeInput input = objectMapper.readValue(new File("example/sample-input.json"), PushComposeInput.class);

        PushConvertHandle.conversion(input);

        // The adapter map holds exactly these four bean names after the context starts.
        assertThat(SpringUtils.getBasePushAdapterHandleMap())
                .containsOnlyKeys("pushEmailAdapter", "pushSmsAdapter", "JPushAdapter", "weChatMmppTextAdapter");
        assertThat(mails()).hasSize(2);
        // Both numbers go in one SMS request, joined by a comma, rather than one request per
        // number.
        assertThat(STAND_INS.smsRequests).singleElement()
                .satisfies(sms -> assertThat(sms).containsEntry("PhoneNumbers", "13800000001,13800000002"));
        // Every record written by one conversion carries the composite input's pushNo.
        assertThat(records()).extracting("pushNo").containsOnly(input.getPushNo());
    }

    @Test
    void singleInputReachesItsOneChannel() throws Exception {
        PushSignleInput input = new PushSignleInput();
        input.setUserId(7L);
        input.setContents(List.of("Bob", "B2002"));
        input.setAccounts("13800000003");
        input.setPushMessageType(PushMessageType.短信);
        // The type DX alone picks the SMS adapter; the push message type does not pick the
        // adapter.
        input.setType("DX");
        input.setMould("order_shipped");
        input.setLang("zh_CN");

        PushConvertHandle.conversion(input);

        assertThat(mails()).isEmpty();
        assertThat(STAND_INS.smsRequests).singleElement()
                .satisfies(sms -> assertThat(sms.get("TemplateParam")).contains("\"name\":\"Bob\""));
        assertThat(records()).singleElement().satisfies(record -> assertThat(record.getUserId()).isEqualTo(7L));
    }

    @Test
    void disabledWeChatEntryIsSkipped() throws Exception {
        PushComposeInput input = new PushComposeInput();
        // A WeChat official account text entry with an empty type is skipped without an error, so
        // nothing is sent or recorded.
        input.setPushTypeList(List.of(new PushComposeInput.PushMessageTypes("openid-1", PushMessageType.微信公众号文本, "", "m")));

        PushConvertHandle.conversion(input);

        assertThat(mails()).isEmpty();
        assertThat(STAND_INS.smsRequests).isEmpty();
        assertThat(records()).isEmpty();
    }

    @Test
    void nullInputIsRefused() {
        // The cast picks the composite overload. Null input throws PushException with the 参数是空
        // message.
        assertThatThrownBy(() -> PushConvertHandle.conversion((PushComposeInput) null))
                .isInstanceOf(PushException.class)
                .hasMessageContaining(PushIniternational.参数是空.getJsl());
    }
}
