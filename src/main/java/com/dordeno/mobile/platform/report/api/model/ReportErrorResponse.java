package com.dordeno.mobile.platform.report.api.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to "report/app/error".
 */
@Keep
public class ReportErrorResponse extends BaseResponse {
}
