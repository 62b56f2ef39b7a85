package app.priority;

/** Stand-in for the file-download library's request priority (library not served): the levels the app sets. */
public enum DownloadPriority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
