package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "report/crash".
 */
@Keep
public class ReportCrashResponse extends BaseResponse {
}
