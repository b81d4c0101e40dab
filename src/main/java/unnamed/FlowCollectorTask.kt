/*
 * Runs one of three suspendable bodies picked by label, reading the captured holder, context,
 * owner and argument through casts that differ for each label. Label 0 replaces a running scoped
 * job with a newly launched one. Label 1 shows or hides a pending request at an anchor. Any other
 * label folds interaction start and stop events into counters and pushes the derived flags to a
 * renderer.
 */
package unnamed

class FlowCollectorTask(
    val holder: Any?,
    val context: Any?,
    val owner: Any?,
    val argument: Any?,
    val label: Int,
) : LifecycleController {
    /**
     * The parameter argument shadows the property: this.argument is the captured value, while
     * plain argument is the value passed to runBody.
     */
    override suspend fun runBody(argument: Any?): Any {
        when (this.label) {
            0 -> {
                val scoped = holder as ActionInfo
                val child = scoped.current as ScopedJob?
                if (child != null) {
                    // The old job is cancelled and then joined, so the replacement below is
                    // launched only after that join returns.
                    child.cancel(
                        MutationInterruptedException(
                            0,
                            "Child of the scoped flow was cancelled",
                        ),
                    )
                    child.join()
                }
                scoped.current = ApiRepository.launchJob(
                    context as CoroutineScope,
                    null,
                    RequestDispatchCoroutine(
                        owner as ScopedFlow,
                        this.argument as LifecycleController,
                        argument,
                        null,
                    ),
                    1,
                )
                return Unit
            }

            1 -> {
                val isDirect = argument as Boolean
                val anchor = owner as Anchor
                val request = holder as PendingRequest
                // Showing needs both a true argument and a ready request; if either is missing,
                // the request is hidden instead.
                if (isDirect && request.isReady()) {
                    ThemeAccess.show(
                        context as HostView,
                        request,
                        anchor.position(),
                        this.argument as Placement,
                        anchor.offset,
                    )
                } else {
                    ThemeAccess.hide(request)
                }
                return Unit
            }

            else -> {
                val event = argument as InteractionEvent
                val tabsChanges = owner as Counter
                val focusChanges = context as Counter
                val keyboardChanges = holder as Counter
                if (event is KeyboardStart) {
                    keyboardChanges.count++
                } else if (event is KeyboardStop) {
                    // Stop and cancel both undo a start, so a cancelled keyboard interaction
                    // lowers the count just as a finished one does.
                    keyboardChanges.count--
                } else if (event is KeyboardCancel) {
                    keyboardChanges.count--
                } else if (event is FocusStart) {
                    focusChanges.count++
                } else if (event is FocusStop) {
                    focusChanges.count--
                } else if (event is TabsStart) {
                    tabsChanges.count++
                } else if (event is TabsStop) {
                    tabsChanges.count--
                }

                // Each flag is true while its count is above zero. For example, two KeyboardStart
                // events and one KeyboardStop leave the count at 1, so touchMode stays true.
                val touchMode = keyboardChanges.count > 0
                val focusMode = focusChanges.count > 0
                val tabsFocused = tabsChanges.count > 0
                val renderer = this.argument as Renderer
                var changed = false
                if (renderer.touchMode != touchMode) {
                    renderer.touchMode = touchMode
                    changed = true
                }
                if (renderer.focusMode != focusMode) {
                    renderer.focusMode = focusMode
                    changed = true
                }
                if (renderer.tabsFocused != tabsFocused) {
                    renderer.tabsFocused = tabsFocused
                    changed = true
                }
                // Dispatch happens at most once per event, and only if a flag changed; an event
                // that leaves all three flags as they were dispatches nothing.
                if (changed) {
                    ComposeHelpers.dispatchIfNeeded(renderer)
                }

                return Unit
            }
        }
    }
}
