package com.dordeno.mobile.component.push;

/**
 * 获取推送状态的监听
 *
 */
interface OnPushEventListener {

    /**
     * 推送状态变化时回调，参数为推送渠道类型
     */
    void onPushEvent(int type);
}
