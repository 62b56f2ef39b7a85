package app.priority;

/**
 * Order in which queued downloads start: a higher priority starts first.
 */
public enum DownloadPriority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
