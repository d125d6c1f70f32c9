/*
 * A public-field data holder with no behavior of its own.
 */
package com.ld.sdk.account.entry.info;

/**
 * 进入游戏时上报的角色和区服
 */
public class GameInfo {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
