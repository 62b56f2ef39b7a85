package com.dordeno.mobile.engine.audio;

import com.dordeno.mobile.engine.keep.Keep;

/**
 * What a beat (dot) analysis of an audio file is asked for: the file, where the dot data goes,
 * whether to build it anew, and the range (ms; a length of -1 means to the end of the file).
 */
@Keep
public class AudioDotParam {
    public String strAudioFilePath;
    public String strOutDataFilePath;
    public boolean bNewBuild;
    public int nPos;
    public int nLen = -1;
}
