/*
 * Raw location fields, any of which may be null; StackFrame turns each null into -1 when building
 * a SourceLocation.
 */
package app.trace

internal class LocationInfo(val lineNumber: Int?, val offset: Int?, val length: Int?)
