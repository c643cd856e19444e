/*
 * Contract for handling encoded command and message input from a socket client.
 */
package me.talnotra.staffchest.web.events;

import java.net.Socket;

public interface EventManager {

    EventOutput callOnCommandEvent(Socket client, String encodedInput);
    EventOutput callOnMessageEvent(Socket client, String encodedInput);

}
