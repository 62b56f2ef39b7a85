/*
 * Lets callers pause, resume, cancel or move a running export between foreground and background.
 */
package com.dordeno.mobile.engine.export;

public interface IExportController {
    int pause();

    int resume();

    int cancel();

    int change2Back(); //改成后台模式

    int change2Fore(); //改成前台模式
}
