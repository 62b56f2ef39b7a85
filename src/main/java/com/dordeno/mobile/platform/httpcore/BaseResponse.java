package com.dordeno.mobile.platform.httpcore;

import androidx.annotation.Keep;

/**
 * The common head of every server reply: {"success": true, "code": 200, "message": "..."}.
 */
@Keep
public class BaseResponse {
    public boolean success;
    public int code;
    public String message;
}
