/*
 * Calls VerifyCodeServiceImpl directly. A code is issued for an account and then checked with the
 * returned id, and blank arguments must be refused with their localized messages.
 */
package com.fenlenex.core.push;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fenlenex.core.push.api.exp.PushIniternational;
import com.fenlenex.core.push.api.message.domain.MessageCode;
import com.fenlenex.core.push.api.message.service.impl.VerifyCodeServiceImpl;

import org.junit.jupiter.api.Test;

class VerifyCodeServiceTest extends PushTestSupport {

    @Test
    void issuedCodeChecksOnceWhenDeleted() throws Exception {
        VerifyCodeServiceImpl service = new VerifyCodeServiceImpl();

        MessageCode issued = service.getVerifyCode("13800000000", "");

        assertThat(issued.getMsgId()).isNotBlank();
        assertThat(issued.getMsgCode()).matches("\\d{6}");
        // The guess always differs from the issued code (000001 only when the code is 000000), so
        // this check fails. The false flag leaves the stored code in place, which the next line
        // relies on.
        assertThat(service.checkCode("13800000000", issued.getMsgId(), "000000".equals(issued.getMsgCode()) ? "000001" : "000000", false)).isFalse();
        assertThat(service.checkCode("13800000000", issued.getMsgId(), issued.getMsgCode(), true)).isTrue();
        // The same correct code now fails, so a check with the true flag consumes the code.
        assertThat(service.checkCode("13800000000", issued.getMsgId(), issued.getMsgCode(), true)).isFalse();
    }

    @Test
    void blankArgumentsAreRefused() {
        VerifyCodeServiceImpl service = new VerifyCodeServiceImpl();
        assertThatThrownBy(() -> service.getVerifyCode(" ", "id")).hasMessageContaining(PushIniternational.账号不能为空.getJsl());
        assertThatThrownBy(() -> service.checkCode("a@example.test", "", "123456", true)).hasMessageContaining(PushIniternational.验证码标识号不能为空.getJsl());
        assertThatThrownBy(() -> service.checkCode("a@example.test", "id", " ", true)).hasMessageContaining(PushIniternational.验证码不能为空.getJsl());
    }
}
