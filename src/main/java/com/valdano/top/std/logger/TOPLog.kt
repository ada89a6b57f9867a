/*
 * Static entry point to the logging system: the class cannot be instantiated, and every companion
 * member except factory forwards to LogManagerImpl or its shared instance. Loggers, the global
 * enabled flag, the allowed levels, the active config and the event object are all reached through
 * here, while factory wraps options in a new LogFactory.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.logger.LogMessage.Level

class TOPLog private constructor() {
    companion object {
        fun getLogger(context: String, options: LoggerOptions? = null): Logger {
            return LogManagerImpl.shared.getLogger(context, options)
        }

        fun factory(options: LoggerOptions): LogFactory {
            return LogFactory(options)
        }

        /**
         * Reads the flag from the manager's data but writes it through setEnabled.
         */
        var enabled: Boolean
            set(value) {
                LogManagerImpl.shared.setEnabled(value)
            }
            get() {
                return LogManagerImpl.shared.data.enabled
            }

        // reset logger config to default one
        fun reset() {
            LogManagerImpl.reset()
        }

        // use a custom config
        fun setConfig(config: LogConfig) {
            LogManagerImpl.shared.setConfig(config)
        }

        // get current config
        fun getCurrentConfig(): LogConfig {
            return LogManagerImpl.shared.currentConfig
        }

        @Deprecated(
            message = "updateCategories is deprecated and might be deleted later", replaceWith = ReplaceWith("this.updateConfig(categories = categories)")
        )
        fun updateCategories(categories: Map<String, Boolean>) {
            // Forwards to updateConfig with only categories given, matching the suggested
            // replacement.
            TOPLog.updateConfig(categories = categories)
        }

        fun updateConfig(
            levels: Map<Level, Boolean>? = null,
            categories: Map<String, Boolean>? = null,
            sources: Map<String, Boolean>? = null,
            targets: List<LogTarget>? = null
        ) {
            LogManagerImpl.shared.updateConfig(levels, categories, sources, targets)
        }

        var allowedLevels: Map<Level, Boolean>
            get() {
                return LogManagerImpl.shared.data.allowedLevels
            }
            set(allowedLevels) {
                // Assigning passes only the level table to the manager's updateConfig.
                LogManagerImpl.shared.updateConfig(allowedLevels = allowedLevels)
            }

        val events: LogEvents get() = LogManagerImpl.shared.events
    }
}
