/*
 * Runs local MongoDB, SMTPS, SMS and JPush servers on fixed loopback ports. main polls every 500
 * ms and prints each new mail and push record, while the HTTP handlers keep accepted requests in
 * smsRequests and jpushPayloads.
 */
package standin;

import ch.qos.logback.classic.Level;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.ServerSetup;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in servers for the example and the tests, all on loopback: MongoDB (mongo-java-server, in
 * memory), SMTPS (GreenMail, any login accepted), the SMS provider's SendSms and the JPush API's
 * /v3/push. The two HTTP stand-ins refuse what the real APIs refuse for a missing parameter, answer
 * as they do, and print what they would deliver. GreenMail's certificate is written to
 * target/standin-truststore.p12 (password changeit) for the sending JVM to trust.
 */
public class StandInServers {

    public static final int MONGO_PORT = 27018;
    public static final int SMTPS_PORT = 465;
    public static final int SMS_PORT = 18081;
    public static final int JPUSH_PORT = 18082;

    private static final ObjectMapper JSON = new ObjectMapper();

    public final GreenMail greenMail;
    /** The parameters of every SendSms that was accepted. */
    public final List<Map<String, String>> smsRequests = new CopyOnWriteArrayList<>();
    /** The app key and payload of every push that was accepted. */
    public final List<Map.Entry<String, JsonNode>> jpushPayloads = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        StandInServers servers = start();
        System.out.printf("stand-ins up: MongoDB 127.0.0.1:%d, SMTPS 127.0.0.1:%d, SMS 127.0.0.1:%d, JPush 127.0.0.1:%d%n",
                MONGO_PORT, SMTPS_PORT, SMS_PORT, JPUSH_PORT);
        Map<String, Integer> mails = new HashMap<>();
        long records = 0;
        try (MongoClient mongo = MongoClients.create("mongodb://127.0.0.1:" + MONGO_PORT)) {
            while (true) {
                Thread.sleep(500);
                for (GreenMailUser user : servers.greenMail.getUserManager().listUser()) {
                    List<StoredMessage> inbox = servers.greenMail.getManagers().getImapHostManager().getInbox(user).getMessages();
                    for (int i = mails.getOrDefault(user.getEmail(), 0); i < inbox.size(); i++) {
                        MimeMessage mail = inbox.get(i).getMimeMessage();
                        System.out.printf("SMTPS mail for %s: %s%n  %s%n", user.getEmail(), mail.getSubject(), body(mail));
                    }
                    mails.put(user.getEmail(), inbox.size());
                }
                for (Document record : mongo.getDatabase("push").getCollection("push_message_record").find().skip((int) records)) {
                    System.out.println("MongoDB push record: " + record.toJson());
                    records++;
                }
            }
        }
    }

    /** The text of a mail: its first part when it has several. */
    public static Object body(MimeMessage mail) throws Exception {
        Object content = mail.getContent();
        return content instanceof Multipart ? ((Multipart) content).getBodyPart(0).getContent() : content;
    }

    public static StandInServers start() throws IOException {
        return new StandInServers();
    }

    private StandInServers() throws IOException {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", MONGO_PORT);

        greenMail = new GreenMail(new ServerSetup(SMTPS_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
        try (InputStream keystore = GreenMail.class.getResourceAsStream("/greenmail.p12")) {
            Path trustStore = Path.of("target", "standin-truststore.p12");
            Files.createDirectories(trustStore.getParent());
            Files.copy(keystore, trustStore, StandardCopyOption.REPLACE_EXISTING);
        }

        HttpServer sms = HttpServer.create(new InetSocketAddress("127.0.0.1", SMS_PORT), 0);
        sms.createContext("/", this::sendSms);
        sms.start();

        HttpServer jpush = HttpServer.create(new InetSocketAddress("127.0.0.1", JPUSH_PORT), 0);
        jpush.createContext("/v3/push", this::push);
        jpush.start();
    }

    /** SendSms: the RPC parameters come in the query and, for POST, the form body. */
    private void sendSms(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.contains("=")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("RequestId", UUID.randomUUID().toString());
        for (String required : new String[]{"Action", "AccessKeyId", "Signature", "PhoneNumbers", "SignName", "TemplateCode"}) {
            // Only presence is checked here. Signature is never verified, unlike the real SendSms,
            // which rejects a signature that does not match the AccessKeySecret.
            if (params.get(required) == null || params.get(required).isBlank()) {
                answer.put("Code", "Missing" + required);
                answer.put("Message", required + " is mandatory for this action.");
                reply(exchange, 400, answer);
                return;
            }
        }
        smsRequests.add(params);
        System.out.printf("SMS to %s [%s] template %s params %s%n", params.get("PhoneNumbers"), params.get("SignName"),
                params.get("TemplateCode"), params.get("TemplateParam"));
        answer.put("Code", "OK");
        answer.put("Message", "OK");
        answer.put("BizId", UUID.randomUUID().toString());
        reply(exchange, 200, answer);
    }

    /** /v3/push: basic authentication by app key and master secret, then the payload. */
    private void push(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            reply(exchange, 401, Map.of("error", Map.of("code", 1004, "message", "Authen failed")));
            return;
        }
        // Only the app key before the colon is kept, and the master secret is never checked. The
        // real JPush API refuses a wrong secret with 401.
        String appKey = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":")[0];
        JsonNode payload = JSON.readTree(exchange.getRequestBody());
        JsonNode audience = payload.path("audience");
        if (payload.path("platform").isMissingNode() || audience.isMissingNode() || (audience.isObject() && audience.isEmpty())
                || (payload.path("notification").isMissingNode() && payload.path("message").isMissingNode())) {
            reply(exchange, 400, Map.of("error", Map.of("code", 1003, "message", "Missing parameter: platform, audience, notification or message")));
            return;
        }
        jpushPayloads.add(Map.entry(appKey, payload));
        System.out.printf("JPush app %s: %s%n", appKey, payload);
        reply(exchange, 200, Map.of("sendno", payload.path("options").path("sendno").asText("0"), "msg_id", String.valueOf(System.nanoTime())));
    }

    private static void reply(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
