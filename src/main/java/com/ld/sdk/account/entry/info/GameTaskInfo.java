package com.ld.sdk.account.entry.info;

/**
 * 游戏任务
 */
public class GameTaskInfo {
    public String cid;
    public String name;
    public String rewardLb;//奖励雷币
    public String rewardPoints;//奖励积分
    public int status;//0:未达成，1：已达成， 2:已领取
}
