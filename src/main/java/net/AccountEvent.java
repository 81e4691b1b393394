/*
 * A single event kind, LOGGED_IN, which MessageDispatcher posts after a successful login.
 */
package net;

/** What happened to the user's account; its type is posted on the event bus as ACCOUNT_EVENT. */
public class AccountEvent {
    public enum Type {
        LOGGED_IN
    }
}
