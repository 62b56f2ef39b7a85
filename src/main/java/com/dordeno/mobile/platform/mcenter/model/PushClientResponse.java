package com.dordeno.mobile.platform.mcenter.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/** The server's answer to a token and tags report: data is true when it was stored. */
public class PushClientResponse extends BaseResponse {
    public boolean data;
}
