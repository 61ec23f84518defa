/*
 * An event made of an action string and an untyped payload, with constants naming the actions.
 * Receivers compare getAction with these constants and must cast getData themselves.
 */
package com.solvovia.www.common;

public class BaseEvent {

    //广告
    public static final String ADVERTISING = "ADVERTISING";
    public static final String USERINFO_LOGIN_OUT = "USERINFO_LOGIN_OUT";
    public static final String ADDRESS_ADD = "ADDRESS_ADD";
    public static final String ADDRESS_SELECT = "ADDRESS_SELECT";
    public static final String COURSE_UPDATE = "COURSE_UPDATE";
    public static final String COURSE_SELECT = "COURSE_SELECT";
    public static final String USERINFO_UPDATE = "USERINFO_UPDATE";
    public static final String USERINFO_UPDATE_SIGN = "USERINFO_UPDATE_SIGN";
    // 直播在线状态
    public static final String LIVE_STATUS = "LIVE_STATUS";
    // 直播分享
    public static final String LIVE_SHARE = "LIVE_SHARE";
    //Eventbus 直播间 发送消息
    public static final String SEND_MSG = "SEND_MSG";
    public static final String HIDE_MSG = "HIDE_MSG";



    //开屏页
    public static final String LAUNCH_EVENT = "Launch";

    public String getAction() {
        return action;
    }

    private String action;
    private Object data;

    public Object getData() {
        return data;
    }

    /**
     * The data may be any object or null; nothing checks its type against the action.
     */
    public BaseEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
