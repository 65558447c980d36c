/*
 * Base for the push tests. It boots the context of PushExample and shares one StandInServers
 * instance that records mail, SMS requests and JPush payloads. Before each test it empties those
 * recorders and deletes every push record, so each assertion sees only what the current test
 * produced. The helpers build a composite input and read the mails and records back.
 */
package com.fenlenex.core.push;

import com.fenlenex.core.push.adapter.model.PushComposeInput;
import com.fenlenex.core.push.api.PushConfigStorage;
import com.fenlenex.core.push.api.enums.PushMessageType;
import com.fenlenex.core.push.api.mongo.model.PushMessageRecordModel;

import example.PushExample;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

import standin.StandInServers;

/**
 * Boots the module as the example host does, against the stand-in servers, which start once and
 * are emptied before every test.
 */
@SpringBootTest(classes = PushExample.class)
public abstract class PushTestSupport {

    /**
     * Static, so the servers start once when this class is first initialised and all subclasses
     * share them.
     */
    protected static final StandInServers STAND_INS = startStandIns();

    @Autowired
    protected MongoTemplate pushMongoTemplate;

    private static StandInServers startStandIns() {
        try {
            return StandInServers.start();
        } catch (Exception e) {
            // A start failure is rethrown unchecked because a static initialiser cannot throw a
            // checked exception; class loading then fails for every test.
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void emptyStandIns() throws Exception {
        STAND_INS.greenMail.purgeEmailFromAllMailboxes();
        STAND_INS.smsRequests.clear();
        STAND_INS.jpushPayloads.clear();
        // An empty Query matches every document, so this clears the whole record collection.
        pushMongoTemplate.remove(new Query(), PushMessageRecordModel.class);
    }

    /**
     * A composite input for user 42 with the contents "Alice", "A1001" and one zh_CN channel entry
     * that blacklists one account.
     */
    protected static PushComposeInput composeInput(PushMessageType pushMessageType, String type, String accounts, String mould, String blacklisted) {
        // Arguments are accounts, push message type, the adapter type code and the mould, in that
        // order.
        PushComposeInput.PushMessageTypes entry = new PushComposeInput.PushMessageTypes(accounts, pushMessageType, type, mould);
        entry.setLang("zh_CN");
        // The one blacklisted account goes on the entry rather than on the input, so the blacklist
        // applies only to this channel.
        entry.setGetBlacklist(List.of(new PushConfigStorage.Blacklist(blacklisted)));
        PushComposeInput input = new PushComposeInput();
        input.setUserId(42L);
        input.setContents(List.of("Alice", "A1001"));
        input.setPushTypeList(List.of(entry));
        return input;
    }

    protected static MimeMessage[] mails() {
        return STAND_INS.greenMail.getReceivedMessages();
    }

    protected List<PushMessageRecordModel> records() {
        return pushMongoTemplate.findAll(PushMessageRecordModel.class);
    }
}
