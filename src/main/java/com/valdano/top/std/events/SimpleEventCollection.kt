/*
 * Registers handlers across a fixed set of event signals and keeps track of every binding it
 * creates. Each registration wraps the signal's binding and adds it to two places: a fresh
 * EventBindingCollection that is returned to the caller, and a per-type group in bindingsMap.
 * Because both places hold the same binding objects, unlisten can strip a binding from every group
 * before detaching it. Once-style registrations wrap the handler so that, after it runs, it looks
 * up its stored binding and clears it. removeAllListeners also tells each underlying signal to
 * drop its own listeners.
 */
package com.valdano.top.std.events

/**
 * Wraps a collection of event signals and provides methods for binding and unbinding them.
 */
class SimpleEventCollection<E : Enum<E>, R : EventResult<E>>(
    events: List<EventSignal<E, out R>>,
    private val eventsMap: Map<E, EventSignal<E, out R>>
) : EventSignalCollection<E, R> {

    private val events: List<EventSignal<E, R>> = events as List<EventSignal<E, R>>        // UNCHECKED CAST
    /**
     * Holds one group per event type, created by storeBindingPair the first time that type gets a
     * binding; groups are dropped only by unlistenAll.
     */
    private val bindingsMap = mutableMapOf<E, EventBindingCollection<R>>()

    /**
     * Fixed at construction; later binding changes do not alter it.
     */
    override val length = events.size

    // ------------------------------------------------
    // Signal Collection Methods
    // ------------------------------------------------

    override fun each(handler: (event: EventSignal<E, out R>) -> (Unit))  : EventSignalCollection<E, R> {
        events.forEach(handler)
        return this
    }

    /**
     * Every actionable is offered every signal, and a null from bind means that pair is skipped.
     * For example, 3 signals and 2 actionables give at most 6 bindings.
     */
    override fun once(actions: List<EventActionable<E, R>>): SignalBinding {
        val result = EventBindingCollection<R>()
        each { signal ->
            actions.map { actionable ->
                actionable.bind(signal, BindingType.Once)?.let { binding ->
                    val binding = EventBinding.Simple<R>(binding)
                    result.bindings.add(binding)
                    storeBindingPair(signal.type, binding)
                }
            }
        }
        return result
    }

    override fun listen(actions: List<EventActionable<E, R>>): SignalBinding {
        val result = EventBindingCollection<R>()
        each { event ->
            actions.map { actionable ->
                actionable.bind(event)?.let { binding ->
                    val binding = EventBinding.Simple<R>(binding)
                    result.bindings.add(binding)
                    storeBindingPair(event.type, binding)
                }
            }
        }
        return result
    }

    /**
     * Only types present in eventsMap are bound; other entries in the handler map are ignored
     * without error.
     */
    override fun once(handler: Map<E, EventHandler<R>>): SignalBinding {
        val result = EventBindingCollection<R>()
        handler.forEach { (type, typeHandler) ->
            eventsMap[type]?.let { event ->
                val autoRemovingHandler = getAutoRemovingHandler(typeHandler)
                val binding = EventBinding.Bound(typeHandler, event.once(autoRemovingHandler))
                result.bindings.add(binding)
                storeBindingPair(event.type, binding)
            }
        }
        return result
    }

    /**
     * Same lookup as the once overload above, but without the auto-removing wrapper, so these
     * bindings stay until unlistened.
     */
    override fun listen(handler: Map<E, EventHandler<R>>): SignalBinding {
        val result = EventBindingCollection<R>()
        handler.forEach { (type, typeHandler) ->
            eventsMap[type]?.let { signal ->
                val binding = signal.listen(typeHandler)
                val simple = EventBinding.Simple<R>(binding)
                result.bindings.add(simple)
                storeBindingPair(signal.type, simple)
            }
        }
        return result
    }

    /**
     * Each signal gets its own wrapper, which passes that signal's type to handler as the id.
     */
    override fun once(handler: (id: E, result: R) -> Unit): SignalBinding {
        val result = EventBindingCollection<R>()
        each { event ->
            val autoRemovingHandler = getAutoRemovingHandler { handler(event.type, it) }
            event.once(autoRemovingHandler).also { binding ->
                val bound = EventBinding.Bound(autoRemovingHandler, binding)
                result.bindings.add(bound)
                storeBindingPair(event.type, bound)
            }
        }
        return result
    }

    override fun listen(handler: (id: E, result: R) -> Unit): SignalBinding {
        val result = EventBindingCollection<R>()
        each { event ->
            event.listen { handler(event.type, it) }.also { signalBinding ->
                val simple = EventBinding.Simple<R>(signalBinding)
                result.bindings.add(simple)
                storeBindingPair(event.type, simple)
            }
        }
        return result
    }

    // ------------------------------------------------
    // Private Methods
    // ------------------------------------------------

    private fun storeBindingPair(type: E, signalBinding: EventBinding<R>) {
        // Appends to an existing group or creates one, so repeated registrations for a type
        // accumulate in one group.
        val existing = bindingsMap[type]
        if (existing == null) {
            bindingsMap[type] = EventBindingCollection<R>().apply {
                bindings.add(signalBinding)
            }
        } else {
            existing.bindings.add(signalBinding)
        }
    }

    private fun getAutoRemovingHandler(handler: EventHandler<R>): EventHandler<R> {
        // The user handler runs first. The stored binding is then looked up in the group for
        // result.type and, if found, removed and detached. If the handler throws, the binding
        // stays stored.
        return { result ->
            handler(result)
            getBindingPairByHandler(result.type, handler)?.let {
                clearStoredBindingPair(result.type, it)
            }
        }
    }

    private fun getBindingPairByHandler(type: E, handler: EventHandler<R>): EventBinding<R>? {
        // Returns the first binding in the type's group that equals handler, or null when the type
        // has no group or nothing matches.
        return bindingsMap[type]?.let { binding ->
            binding.bindings.find { it == handler }
        }
    }

    private fun clearStoredBindingPair(type: E, binding: SignalBinding) {
        // The binding is removed from its group before being detached, so no group holds a
        // detached binding.
        bindingsMap[type]?.bindings?.remove(binding)
        binding.detach()
    }

    override fun unlisten(binding: SignalBinding): SimpleEventCollection<E, R> {
        // A collection is unpacked so each member is removed one by one; any other binding is
        // treated as a single binding.
        when (binding) {
            is EventBindingCollection<*> -> unlistenCollection(binding as EventBindingCollection<R>)
            else -> unlistenSingle(binding)
        }
        return this
    }

    override fun unlistenAll(): SimpleEventCollection<E, R> {
        // Every group is detached and then the map is emptied, so later registrations start new
        // groups.
        bindingsMap.forEach { (_, v) -> v.detach() }
        bindingsMap.clear()
        return this
    }

    override fun removeAllListeners(): SimpleEventCollection<E, R> {
        this.unlistenAll()
        // Runs after this collection's own bindings are gone, and also removes listeners added to
        // the signals from outside this collection.
        events.forEach { source -> source.unlistenAll() }
        return this
    }

    // ------------------------------------------------
    // Private / Internal Methods
    // ------------------------------------------------

    private fun unlistenSingle(binding: SignalBinding) {
        // The binding's type is not known here, so every group is searched.
        bindingsMap.forEach { (_, binds: EventBindingCollection<R>) ->
            binds.bindings.remove(binding)
        }
        binding.detach()
    }

    private fun unlistenCollection(collection: EventBindingCollection<R>) {
        // Each member is removed from the groups and detached, and then the collection itself is
        // detached.
        collection.bindings.forEach { unlistenSingle(it) }
        collection.detach()
    }
}
