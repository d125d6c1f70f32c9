/*
 * Reports login and registration results to Baidu Mobile Stat through StatService. One shared
 * instance comes from getInstance, and nothing is sent until setEnabled(true) has been called on
 * it. reportLoginEvent turns the numeric login type into a readable label and always sends one
 * counted event. When a start time is given, it sends a second event whose label carries the
 * elapsed-time bucket from formatReturnTime. Every event carries the same extraParams map.
 */
package com.ld.sdk;

import android.app.Activity;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录事件上报辅助类
 */
public class LoginStatReporter {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LoginStatReporter instance;
    /**
     * Defaults to false, so reportLoginEvent does nothing until setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Sent as attributes with every event; it starts empty and the code here never adds to it.
     */
    private Map<String, String> extraParams;
    
    public LoginStatReporter() {
        this.extraParams = new HashMap<>();
    }
    
    /**
     * 获取单例实例
     * 使用双重检查锁定确保线程安全
     */
    public static LoginStatReporter getInstance() {
        if (instance == null) {
            synchronized (LoginStatReporter.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LoginStatReporter();
                }
            }
        }
        return instance;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 上报登录事件
     * @param activity Activity上下文
     * @param loginType 登录类型：1账号自动登录 2第三方自动登录 3账号登录 4手机登录 5qq登录 6微信登录 7手机注册 8账号注册
     * @param callbackType 附加到事件标签中的回调类型
     * @param loginStartTime 开始登录的毫秒时间戳，0则不上传返回耗时
     */
    public void reportLoginEvent(Activity activity, int loginType, String callbackType, long loginStartTime) {
        // 边界检查:Activity为空或已销毁，或上报功能未启用
        if (activity == null || activity.isFinishing() || !enabled) {
            return;
        }
        
        // Any type outside 1–8 keeps this label.
        String loginName = "未知";
        switch (loginType) {
            case 1:
                loginName = "账号自动登录";
                break;
            case 2:
                loginName = "第三方自动登录";
                break;
            case 3:
                loginName = "账号登录";
                break;
            case 4:
                loginName = "手机登录";
                break;
            case 5:
                loginName = "QQ登录";
                break;
            case 6:
                loginName = "微信登录";
                break;
            case 7:
                loginName = "手机注册";
                break;
            case 8:
                loginName = "帐号注册";
                break;
        }
        
        String eventLabel = loginName + "_" + callbackType;  //事件label
        // Types up to 4, including 0 and negatives, go to sdk_on_login; 5 and above go to
        // sdk_on_reg. For example, type 5 with callbackType "ok" sends sdk_on_reg with label
        // "QQ登录_ok".
        String eventName = loginType <= 4 ? "sdk_on_login" : "sdk_on_reg";  //统计事件名

        // 上报登录/注册事件，使用统一的事件名称和参数
        StatService.onEvent(activity, eventName, eventLabel, 1, extraParams);

        //上传返回耗时
        if (loginStartTime != 0) {
            // Uses the same event name as the first event; only the label, which ends in a time
            // bucket instead of the callback type, tells the two apart.
            String eventTimeName = loginType <= 4 ? "sdk_on_login" : "sdk_on_reg";
            String timeLabel = loginName + "_" + formatReturnTime(loginStartTime);
            StatService.onEvent(activity, eventTimeName, timeLabel, 1, extraParams);
        }
    }


    /**
     * 将从开始时间到现在的耗时按档位格式化为文本
     * @param startTime 开始时间
     * @return 格式化文本
     */
    private String formatReturnTime(long startTime) {
        long endTime = System.currentTimeMillis();
        // Each threshold is strictly greater-than. A start 7500 ms ago gives "超6秒返回", exactly 3000
        // ms gives "正常返回", and a start time in the future gives a negative difference, which is
        // also "正常返回".
        long timeDiff = endTime - startTime;
        // 时间差：毫秒
        if (timeDiff >10000) return "超10秒返回";
        if (timeDiff >6000) return "超6秒返回";
        if (timeDiff >3000) return "超3秒返回";
        return "正常返回";
    }



}
