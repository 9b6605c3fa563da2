package validation

/** Check digits of a Brazilian CPF number. */
object CpfDigits {
    // Weights of the digits, from the 1st of ten down to the 10th; nine digits use the last nine
    val weights = intArrayOf(11, 10, 9, 8, 7, 6, 5, 4, 3, 2)

    // The check digit that follows [digits]: the weighted sum modulo 11, 0 when the rest is below 2
    fun computeDigit(digits: String, weights: IntArray): Int {
        val offset = weights.size - digits.length
        var sum = 0
        for (i in digits.indices) {
            sum += (digits[i] - '0') * weights[offset + i]
        }
        val rest = sum % 11
        return if (rest < 2) 0 else 11 - rest
    }
}
