package example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlenex.assist.client.ParamAssistClient;
import com.fenlenex.core.push.PushMessageConfiguration;
import com.fenlenex.core.push.adapter.PushConvertHandle;
import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.adapter.utils.SpringUtils;
import com.fenlenex.sevice.VerifyCodeSaveService;

import java.io.File;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * Example host: a Spring Boot service that loads the push module and the stand-in beans, reads a
 * PushComposeInput from the JSON file named on the command line and pushes it.
 */
@SpringBootApplication
@Import({PushMessageConfiguration.class, ParamAssistClient.class, VerifyCodeSaveService.class})
public class PushExample {

    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = SpringApplication.run(PushExample.class, args)) {
            PushComposeInput input = context.getBean(ObjectMapper.class).readValue(new File(args[0]), PushComposeInput.class);
            PushConvertHandle.conversion(input);
            System.out.println("adapters: " + SpringUtils.getBasePushAdapterHandleMap().keySet() + ", pushed " + input.getPushNo());
        }
    }
}
