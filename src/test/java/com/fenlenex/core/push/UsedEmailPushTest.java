/*
 * Tests the plain e-mail channel end to end through PushConvertHandle. Only addresses that are
 * valid and not blacklisted receive the templated mail, with Cc, subject heads and an attachment,
 * and each one gets a record. An unknown mould sends nothing, while blank or wholly invalid
 * account lists are refused with their own messages.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fenlenex.core.push.adapter.PushConvertHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.api.message.vo.FileInfo;

import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;

import standin.StandInServers;

class UsedEmailPushTest extends PushTestSupport {

    private static PushComposeInput emailInput(String accounts, String mould) {
        return composeInput(PushMessageType.普通邮件, "YJ", accounts, mould, "black@example.test");
    }

    @Test
    void templateMailReachesGoodAddressAndCcAndIsRecorded() throws Exception {
        PushComposeInput input = emailInput("good@example.test,black@example.test,not-an-address", "order_shipped");
        PushComposeInput.PushExtend extend = new PushComposeInput.PushExtend();
        extend.setCcUsers("cc@example.test");
        extend.setHeads(List.of("A1001"));
        FileInfo attachment = new FileInfo();
        attachment.setFileName("hosts.txt");
        // The attachment is named hosts.txt in the mail, while hosts is its path on the file
        // server.
        attachment.setFilePath("hosts");
        extend.setFileInfos(List.of(attachment));
        input.setPushExtend(extend);

        PushConvertHandle.conversion(input);

        MimeMessage[] mails = mails();
        // Two received messages are expected, one for the To address and one for the Cc address.
        assertThat(mails).hasSize(2);
        assertThat(mails[0].getRecipients(Message.RecipientType.TO)).extracting(Address::toString).containsExactly("good@example.test");
        assertThat(mails[0].getRecipients(Message.RecipientType.CC)).extracting(Address::toString).containsExactly("cc@example.test");
        // The heads value A1001 fills the subject template, and the contents Alice and A1001 fill
        // the body.
        assertThat(mails[0].getSubject()).isEqualTo("订单 A1001 已发货");
        assertThat(StandInServers.body(mails[0])).isEqualTo("<p>Alice，您的订单 A1001 已发货。</p>");
        // Body part 0 holds the HTML, and part 1 is the attachment with its file name.
        assertThat(((Multipart) mails[0].getContent()).getBodyPart(1).getFileName()).isEqualTo("hosts.txt");
        // There is one record for the one remaining recipient, with the user id, contents and type
        // from the composite input.
        assertThat(records()).singleElement().satisfies(record -> {
            assertThat(record.getAppid()).isEqualTo("good@example.test");
            assertThat(record.getUserId()).isEqualTo(42L);
            assertThat(record.getBodys()).containsExactly("Alice", "A1001");
            assertThat(record.getPushType()).isEqualTo(PushMessageType.普通邮件);
            assertThat(record.getCreateTime()).isNotNull();
        });
    }

    @Test
    void missingTemplateSendsNoMail() throws Exception {
        // An unknown mould sends no mail and raises no exception.
        PushConvertHandle.conversion(emailInput("good@example.test", "no_such_mould"));

        assertThat(mails()).isEmpty();
    }

    @Test
    void addressesAreRequiredAndMustBeValid() {
        // A blank account list is refused before any address is checked.
        assertThatThrownBy(() -> PushConvertHandle.conversion(emailInput(" ", "order_shipped")))
                .hasMessageContaining(PushIniternational.发送邮件账号不能为空.getJsl());
        // Neither account fits the 邮箱 pattern: a@b lacks a dot and a top-level part of two or more
        // letters, and @example.test has nothing before the @.
        assertThatThrownBy(() -> PushConvertHandle.conversion(emailInput("a@b,@example.test", "order_shipped")))
                .hasMessageContaining(PushIniternational.无有效邮箱地址.getJsl());
        assertThat(mails()).isEmpty();
    }
}
