package privacy

/** Asks the app to open a web page (the user agreement or the privacy policy). */
class OpenWebEvent(val url: String)
