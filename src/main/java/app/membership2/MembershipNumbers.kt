package app.membership2

import app.ext.checkNoticeCause
import java.security.InvalidAlgorithmParameterException

abstract class MembershipNumbers {

    companion object {

        /**
         * Builds a 13-digit number: "12345" is padded to "000012345", prefixed to "247000012345",
         * and then check digit 6 is appended, giving "2470000123456". Null, non-integer and
         * over-long input return null.
         */
        fun createMembershipNumber(originalCardNumber: String?): String? {
            if (originalCardNumber != null) try {
                // The parsed value is discarded. This only rejects input that is not an Int.
                Integer.parseInt(originalCardNumber)
                val fixedLength = originalCardNumber.fixToLength()
                if (fixedLength != null) {
                    val with247 = fixedLength.prefixWith247()
                    if (with247 != null) {
                        return with247 + with247.checkDigit()
                    }
                }
            } catch (e: NumberFormatException) {
                checkNoticeCause("Error while parsing Int from '$originalCardNumber'", e)
            }
            return null
        }


        private fun String.prefixWith247() = "247$this"

        /**
         * The left-to-right weights alternate 1 and 3, as in an EAN-13 check digit. For example,
         * for "247000012345": 15 + 3 × 13 = 54, and 10 − 4 = 6.
         */
        private fun String.checkDigit(): Int {

            var sumEven = 0
            var sumOdd = 0

            for (i in indices) {
                val digit = this[i].toString().toInt()
                if (i % 2 == 0) {
                    sumEven += digit
                } else {
                    sumOdd += digit
                }
            }
            // Digits at even indices weigh 1, digits at odd indices weigh 3
            val squareMod = (sumEven + 3 * sumOdd) % 10

            // A remainder of 0 gives 0 rather than 10, so the check is always one digit.
            return if (squareMod != 0) 10 - (squareMod) else squareMod

        }

        /**
         * Anything shorter than 9 is left-padded with zeros. Exactly 9 is returned unchanged, and
         * longer input gives null.
         */
        private fun String.fixToLength(): String? {

            var result = this@fixToLength

            if (result.length < 9) {
                // The membership number is too short
                // We will pad it with zeros
                for (n in 0 until 9 - result.length) {
                    result = "0$result"
                }
                return result
            } else if (result.length > 9) {
                // The membership number is too long
                // We can't handle this so we log an error and give up
                try {
                    // This is thrown and caught at once only so the log entry carries an
                    // exception. The caller just sees null.
                    throw InvalidAlgorithmParameterException("The membership number is too long! Maximum length is 9 digits!")
                } catch (e: InvalidAlgorithmParameterException) {
                    this@Companion.checkNoticeCause("Error while checking '$result' length", e)
                    return null
                }
            }
            // The membership number is valid as it is
            return result
        }
    }

}
