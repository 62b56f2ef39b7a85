/*
 * Sends the link record only after onReport; start does nothing. onReport sets reportStarted and
 * calls requestAttribution, which builds the report JSON and subscribes to the send. A success
 * reply sets recorded, which stops later calls. A failed reply or an error is reported to
 * analytics and schedules a retry.
 */
package com.dordeno.mobile.platform.mediasource.impl;

import android.content.Context;
import android.util.Log;

import com.dordeno.mobile.platform.mediasource.base.RetryableSource;
import com.dordeno.mobile.platform.mediasource.model.From;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import org.json.JSONObject;

import app.report3.ReportClient;
import app.tracking.AnalyticsReporter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The third-party link record ("drc/link/record"): the install's device details, sent once the
 * app starts its source report; a failed send is retried.
 */
public class ReportingSource extends RetryableSource {
    private volatile boolean reportStarted = false;
    private volatile boolean recorded = false;

    public ReportingSource(Context context) {
        super(context);
    }

    @Override
    public void start() {
        // Nothing until the app reports its sources (onReport).
    }

    public void onReport() {
        reportStarted = true;
        requestAttribution();
    }

    @Override
    public void requestAttribution() {
        // Calls made before onReport, or made after a successful record, return at once without
        // sending.
        if (!reportStarted || recorded) return;
        JSONObject content = ReportClient.buildReportJson(null, null);
        ReportClient.reportLinkRecord(content).subscribe(new SingleObserver<ReportThirdtResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ReportThirdtResponse response) {
                // recorded takes the reply's success, so after a failed reply it stays false and
                // the scheduled retry sends again.
                recorded = response.success;
                AnalyticsReporter.reportSourceStatus(response.success, From.Third, response.message);
                if (!response.success) scheduleDefaultRetry();
            }

            @Override
            public void onError(Throwable e) {
                Log.e("XYMediaSource", "link record onError", e);
                // The error text is the exception's simple class name, a dash and its message,
                // sent with the current retry count.
                AnalyticsReporter.reportSourceError(false, From.Third, e.getClass().getSimpleName() + "-" + e.getMessage(), getRetryCount());
                scheduleDefaultRetry();
            }
        });
    }
}
