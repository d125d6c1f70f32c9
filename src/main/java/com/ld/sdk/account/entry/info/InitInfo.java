package com.ld.sdk.account.entry.info;

/**
 * What the game passes to init; empty paths and addresses keep AppConfig's defaults.
 */
public class InitInfo {
    public String appSecret;
    public boolean isAutoInit;
    public String rootDir;
    public String channelFile;
    public String newAccountFile;
    public String hostUrl;
    public String welfareUrl;
    public String syncUrl;
}
