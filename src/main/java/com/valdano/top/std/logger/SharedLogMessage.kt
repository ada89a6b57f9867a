/*
 * Serializable log record whose timestamp and level are written under the keys time and type, and
 * which can be turned into a LogMessage.
 */
package com.valdano.top.std.logger

import com.google.gson.annotations.SerializedName
import com.valdano.top.std.blockcodable.BlockCodable
import java.util.Date

class SharedLogMessage(
    @SerializedName("time") var timestamp: Double,
    @SerializedName("type") var level: String,
    var context: String,
    var contextDetail: String,
    var message: String
) : BlockCodable {
    /**
     * The timestamp is in seconds and is truncated before scaling, so 1.75 becomes 1000 ms;
     * contextDetail is dropped and metadata is left null.
     */
    val toLogMessage: LogMessage
        get() = LogMessage(
                message = this.message,
                context = this.context,
                timestamp = Date(this.timestamp.toLong().times(1000)),
                metadata = null,
                level = LogMessage.Level.from(this.level)
            )
}
