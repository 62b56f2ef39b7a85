/*
 * Receives the result of a template download and install: success, percentage progress, or an
 * error code and message.
 */
package app.template;

import com.evvozo.palette.bean.TemplateInfo;

public interface TemplateCallback {
    void onSuccess(TemplateInfo templateInfo);
    void onProgress(TemplateInfo templateInfo, int progress);
    void onFailure(TemplateInfo templateInfo, int errorCode, String errorMsg);
}
