package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

/**
 * Where a deep link or an attributed install leads: todocode names the action (e.g. "11000":
 * open a template), todocontent its JSON parameters (e.g. groupCode, templateCode).
 */
@Keep
public class DeepLinkConfigVO {
    public String vcmId;
    public String todocode;
    public String todocontent;
    public String extra;
}
