package com.dordeno.mobile.component.valmevik.core;

/**
 * 错误码定义
 */
public class CompositeCodes {

    /**
     * 成功
     */
    static int CODE_SUCCESS = 200;

    /**
     * 公共-必须强制制作
     */
    static int CODE_FORCE_MAKE = 10902003;

    /**
     * 业务进行中
     */
    static int CODE_PROCESSING = 10902002;

    /**
     * 未知错误
     */
    static int CODE_UNKNOWN = -1;

    /**
     * 未知错误
     */
    static String MSG_UNKNOWN_ERROR = "unknown error.";

    /**
     * 更新状态事件
     */
    static String ACTION_UPDATE_STATE = "cloud_comp_update_state";


}
