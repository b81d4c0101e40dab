/*
 * Picks one of three suspend paths using the index fixed at construction. Each path wraps the
 * repository and starter in task objects and hands them to a runner or collector helper.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ConfigSyncCoroutine(
    private val repository: Repository,
    private val starter: CoroutineStarter,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only 0 and 1 have their own branches. Every other index, negative ones included, takes
        // the else branch.
        when (index) {
            0 -> CoroutineUtils.runInScope(ScopedTask(repository, starter, null))
            1 -> ComposeHelpers.collectWithContext(repository, StarterBlock(starter, null, 1))
            else -> {
                val flowIterator = FlowIterator(starter, 0)
                val firstAwait = RootContentLambda(starter, 0)
                val secondAwait = RootContentLambda(starter, 1)
                val callback = CallbackAdapter(7, starter)
                val tagNode = TagNode(2, flowIterator)
                val task = SuspendTask(9, firstAwait)
                val source = ResultSource(19)
                val offsetRef = PointerOffsetRef()
                // The starter reaches this collection only through wrappers: flowIterator inside
                // tagNode, firstAwait inside task, and callback and secondAwait passed directly.
                ComposeHelpers.collectWithContext(
                    repository,
                    SuspendLambdaTask(source, offsetRef, null, tagNode, callback, secondAwait, task, null),
                )
            }
        }
    }
}
