/*
 * One BinaryFunction class whose kind field picks its behavior. Kinds 0 through 3 run the same
 * skip check on a Composer and return Unit. Any other kind turns a packed ColorValue into an ARGB
 * Integer, or into FALSE when the color is unspecified. The five shared instances cover kinds 0 to
 * 4.
 */
package unnamed;

public final class SwitchStep implements BinaryFunction {
    public static final SwitchStep STEP_0 = new SwitchStep(0);
    public static final SwitchStep STEP_1 = new SwitchStep(1);
    public static final SwitchStep STEP_2 = new SwitchStep(2);
    public static final SwitchStep STEP_3 = new SwitchStep(3);
    public static final SwitchStep STEP_4 = new SwitchStep(4);
    public final int kind;

    public SwitchStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0: {
                final Composer composer0 = (Composer)arg1;
                // Bit 0 of the flags is passed through, and the second argument is true unless the
                // low two bits equal 2. For example, flags 2 give (0, false) and flags 3 give (1,
                // true). When shouldCompose returns false, the group is skipped.
                if(!composer0.shouldCompose(((Number)arg2).intValue() & 1, (((Number)arg2).intValue() & 3) != 2)) {
                    composer0.skipGroup();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer1 = (Composer)arg1;
                if(!composer1.shouldCompose(((Number)arg2).intValue() & 1, (((Number)arg2).intValue() & 3) != 2)) {
                    composer1.skipGroup();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer2 = (Composer)arg1;
                if(!composer2.shouldCompose(((Number)arg2).intValue() & 1, (((Number)arg2).intValue() & 3) != 2)) {
                    composer2.skipGroup();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer3 = (Composer)arg1;
                if(!composer3.shouldCompose(((Number)arg2).intValue() & 1, (((Number)arg2).intValue() & 3) != 2)) {
                    composer3.skipGroup();
                }
                return Unit.INSTANCE;
            }
            // STEP_4 and every kind outside 0 to 3 land here.
            default: {
                final ColorReceiver receiver = (ColorReceiver)arg1;
                // ColorKt.toArgb turns the packed long into a 32-bit ARGB int, which is returned
                // boxed as an Integer.
                final long color = ((ColorValue)arg2).packed;
                // 16L marks an unspecified color
                return color == 16L ? (Object) Boolean.FALSE : Integer.valueOf(ColorKt.toArgb(color));
            }
        }
    }
}
