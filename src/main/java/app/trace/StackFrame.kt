/*
 * A stack frame that yields its locations one by one through nextLocation, and once they run out
 * may loop back to repeatOffset.
 */
package app.trace

internal class StackFrame(val name: String?, val sourceFile: String?, val packageHash: Int, private val locations: List<LocationInfo>, private val repeatOffset: Int, val parameters: List<FrameParameter>?, val isCall: Boolean) {
    private var currentIndex = 0

    fun nextLocation(): SourceLocation? {
        // Example: with 3 locations and repeatOffset 1, the indices go 0,1,2,1,2 and so on. With a
        // negative repeatOffset, every call after the third gives null.
        if (currentIndex >= locations.size && repeatOffset >= 0) {
            currentIndex = repeatOffset
        }

        return if (currentIndex < locations.size) {
            val location = locations[currentIndex++]
            // Missing line, offset or length values become -1.
            SourceLocation(
                location.lineNumber ?: -1,
                location.offset ?: -1,
                location.length ?: -1,
                sourceFile,
                packageHash
            )
        } else {
            null
        }
    }

}
