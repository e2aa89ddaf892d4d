package utils

import java.math.BigDecimal

/** The value as plain decimal text without trailing zeros: 1.99 gives "1.99", 5.0 gives "5". */
fun Double.format(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
