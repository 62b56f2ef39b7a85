/*
 * Describes a draft file by path, with display duration and cover URL.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.annotation.Keep

@Keep
class DraftFileInfo (var filePath : String) {

    var durationStr = ""

    var coverUrl = ""

}
