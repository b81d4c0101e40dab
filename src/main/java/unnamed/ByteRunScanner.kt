/*
 * Lazily yields the elements of the set behind setView by scanning its metadata longs as groups of
 * eight one-byte slots, where a byte below 128 marks an occupied slot. invoke builds a fresh
 * scanner through create with the SequenceBuilder and runs invokeSuspend on it. Each hit stores
 * its slot index in state.current, spills every local into the fields and yields the element. The
 * next resume restores those fields and continues from the following byte until the last group is
 * done.
 */
package unnamed

class ByteRunScanner(
    @JvmField val setView: SetView,
    @JvmField val state: IteratorState,
    completion: CoroutineContinuation
) : RestrictedLambdaBase(completion), BinaryFunction {
    /**
     * Spilled copies of the scan locals, written just before each yield and read back when
     * resuming at label 1.
     */
    lateinit var stateSpill: IteratorState
    lateinit var setSpill: SetView
    lateinit var metadata: LongArray

    @JvmField
    var lastIndex: Int = 0

    @JvmField
    var groupIndex: Int = 0

    @JvmField
    var bitCount: Int = 0

    @JvmField
    var bitIndex: Int = 0

    @JvmField
    var slot: Long = 0L

    @JvmField
    var label: Int = 0

    /**
     * The SequenceBuilder passed to create, into which every element is yielded.
     */
    @JvmField
    var builder: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val sequenceBuilder = o as SequenceBuilder
        return (create(o1 as CoroutineContinuation, sequenceBuilder) as ByteRunScanner).invokeSuspend(UnitResult.value)
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val scanner = ByteRunScanner(setView, state, completion)
        scanner.builder = value
        return scanner
    }

    /**
     * Label 0 starts at group 0, label 1 resumes after a yield, and any other label fails.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val label = this.label
        var bitIndex = 0
        var bitCount = 0
        var slot = 0L
        var groupIndex = 0
        var lastIndex = 0
        lateinit var metadata: LongArray
        lateinit var set: SetView
        lateinit var iteratorState: IteratorState
        lateinit var sequenceBuilder: SequenceBuilder
        l1@ do {
            l2@ do {
                if (label != 0) {
                    if (label == 1) {
                        bitIndex = this.bitIndex
                        bitCount = this.bitCount
                        slot = this.slot
                        groupIndex = this.groupIndex
                        lastIndex = this.lastIndex
                        metadata = this.metadata
                        set = this.setSpill
                        iteratorState = this.stateSpill
                        sequenceBuilder = this.builder as SequenceBuilder
                        ResultUtils.checkResult(o)
                        do {
                            // Drops the byte just yielded. If the group runs out, a full group
                            // that is not the last moves on to the next group; otherwise the scan
                            // ends.
                            slot = slot shr 8
                            if (++bitIndex >= bitCount) {
                                if (bitCount == 8 && groupIndex != lastIndex) {
                                    groupIndex++
                                    break@l2
                                }
                                return UnitResult.value
                            }
                        } while ((0xffL and slot) >= 128L)
                        break@l1
                    }
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.checkResult(o)
                sequenceBuilder = this.builder as SequenceBuilder
                set = setView
                metadata = set.backing.metadata
                // Groups 0 through size - 2 are scanned, so an array of fewer than two longs
                // yields nothing.
                lastIndex = metadata.size - 2
                if (lastIndex < 0) {
                    return UnitResult.value
                }
                iteratorState = state
                groupIndex = 0
            } while (false)
            l3@ while (true) {
                slot = metadata[groupIndex]
                // Skips groups of eight slots whose bytes all have the high bit set
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    bitIndex = 0
                    // Gives eight bytes for each group before lastIndex and seven for the last.
                    // For groupIndex 2 and lastIndex 3 the complement of -1 is 0, giving 8; for
                    // groupIndex 3 the complement of 0 is -1, whose sign bit gives 8 - 1 = 7.
                    bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    while (bitIndex < bitCount) {
                        if ((0xffL and slot) < 128L) {
                            break@l3
                        }
                        slot = slot shr 8
                        bitIndex++
                    }
                    // A count of seven means the last group had no occupied byte, so nothing is
                    // left.
                    if (bitCount != 8) {
                        return UnitResult.value
                    }
                }
                if (groupIndex == lastIndex) {
                    return UnitResult.value
                }
                groupIndex++
            }
        } while (false)
        // Each group covers eight slots, so group 2 and byte 5 give slot index 21.
        val index = (groupIndex shl 3) + bitIndex
        iteratorState.current = index
        val element = set.backing.elements[index]
        this.builder = sequenceBuilder
        this.stateSpill = iteratorState
        this.setSpill = set
        this.metadata = metadata
        this.lastIndex = lastIndex
        this.groupIndex = groupIndex
        this.slot = slot
        this.bitCount = bitCount
        this.bitIndex = bitIndex
        this.label = 1
        sequenceBuilder.yieldValue(element, this)
        return SuspendState.COROUTINE_SUSPENDED
    }
}
