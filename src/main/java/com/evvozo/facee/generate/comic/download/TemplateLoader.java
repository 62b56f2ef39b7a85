/*
 * Declares the callbacks for loading a template: progress as a percentage, completion, or an error
 * with a numeric code and message.
 */
package com.evvozo.facee.generate.comic.download;

import com.evvozo.palette.bean.TemplateInfo;

public interface TemplateLoader {

    interface LoadListener {

        void onProgress(TemplateInfo templateInfo, int progress);

        void onComplete(TemplateInfo templateInfo);

        void onError(TemplateInfo templateInfo, int errorCode, String errorMsg);
    }
}
