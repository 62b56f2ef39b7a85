/*
 * Kinds of link result; AdLinkReporter tags its results CHANGE.
 */
package app.attribution

enum class LinkType {
    APP_LINK,
    CHANGE
}
