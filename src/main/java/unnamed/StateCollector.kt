/*
 * Forwards values to collector.e, wrapping a gy0 in y61 first.
 */
package unnamed

class StateCollector(private val collector: aj) {
    public suspend fun collectValue(value: gy0) {
        this.collector.e(y61(value))
    }

    public suspend fun collectState(value: pz) {
        this.collector.e(value)
    }
}
