/*
 * Names the three payment client kinds that IapManager keys its clients by.
 */
package app.iap

enum class ClientType {
    CLIENT_GP,
    CLIENT_HUAWEI,
    CLIENT_VIVA
}
