/*
 * Implements Logger by holding one logger's context, levels, categories, source and filter path,
 * and from them it decides whether the logger may emit. Changes to source, categories or enabled
 * rerun applyFiltersAndToggle, which combines the on/off switch, the source flag and each filter's
 * category entry into internalEnabled. Each log call checks the level table and that flag before
 * it hands a LogMessage to the listener. filter and child build derived loggers: they merge
 * LoggerOptions over this logger's state and ask LogManagerImpl.shared for the instance.
 */
package com.valdano.top.std.logger

import com.valdano.top.std.logger.LogMessage.Level

internal class LoggerImpl(
    context: String,
    contextDetail: String,
    enabled: Boolean,
    categories: Map<String, Boolean>,
    allowedLevels: Map<Level, Boolean>,
    source: LogSource,
    private val listener: LogMessageListener,
    filters: List<String>
) : Logger {
    override var context = context
    override var contextDetail = contextDetail
    /**
     * internalEnabled holds the last computed result, while canBeEnabled holds the switch last set
     * through the constructor or through enabled.
     */
    private var internalEnabled = enabled
    private var canBeEnabled = enabled
    override var categories = categories
        set(value) {
            field = value
            applyFiltersAndToggle()
        }
    override var allowedLevels = allowedLevels
    override var source = source
        set(value) {
            field = value
            applyFiltersAndToggle()
        }
    /**
     * Setting enabled writes both flags, so false survives later recomputes, while true lets
     * source and categories decide again through an immediate recompute.
     */
    override var enabled: Boolean
        get() = canBeEnabled && internalEnabled
        set(value) {
            internalEnabled = value
            canBeEnabled = value
            applyFiltersAndToggle()
        }
    override var filters = filters
    // Keeps the setters above from toggling before construction is complete
    private var canApplyFilters: Boolean = false

    /**
     * Property initializers assign the backing fields without running the setters, so the first
     * recompute happens here, once the guard is lifted.
     */
    init {
        canApplyFilters = true
        applyFiltersAndToggle()
    }

    override fun verbose(message: String, payload: HashMap<String, Any>?) {
        sendMessageWithType(message, Level.Verbose, payload)
    }

    override fun debug(message: String, payload: HashMap<String, Any>?) {
        sendMessageWithType(message, Level.Debug, payload)
    }

    override fun info(message: String, payload: HashMap<String, Any>?) {
        sendMessageWithType(message, Level.Info, payload)
    }

    override fun warning(message: String, payload: HashMap<String, Any>?) {
        sendMessageWithType(message, Level.Warning, payload)
    }

    override fun error(message: String, payload: HashMap<String, Any>?) {
        sendMessageWithType(message, Level.Error, payload)
    }

    override fun updateConfig(
        allowedLevels: Map<Level, Boolean>?,
        categories: Map<String, Boolean>?,
        source: LogSource?
    ) {
        // A null argument keeps the current value. The source and categories setters each trigger
        // a recompute, while levels are only read at log time.
        allowedLevels?.let { this.allowedLevels = it }
        source?.let { this.source = it }
        categories?.let { this.categories = it }
    }

    override fun filter(criteria: String): Logger {
        val lastComponent = this.filters.lastOrNull()
        // Filter names nest by dot: with filters ["net"], filter("http") registers "net.http" and
        // the child gets ["net", "net.http"]; with no filters the criteria is used as it is.
        val fullCriteria = lastComponent?.let { "$it.$criteria" } ?: criteria
        LogManagerImpl.shared.registerFilter(fullCriteria)
        val filterList = filters.toMutableList()
        filterList.add(fullCriteria)
        return createChildLogger(LoggerOptions(filters = filterList))
    }

    override fun child(contextDetail: String): Logger {
        // With detail "api", child("auth") gives "api | auth", and an empty parent detail gives
        // just "auth".
        val childDetail = if (this.contextDetail.isNotEmpty()) "${this.contextDetail} | $contextDetail" else contextDetail
        return createChildLogger(LoggerOptions(contextDetail = childDetail))
    }

    private fun applyFiltersAndToggle() {
        if (!canApplyFilters) return

        // A switched-off logger stays off whatever the source or categories say.
        if (!canBeEnabled) {
            internalEnabled = false
            return
        }

        internalEnabled = source.enabled

        if (filters.isEmpty()) return

        internalEnabled = internalEnabled && source.enabled

        // A filter with no category entry is skipped, and the first false entry disables the
        // logger; for example, filters ["net", "net.http"] with categories {net: true, net.http:
        // false} end disabled.
        for (filter in filters) {
            val filterOK = categories[filter] ?: continue
            internalEnabled = internalEnabled && filterOK
            if (!internalEnabled) break
        }
    }

    private fun sendMessageWithType(
        message: String,
        level: Level,
        metadata: HashMap<String, Any>?
    ) {
        // A level missing from allowedLevels is dropped the same way as one mapped to false.
        val levelEnabled = allowedLevels[level] ?: return
        if (!enabled || !levelEnabled) return

        // The message carries the context and level but not contextDetail.
        val msg = LogMessage(message, this.context, metadata = metadata, level = level)
        listener.loggerPushed(msg)
    }

    private fun createChildLogger(options: LoggerOptions): Logger {
        // Each option left null is taken from this logger, canBeEnabled included, so the parent's
        // switch passes to the child; the manager is asked using this logger's context.
        val newOptions = LoggerOptions(
            context = options.context ?: context,
            source = options.source ?: source,
            contextDetail = options.contextDetail ?: contextDetail,
            canBeEnabled = options.canBeEnabled ?: canBeEnabled,
            categories = options.categories ?: categories,
            allowedLevels = options.allowedLevels ?: allowedLevels.toMutableMap(),
            filters = options.filters ?: filters.toMutableList()
        )
        return LogManagerImpl.shared.getLogger(context, newOptions)
    }
}
