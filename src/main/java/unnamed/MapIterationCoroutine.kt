/*
 * Walks the slots of a grouped hash table as a suspendable producer, handing each full slot to a
 * SequenceCollector one at a time. The kind given at construction fixes what is emitted: 0 gives
 * key-value pairs from a MapView, 1 gives its keys, 2 gives the elements of a SetView, and any
 * other value gives the values of a ValuesView. invoke builds a fresh instance through create and
 * starts resumeBody. Each emission saves the scan position into fields and sets label to 1, and
 * the next resume continues from the slot after the one emitted. A slot counts as full when its
 * control byte is below 128.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// The high bit of every byte in a control word; a group equal to it after masking holds no full slot.
private const val HIGH_BITS = -9187201950435737472L

class MapIterationCoroutine(
    val source: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : ContinuationImplBase(completion), PairFunction {
    /**
     * These fields hold the position saved across suspension. controlWords and lastGroup are read
     * from the source at start. group is the control word being scanned, and slot is the byte
     * within it. groupSize is how many bytes of that word are read, and bits is the word shifted
     * so the current slot's byte is lowest.
     */
    var controlWords: LongArray? = null
    var lastGroup: Int = 0
    var group: Int = 0
    var groupSize: Int = 0
    var slot: Int = 0
    var bits: Long = 0L
    /**
     * The label is 0 before the first run and 1 after an emission; resumeBody rejects any other
     * value.
     */
    var label: Int = 0
    var collector: Any? = null
    /**
     * Holds the MapView for kind 0 and the key, element or value array for the other kinds, so a
     * resumed scan reads the same storage it began on.
     */
    var pending: Any? = null

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Each kind takes the same path: a new instance is made with the given collector, and its
        // body is started with Unit, so invoke does not advance this instance itself.
        val kind = this.kind
        val collector = p1 as SequenceCollector
        val completion = p2 as Continuation<Any?>
        when (kind) {
            0 -> return (create(completion, collector) as MapIterationCoroutine).resumeBody(Unit)
            1 -> return (create(completion, collector) as MapIterationCoroutine).resumeBody(Unit)
            2 -> return (create(completion, collector) as MapIterationCoroutine).resumeBody(Unit)
            else -> return (create(completion, collector) as MapIterationCoroutine).resumeBody(Unit)
        }
    }

    override fun create(
        completion: Continuation<Any?>,
        value: Any?,
    ): Continuation<Any?> {
        // The copy keeps this instance's source and kind and starts with label 0; the value
        // argument becomes its collector.
        val kind = this.kind
        val source = this.source
        when (kind) {
            0 -> {
                val coroutine = MapIterationCoroutine(source as MapView, completion, 0)
                coroutine.collector = value
                return coroutine
            }

            1 -> {
                val coroutine = MapIterationCoroutine(source as MapView, completion, 1)
                coroutine.collector = value
                return coroutine
            }

            2 -> {
                val coroutine = MapIterationCoroutine(source as SetView, completion, 2)
                coroutine.collector = value
                return coroutine
            }

            else -> {
                val coroutine = MapIterationCoroutine(source as ValuesView, completion, 3)
                coroutine.collector = value
                return coroutine
            }
        }
    }

    /**
     * Returns Unit once the table is exhausted and COROUTINE_SUSPENDED after handing one slot to
     * the collector. It returns null after reporting an unexpected label.
     */
    override fun resumeBody(result: Any?): Any? {
        val kind = this.kind
        val source = this.source
        when (kind) {
            0 -> {
                val label = this.label
                var slot = 0
                var groupSize = 0
                var bits = 0L
                var group: Int
                val lastGroup: Int
                val controlWords: LongArray
                val holder: MapView
                val collector: SequenceCollector
                var found = false
                // A nonzero label means the body is being resumed after an emission, so all scan
                // state is reloaded from fields before the result is checked.
                if (label != 0) {
                    if (label != 1) {
                        // Any label other than 0 or 1 is reported through Failures.illegalState
                        // and returns null without touching the scan state.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slot = this.slot
                    groupSize = this.groupSize
                    bits = this.bits
                    group = this.group
                    lastGroup = this.lastGroup
                    controlWords = this.controlWords!!
                    holder = this.pending as MapView
                    collector = this.collector as SequenceCollector
                    ResultChecks.throwIfFailure(result)
                    // Continue after the slot emitted before suspending.
                    while (true) {
                        // The saved bits still hold the emitted slot's byte in the low position,
                        // so one shift and one slot step move to the next slot. For example, after
                        // slot 7 of a full group is emitted, slot becomes 8 and the scan moves to
                        // the next word unless this is the last group. In the last group, whose
                        // size is 7, reaching slot 7 ends the iteration.
                        bits = bits shr 8
                        if (++slot >= groupSize) {
                            if (groupSize == 8 && group != lastGroup) {
                                group++
                                break
                            }
                            return Unit
                        }
                        if ((bits and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    collector = this.collector as SequenceCollector
                    holder = source as MapView
                    controlWords = holder.map.controlWords
                    // The final word of controlWords is never scanned, and an array with fewer
                    // than two words yields nothing.
                    lastGroup = controlWords.size - 2
                    if (lastGroup < 0) {
                        return Unit
                    }
                    group = 0
                }
                if (!found) {
                    scan@ while (true) {
                        bits = controlWords[group]
                        // A group is skipped only when every byte has its high bit set and its low
                        // bit clear; the mask test checks all eight bytes at once. A group with
                        // any other byte is scanned byte by byte.
                        if (((bits.inv() shl 7) and bits and HIGH_BITS) != HIGH_BITS) {
                            slot = 0
                            // groupSize is 7 for the last group and 8 otherwise. Before the last
                            // group, group minus lastGroup is negative, so its inverse has a clear
                            // sign bit. For example, with lastGroup 3, group 1 gives 8 - 0 = 8,
                            // while group 3 gives ~0 ushr 31 = 1, so 7.
                            groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                            while (slot < groupSize) {
                                if ((bits and 0xffL) < 128L) {
                                    break@scan
                                }
                                bits = bits shr 8
                                slot++
                            }
                            // Running out of bytes in the 7-byte last group means no full slot is
                            // left, so the iteration ends here.
                            if (groupSize != 8) {
                                return Unit
                            }
                        }
                        if (group == lastGroup) {
                            return Unit
                        }
                        group++
                    }
                }
                // Each control word covers eight slots, so group 2, slot 5 maps to index 21 in
                // keys and values.
                val index = (group shl 3) + slot
                val storage = holder.map
                // Kind 0 emits a TaggedPair with tag 1 and the key and value found at the same
                // index.
                val entry = TaggedPair(1, storage.keys[index], storage.values[index])
                // All locals are stored before emit so the resume branch can rebuild them. label
                // is set to 1 before the collector is given this continuation.
                this.collector = collector
                this.pending = holder
                this.controlWords = controlWords
                this.lastGroup = lastGroup
                this.group = group
                this.bits = bits
                this.groupSize = groupSize
                this.slot = slot
                this.label = 1
                // The collector receives this coroutine as its continuation. The body then returns
                // COROUTINE_SUSPENDED, and the next resumeBody call enters through the label 1
                // branch.
                collector.emit(entry, this)
                return COROUTINE_SUSPENDED
            }

            1 -> {
                val label = this.label
                var slot = 0
                var groupSize = 0
                var bits = 0L
                var group: Int
                val lastGroup: Int
                val controlWords: LongArray
                val elements: Array<Any?>
                val collector: SequenceCollector
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slot = this.slot
                    groupSize = this.groupSize
                    bits = this.bits
                    group = this.group
                    lastGroup = this.lastGroup
                    controlWords = this.controlWords!!
                    elements = this.pending as Array<Any?>
                    collector = this.collector as SequenceCollector
                    ResultChecks.throwIfFailure(result)
                    // Continue after the slot emitted before suspending.
                    while (true) {
                        bits = bits shr 8
                        if (++slot >= groupSize) {
                            if (groupSize == 8 && group != lastGroup) {
                                group++
                                break
                            }
                            return Unit
                        }
                        if ((bits and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    collector = this.collector as SequenceCollector
                    // Kind 1 reads the map's key array and uses the same control words that kind 0
                    // scans.
                    val storage = (source as MapView).map
                    elements = storage.keys
                    controlWords = storage.controlWords
                    lastGroup = controlWords.size - 2
                    if (lastGroup < 0) {
                        return Unit
                    }
                    group = 0
                }
                if (!found) {
                    scan@ while (true) {
                        bits = controlWords[group]
                        if (((bits.inv() shl 7) and bits and HIGH_BITS) != HIGH_BITS) {
                            slot = 0
                            groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                            while (slot < groupSize) {
                                if ((bits and 0xffL) < 128L) {
                                    break@scan
                                }
                                bits = bits shr 8
                                slot++
                            }
                            if (groupSize != 8) {
                                return Unit
                            }
                        }
                        if (group == lastGroup) {
                            return Unit
                        }
                        group++
                    }
                }
                val element = elements[(group shl 3) + slot]
                this.collector = collector
                this.pending = elements
                this.controlWords = controlWords
                this.lastGroup = lastGroup
                this.group = group
                this.bits = bits
                this.groupSize = groupSize
                this.slot = slot
                this.label = 1
                // Kinds 1 to 3 emit the bare array element rather than a pair.
                collector.emit(element, this)
                return COROUTINE_SUSPENDED
            }

            2 -> {
                val label = this.label
                var slot = 0
                var groupSize = 0
                var bits = 0L
                var group: Int
                val lastGroup: Int
                val controlWords: LongArray
                val elements: Array<Any?>
                val collector: SequenceCollector
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slot = this.slot
                    groupSize = this.groupSize
                    bits = this.bits
                    group = this.group
                    lastGroup = this.lastGroup
                    controlWords = this.controlWords!!
                    elements = this.pending as Array<Any?>
                    collector = this.collector as SequenceCollector
                    ResultChecks.throwIfFailure(result)
                    // Continue after the slot emitted before suspending.
                    while (true) {
                        bits = bits shr 8
                        if (++slot >= groupSize) {
                            if (groupSize == 8 && group != lastGroup) {
                                group++
                                break
                            }
                            return Unit
                        }
                        if ((bits and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    collector = this.collector as SequenceCollector
                    // Kind 2 uses the set's own elements and control words; apart from that, the
                    // scan is the same as for kind 0.
                    val storage = (source as SetView).set
                    elements = storage.elements
                    controlWords = storage.controlWords
                    lastGroup = controlWords.size - 2
                    if (lastGroup < 0) {
                        return Unit
                    }
                    group = 0
                }
                if (!found) {
                    scan@ while (true) {
                        bits = controlWords[group]
                        if (((bits.inv() shl 7) and bits and HIGH_BITS) != HIGH_BITS) {
                            slot = 0
                            groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                            while (slot < groupSize) {
                                if ((bits and 0xffL) < 128L) {
                                    break@scan
                                }
                                bits = bits shr 8
                                slot++
                            }
                            if (groupSize != 8) {
                                return Unit
                            }
                        }
                        if (group == lastGroup) {
                            return Unit
                        }
                        group++
                    }
                }
                val element = elements[(group shl 3) + slot]
                this.collector = collector
                this.pending = elements
                this.controlWords = controlWords
                this.lastGroup = lastGroup
                this.group = group
                this.bits = bits
                this.groupSize = groupSize
                this.slot = slot
                this.label = 1
                collector.emit(element, this)
                return COROUTINE_SUSPENDED
            }

            else -> {
                val label = this.label
                var slot = 0
                var groupSize = 0
                var bits = 0L
                var group: Int
                val lastGroup: Int
                val controlWords: LongArray
                val elements: Array<Any?>
                val collector: SequenceCollector
                var found = false
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    slot = this.slot
                    groupSize = this.groupSize
                    bits = this.bits
                    group = this.group
                    lastGroup = this.lastGroup
                    controlWords = this.controlWords!!
                    elements = this.pending as Array<Any?>
                    collector = this.collector as SequenceCollector
                    ResultChecks.throwIfFailure(result)
                    // Continue after the slot emitted before suspending.
                    while (true) {
                        bits = bits shr 8
                        if (++slot >= groupSize) {
                            if (groupSize == 8 && group != lastGroup) {
                                group++
                                break
                            }
                            return Unit
                        }
                        if ((bits and 0xffL) < 128L) {
                            found = true
                            break
                        }
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    collector = this.collector as SequenceCollector
                    // Here the values view's map is cast to HashMapStorage, and only its values
                    // array is emitted.
                    val storage = (source as ValuesView).map as HashMapStorage
                    elements = storage.values
                    controlWords = storage.controlWords
                    lastGroup = controlWords.size - 2
                    if (lastGroup < 0) {
                        return Unit
                    }
                    group = 0
                }
                if (!found) {
                    scan@ while (true) {
                        bits = controlWords[group]
                        if (((bits.inv() shl 7) and bits and HIGH_BITS) != HIGH_BITS) {
                            // This uses the same 7-or-8 rule as kind 0. Setting groupSize before
                            // slot changes nothing, since neither value depends on the other.
                            groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                            slot = 0
                            while (slot < groupSize) {
                                if ((bits and 0xffL) < 128L) {
                                    break@scan
                                }
                                bits = bits shr 8
                                slot++
                            }
                            if (groupSize != 8) {
                                return Unit
                            }
                        }
                        if (group == lastGroup) {
                            return Unit
                        }
                        group++
                    }
                }
                val element = elements[(group shl 3) + slot]
                this.collector = collector
                this.pending = elements
                this.controlWords = controlWords
                this.lastGroup = lastGroup
                this.group = group
                this.bits = bits
                this.groupSize = groupSize
                this.slot = slot
                this.label = 1
                collector.emit(element, this)
                return COROUTINE_SUSPENDED
            }
        }
    }
}
