/*
 * Holds the one reply line; SocketServer prints getOutput to the client.
 */
package me.talnotra.staffchest.web.events;

/**
 * The line that a web-console event sends back to its client.
 */
public class EventOutput {
    private String output;

    public EventOutput(String output) {
        this.output = output;
    }

    public String getOutput() {
        return output;
    }
}
