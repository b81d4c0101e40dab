/*
 * Snapshot record holding one long. create copies the current value into a record for a new
 * snapshot id, and assign copies another record's value into this one.
 */
package unnamed;

public final class LongStateRecord extends SnapshotRecord {
    public long value;

    public LongStateRecord(long snapshotId, long value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final void assign(SnapshotRecord record) {
        record.getClass();
        this.value = ((LongStateRecord) record).value;
    }

    @Override
    public final SnapshotRecord create(long snapshotId) {
        return new LongStateRecord(snapshotId, this.value);
    }
}
