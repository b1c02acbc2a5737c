/*
 * Holds one chat message, which Jackson reads and writes as role and content.
 */
package com.caltemex.api.pojo.chat;

/**
 * One message of a chat: who speaks and what is said.
 */
public class ChatMessage {
    /**
     * The values used here are "system", "user" and "assistant".
     */
    String role;
    String content;

    public String getRole() {
        return this.role;
    }

    public String getContent() {
        return this.content;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setContent(final String content) {
        this.content = content;
    }
}
