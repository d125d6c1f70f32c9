package com.ld.sdk.account.api;

import android.content.Context;

import java.io.File;

/**
 * Settings from InitInfo: where files are kept and the server addresses. The host comes from
 * InitInfo.hostUrl, the welfare and sync addresses from its fields of the same names.
 */
public class AppConfig {

    /**
     * Paths on the host; AccountRequestClient joins them to getHostUrl().
     */
    public static final String taskListUrl = "/task/list";
    public static final String taskSubmitUrl = "/task/submit";

    private static AppConfig instance;

    private String rootDir;
    private String channelFile = "ld_channel.txt";
    private String newAccountFile = "ld_accounts.json";
    private String hostUrl = "";
    private String welfareUrl;
    private String syncUrl;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setChannelFile(String channelFile) {
        this.channelFile = channelFile;
    }

    public void setNewAccountFile(String newAccountFile) {
        this.newAccountFile = newAccountFile;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setWelfareUrl(String welfareUrl) {
        this.welfareUrl = welfareUrl;
    }

    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    /**
     * The set root directory, else the app's files directory.
     */
    public File getRootDir(Context context) {
        return rootDir != null ? new File(rootDir) : context.getFilesDir();
    }

    public String getChannelFile() {
        return channelFile;
    }

    public String getNewAccountFile() {
        return newAccountFile;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public String getWelfareUrl() {
        return welfareUrl != null ? welfareUrl : hostUrl + "/welfare";
    }

    /**
     * Used when the cached init answer is bad: success, no quick register, no LD pay, no picture
     * check, no notice.
     */
    public String getDefaultInitData() {
        return "{\"fast\":{\"type\":\"1\",\"info\":\"初始化成功！\",\"quickReg\":\"0\",\"ldbitPay\":\"0\",\"verifyimg\":0,\"ispn\":\"0\"}}";
    }
}
