/*
 * Checks the chat core without any screens: commands sent through ChatCommandSender must show up
 * in Bob's peer database, and the app's repository must read back the conversation and message
 * state the core wrote. Each test starts from TestApp.freshStart. The first two register Alice and
 * Bob and add Bob as a contact before sending; the third exercises verification codes.
 */
package com.syrano.nativechat;

import static com.syrano.nativechat.TestApp.APP_PHONE;
import static com.syrano.nativechat.TestApp.registerAppUser;
import static com.syrano.nativechat.TestApp.repository;
import static com.syrano.nativechat.TestApp.sender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import app.chat.ChatCommandSender;
import app.chat2.ConversationTuple;
import app.chat2.MessageTuple;
import app.util2.ErrorStrings;
import chatcore.NativeBridge;
import chatcore.Peer;
import chatcore.Server;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat core: the app's commands reach the peer, and the app's data layer reads what the core wrote. */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {
    @Before
    public void freshServer() {
        TestApp.freshStart();
    }

    @Test
    public void textReachesPeerAndComesBackDeliveredThenRead() {
        registerAppUser("Alice");
        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        ChatCommandSender sender = sender();
        // A commandResult of 0 is the success code that every test here asserts.
        assertEquals(0, sender.addContact(bob.phone, "Bob").commandResult);
        long conversation = bob.conversationWith(NativeBridge.appUserId());

        // Only the text argument is set; every other optional argument is null.
        assertEquals(0, sender.sendNewMessage(conversation, null, null, "hello Bob", null, null, null,
                null, null, null, null, null, null).commandResult);

        // Bob's copy proves the text reached the peer, and the app's conversation then reads
        // out_delivered without any waiting.
        assertEquals("hello Bob", bob.query("SELECT body_text FROM v_messages WHERE conversation_id = ?",
                String.valueOf(conversation)).get(0).get("body_text"));
        ConversationTuple chat = repository().getConversation(conversation).blockingGet();
        assertEquals("hello Bob", chat.getLastMsgText());
        assertEquals("out_delivered", chat.getLastMsgStatus());

        // When Bob resets his unread count, the app's status for its last message turns to
        // out_read, read straight back through blockingGet.
        bob.command("reset_unread_msg_cnt", "conversation_id", String.valueOf(conversation));
        assertEquals("out_read", repository().getConversation(conversation).blockingGet().getLastMsgStatus());
    }

    @Test
    public void messageReadBackKeepsItsStateThroughAParcel() {
        registerAppUser("Alice");
        Peer bob = Server.get().peer("+15550002");
        bob.register("Bob");
        assertEquals(0, sender().addContact(bob.phone, "Bob").commandResult);
        long conversation = bob.conversationWith(NativeBridge.appUserId());
        assertEquals(0, sender().sendNewMessage(conversation, null, null, "hello Bob", null, null, null,
                null, null, null, null, null, null).commandResult);
        String msgId = bob.query("SELECT msg_id FROM v_messages WHERE conversation_id = ?",
                String.valueOf(conversation)).get(0).get("msg_id");

        // handed to another screen, the message goes through a Parcel (as an intent extra does)
        Parcel parcel = Parcel.obtain();
        // Once written, the parcel must be rewound to position 0, or CREATOR would start reading
        // at the end of the data.
        repository().getMessage(conversation, msgId).blockingGet().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MessageTuple copy = MessageTuple.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("hello Bob", copy.getBodyText());
        assertFalse(copy.isFavorite());
    }

    @Test
    public void wrongVerificationCodeGivesItsErrorCode() {
        ChatCommandSender sender = sender();
        assertEquals(0, sender.sendVerificationCode(APP_PHONE, 0).commandResult);
        // The wrong code is picked so it always differs from the real one: "000000", unless that
        // is the real code, in which case "111111".
        String wrong = Peer.lastCode(APP_PHONE).equals("000000") ? "111111" : "000000";
        int result = sender.validateVerificationCode(APP_PHONE, wrong).commandResult;
        // extractErrorCode pulls the error code out of the packed commandResult before it is
        // compared.
        assertEquals(534, ErrorStrings.ErrorMessageTable.extractErrorCode(result));
    }
}
