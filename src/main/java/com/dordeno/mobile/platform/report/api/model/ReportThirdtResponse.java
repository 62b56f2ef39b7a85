package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "drc/link/record".
 */
@Keep
public class ReportThirdtResponse extends BaseResponse {
}
