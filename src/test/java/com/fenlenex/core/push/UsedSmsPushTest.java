/*
 * Sends SMS input through PushConvertHandle.conversion and then checks two things: what reached
 * the SMS endpoint (STAND_INS.smsRequests) and what was stored (records()). Both come from
 * PushTestSupport.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fenlenex.core.push.adapter.PushConvertHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.api.message.domain.AbstractVerifyCode;

import org.junit.jupiter.api.Test;

class UsedSmsPushTest extends PushTestSupport {

    /**
     * Fixes the message type to SMS with template type DX, so the tests vary only the recipient
     * list and the mould name.
     */
    private static PushComposeInput smsInput(String accounts, String mould) {
        return composeInput(PushMessageType.短信, "DX", accounts, mould, "13900000000");
    }

    @Test
    void templateSmsReachesProviderAndIsRecorded() throws Exception {
        AbstractVerifyCode abroad = new AbstractVerifyCode();
        abroad.setAreaCode("0044");
        abroad.setAccount("7700900123");

        // Of the four recipients, the expected PhoneNumbers keeps 13800000000 and the abroad
        // entry, written as area code then account (0044 + 7700900123 = 00447700900123). Neither
        // 13900000000 nor the five-digit 12345 appears.
        PushConvertHandle.conversion(smsInput("13800000000,13900000000,12345," + abroad.getVerifyKey(), "order_shipped"));

        assertThat(STAND_INS.smsRequests).singleElement().satisfies(sms -> {
            assertThat(sms).containsEntry("Action", "SendSms")
                    .containsEntry("AccessKeyId", "example-key")
                    .containsEntry("PhoneNumbers", "13800000000,00447700900123")
                    .containsEntry("SignName", "Shop")
                    .containsEntry("TemplateCode", "SMS_100001");
            // Either key order is accepted, so the test does not depend on the field order of the
            // JSON serializer.
            assertThat(sms.get("TemplateParam")).isIn("{\"name\":\"Alice\",\"orderNo\":\"A1001\"}", "{\"orderNo\":\"A1001\",\"name\":\"Alice\"}");
        });
        assertThat(records()).singleElement().satisfies(record -> {
            assertThat(record.getAppid()).isEqualTo("13800000000,00447700900123");
            assertThat(record.getBodys()).containsExactly("Alice", "A1001");
            assertThat(record.getPushType()).isEqualTo(PushMessageType.短信);
        });
    }

    @Test
    void missingTemplateSendsNothingToRecipients() throws Exception {
        // An unknown mould name must not throw, because that would fail this test. It only leaves
        // the provider without a request.
        PushConvertHandle.conversion(smsInput("13800000000", "no_such_mould"));

        assertThat(STAND_INS.smsRequests).isEmpty();
    }

    @Test
    void numbersAreRequiredAndMustBeValid() {
        assertThatThrownBy(() -> PushConvertHandle.conversion(smsInput(",,", "order_shipped")))
                .hasMessageContaining(PushIniternational.手机号码不能为空.getJsl());
        // 1380000000 has ten digits, so no entry of this list survives. The raised message differs
        // from the one for the all-empty list above.
        assertThatThrownBy(() -> PushConvertHandle.conversion(smsInput("abc,1380000000", "order_shipped")))
                .hasMessageContaining(PushIniternational.无有效推送电话号码.getJsl());
        assertThat(STAND_INS.smsRequests).isEmpty();
    }
}
