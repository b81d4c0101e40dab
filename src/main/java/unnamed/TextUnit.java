/*
 * Value type that packs a text size into one long: the low 32 bits hold the float bits of the
 * number, and bits 32 to 39 index TYPES for unspecified, sp or em. The static helpers decode a
 * packed long without boxing, and toString formats it, e.g. "16.0.sp". UNSPECIFIED packs NaN with
 * type 0.
 */
package unnamed;

public final class TextUnit {
   /**
    * The three type codes are 0, 1 shifted left 32 and 2 shifted left 32, so each matches its
    * index after getType's shift.
    */
   public static final TextUnitType[] TYPES = new TextUnitType[]{new TextUnitType(0L), new TextUnitType(4294967296L), new TextUnitType(8589934592L)};
   public static final long UNSPECIFIED = UnitPacking.pack(Float.NaN, 0L);
   public final long packedValue;

   public TextUnit(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final boolean isSame(long first, long second) {
      boolean same;
      if (first == second) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   public static final long getType(long packed) {
      // Masks bits 32 to 39 and indexes TYPES; e.g. 0x141800000L gives index 1, the sp code, and
      // an index of 3 or more throws ArrayIndexOutOfBoundsException.
      return TYPES[(int)((packed & 0xff00000000L) >>> 32)].packedValue;
   }

   public static final float getRawValue(long packed) {
      // Keeps only the low 32 bits, e.g. 0x141800000L leaves 0x41800000, which is 16.0f.
      packed &= 4294967295L;
      return Float.intBitsToFloat((int)packed);
   }

   /**
    * Picks the suffix from the type code, so the packed long above prints "16.0.sp", and type 0
    * prints "Unspecified" without its number.
    */
   public static String formatUnit(long packed) {
      long type = getType(packed);
      if (TextUnitType.isSame(type, 0L)) {
         return "Unspecified";
      } else if (TextUnitType.isSame(type, 4294967296L)) {
         StringBuilder builder = new StringBuilder();
         builder.append(getRawValue(packed));
         builder.append(".sp");
         return builder.toString();
      } else if (TextUnitType.isSame(type, 8589934592L)) {
         StringBuilder builder = new StringBuilder();
         builder.append(getRawValue(packed));
         builder.append(".em");
         return builder.toString();
      } else {
         return "Invalid";
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean isTextUnit;
      boolean same;
      if (other instanceof TextUnit) {
         isTextUnit = true;
      } else {
         isTextUnit = false;
      }

      same = false;
      if (isTextUnit) {
         long otherValue = ((TextUnit)other).packedValue;
         if (this.packedValue == otherValue) {
            same = true;
         }
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.packedValue);
   }

   @Override
   public final String toString() {
      return formatUnit(this.packedValue);
   }
}
