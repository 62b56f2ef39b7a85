package app.firebase;

import androidx.annotation.Keep;

/**
 * What a Firebase dynamic link tells about the install it brought.
 */
@Keep
public class SourceReportInfo {
    public String link;
    public String source;
}
