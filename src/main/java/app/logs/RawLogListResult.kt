/*
 * Outcome of fetching a raw log list: either an Error subtype, or Success carrying the list bytes
 * and their signature.
 */
package app.logs

sealed class RawLogListResult {
    abstract class Error : RawLogListResult()
    data class Success(val logList: ByteArray, val signature: ByteArray) : RawLogListResult() {
        /**
         * Data classes compare arrays by reference, so equals and hashCode are overridden to
         * compare both arrays by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!logList.contentEquals(other.logList)) return false
            if (!signature.contentEquals(other.signature)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = logList.contentHashCode()
            result = 31 * result + signature.contentHashCode()
            return result
        }
    }
}
