package com.misaza.idle.brave.heroes.model;

/**
 * The config server's answer as text.
 */
public class ConfigResult {
    private final String content;

    public ConfigResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
