/*
 * Code type and lookup value must be assigned before they are read; the size defaults to 200 by
 * 200.
 */
package com.alnovex.venuewallet.model

class PaymentCodeObject {
    lateinit var codeType: String
    lateinit var lookupCode: String
    var width: Int = 200
    var height: Int = 200
    var isTimerFlag: Boolean = false


}
