/*
 * A stateless singleton whose only meaning is its identity.
 */
package app.ext

object Empty
