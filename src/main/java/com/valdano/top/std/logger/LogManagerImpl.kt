/*
 * getLogger builds each logger from the given options or the current data, records it and sets
 * itself as the logger's listener, so accepted messages come back through loggerPushed.
 * updateConfig writes into data first, then passes only the supplied changes to every recorded
 * logger, using a copy of the list taken under the lock, and finally dispatches a ConfigChanged
 * event. The instance in shared is the one that reset replaces.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.logger.LogMessage.Level

/**
 * The log manager all loggers share: it holds the configuration, applies it to the loggers it
 * handed out and sends the messages they let through to its targets while logging is enabled.
 */
class LogManagerImpl private constructor() : LogManager, LogMessageListener {

    /**
     * Never reassigned here: updateConfig and setEnabled change this object in place.
     */
    var data: LogData = LogData.getDefaultData()
        private set

    private val eventTarget = EventLogTarget()
    /**
     * Console and event targets by default. events reads eventTarget directly, so ConfigChanged
     * events still fire even after a config replaces this list without it, but messages then no
     * longer reach it.
     */
    private var targets: List<LogTarget> = listOf(ConsoleLogTarget(), eventTarget)

    val events: LogEvents get() = eventTarget.logEvents

    /**
     * Categories and sources are copied with toMap, so later changes to data leave the snapshot as
     * it was; targets and allowedLevels are the same objects the manager holds.
     */
    val currentConfig: LogConfig
        get() = LogConfig(
            categories = data.categories.toMap(),
            targets = targets,
            allowedLevels = data.allowedLevels,
            enabled = data.enabled,
            sources = data.sources.toMap()
        )

    override fun getLogger(context: String, options: LoggerOptions?): Logger {
        // Options win over the manager's defaults field by field. The source always takes its name
        // from the context argument, not options.context, and counts as enabled when data.sources
        // has no entry: getLogger("Net", null) with sources {"Net": false} gives a disabled source
        // named Net.
        val logger = LoggerImpl(
            context = options?.context ?: context,
            contextDetail = options?.contextDetail ?: "",
            enabled = options?.canBeEnabled ?: true,
            categories = options?.categories ?: data.categories.toMap(),
            allowedLevels = options?.allowedLevels ?: data.allowedLevels,
            source = options?.source ?: LogSource(context, data.sources[context] ?: true),
            listener = this,
            filters = options?.filters ?: emptyList()
        )
        // Adds under the same lock that updateConfig holds while copying the list, so registration
        // never changes the list during that copy.
        synchronized(this) { data.loggers.add(logger) }
        return logger
    }

    override fun setConfig(config: LogConfig) {
        // Enabled is applied first, so its ConfigChanged event fires before the one from
        // updateConfig; a null enabled leaves the flag as it is.
        config.enabled?.let { setEnabled(it) }
        updateConfig(config.allowedLevels, config.categories, config.sources, config.targets)
    }

    override fun updateConfig(
        allowedLevels: Map<Level, Boolean>?,
        categories: Map<String, Boolean>?,
        sources: Map<String, Boolean>?,
        targets: List<LogTarget>?
    ) {
        // A null argument keeps the current value; categories and sources merge key by key, while
        // levels and targets replace the old value wholesale.
        allowedLevels?.let { data.allowedLevels = it }
        categories?.let { data.categories.putAll(it) }
        sources?.let { data.sources.putAll(it) }
        targets?.let { this.targets = it }
        // Iterating a copy lets getLogger add loggers while this loop runs.
        val loggers = synchronized(this) { data.loggers.toList() }
        // Each logger gets its own categories with the new ones merged over them, and a new source
        // only when sources names its source: sources {"Net": false} reaches only loggers whose
        // source is Net.
        loggers.forEach { logger ->
            logger.updateConfig(
                allowedLevels = allowedLevels,
                categories = categories?.let { logger.categories + it },
                source = sources?.get(logger.source.name)?.let { LogSource(logger.source.name, it) }
            )
        }
        configChanged()
    }

    override fun setEnabled(enabled: Boolean) {
        data.enabled = enabled
        configChanged()
    }

    override fun registerFilter(filter: String) {
        // Duplicates are skipped, so each filter string is stored once.
        synchronized(this) { if (!data.filters.contains(filter)) data.filters.add(filter) }
    }

    override fun loggerPushed(message: LogMessage) {
        // While logging is disabled, every pushed message is dropped here for all targets.
        if (!data.enabled) return
        targets.forEach { it.dispatch(message) }
    }

    /**
     * Sends a message logged on the JS side to the targets, if its level is allowed.
     */
    fun sendSharedMessage(message: SharedLogMessage) {
        val logMessage = message.toLogMessage
        // Only an explicit true passes, so a level missing from allowedLevels counts as not
        // allowed.
        if (data.allowedLevels[logMessage.level] == true) loggerPushed(logMessage)
    }

    private fun configChanged() {
        // Sends the live data object rather than a copy, so listeners see later changes through
        // it.
        events.configChanged.dispatch(LogConfigChangedEventResult(LogEventType.ConfigChanged, data))
    }

    companion object {
        /**
         * The private setter means only reset replaces the shared instance.
         */
        var shared = LogManagerImpl()
            private set

        /**
         * Replaces the shared manager with one of default configuration.
         */
        fun reset() {
            // Loggers made by the old manager keep it as their listener, so their messages and
            // config changes stay with that instance.
            shared = LogManagerImpl()
        }
    }
}
