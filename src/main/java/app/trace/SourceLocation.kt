/*
 * Value type for a position in a source file. Equality compares all five fields, including the
 * private packageHash. hashCode mixes the same fields with factor 31, so equal instances hash
 * alike.
 */
package app.trace

class SourceLocation(val lineNumber: Int, val offset: Int, val length: Int, val sourceFile: String?, private val packageHash: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceLocation) return false

        if (lineNumber != other.lineNumber) return false
        if (offset != other.offset) return false
        if (length != other.length) return false
        if (sourceFile != other.sourceFile) return false
        if (packageHash != other.packageHash) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: lineNumber 1, offset 2, length 3, null sourceFile, packageHash 0 gives 1*31+2 =
        // 33, 33*31+3 = 1026, 1026*31 = 31806, 31806*31 = 985986.
        var result = lineNumber
        result = 31 * result + offset
        result = 31 * result + length
        // A null sourceFile adds 0.
        result = 31 * result + (sourceFile?.hashCode() ?: 0)
        result = 31 * result + packageHash
        return result
    }

    override fun toString(): String {
        return "SourceLocation(lineNumber=$lineNumber, offset=$offset, length=$length, sourceFile=$sourceFile, packageHash=$packageHash)"
    }


}
