/*
 * Holds named integer constants and integer arrays for other code to read, and has no methods, so
 * nothing in it computes a value at run time. The attrIndex and attrSlot fields are small
 * non-negative constants, and many of them repeat the same number under different names. The
 * attrGroup arrays hold much larger values, each array in strictly ascending order, and several
 * values recur across arrays. The int fields are copied into calling code when it is compiled,
 * while the arrays are built when this class is first initialized, so the two kinds react
 * differently when this file changes.
 */
package app.resources.ids;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but every member is static, so an instance gives access to nothing extra.
 */
public final class ResourceIds2 {
  /**
   * Each attrIndex field is a constant variable of type int, so the compiler copies its value into
   * every class that reads it. After a number here changes, those classes must be recompiled, or
   * they keep the old value. Reading such a field also does not trigger initialization of this
   * class.
   */
  public static final int attrIndexA = 6;

  /**
   * The fields ending in 0 rise by one from 28 here to 37 at attrIndexJ0, resume at 39 with
   * attrIndexK0, and reach 41 at attrIndexM0.
   */
  public static final int attrIndexA0 = 28;

  public static final int attrIndexA2 = 13;

  public static final int attrIndexA3 = 2;

  public static final int attrIndexA4 = 3;

  /**
   * Shares the value 3 with attrIndexA4. The fields ending in 5 rise by one per letter without a
   * break from 3 here to 28 at attrIndexZ5, so each equals its letter's alphabet position,
   * counting A as 0, plus 3; for example attrIndexM5 is 12 + 3 = 15. Pairs A through E ending in 4
   * and 5 hold equal values, and Java rejects two case labels with one value, so a single switch
   * cannot name both fields of such a pair.
   */
  public static final int attrIndexA5 = 3;

  /**
   * The fields ending in 6 run from 57 here to 64 at attrIndexH6. 64 is the highest attrIndex
   * value and is still a valid position in attrGroupW5, the largest array, which holds 65 values.
   */
  public static final int attrIndexA6 = 57;

  public static final int attrIndexB = 7;

  public static final int attrIndexB0 = 29;

  /**
   * The fields ending in 1 restart at 0 more than once. attrIndexB1 and attrIndexE1 are both 0,
   * and the run from attrIndexE1 climbs by one per letter to 12 at attrIndexQ1. attrIndexR1 and
   * attrIndexS1 then hold 15 and 16, and attrIndexU1, attrIndexW1 and attrIndexZ1 return to 0.
   */
  public static final int attrIndexB1 = 0;

  public static final int attrIndexB2 = 14;

  public static final int attrIndexB4 = 4;

  public static final int attrIndexB5 = 4;

  public static final int attrIndexB6 = 58;

  public static final int attrIndexC = 8;

  public static final int attrIndexC0 = 30;

  public static final int attrIndexC1 = 1;

  public static final int attrIndexC2 = 15;

  public static final int attrIndexC3 = 0;

  public static final int attrIndexC4 = 5;

  public static final int attrIndexC5 = 5;

  public static final int attrIndexC6 = 59;

  public static final int attrIndexD0 = 31;

  public static final int attrIndexD2 = 16;

  public static final int attrIndexD3 = 1;

  public static final int attrIndexD4 = 6;

  public static final int attrIndexD5 = 6;

  public static final int attrIndexD6 = 60;

  /**
   * The single-letter fields start again at 0 here and climb by one per letter to 16 at
   * attrIndexU, after attrIndexA to attrIndexC held 6 to 8. As a result attrIndexA and attrIndexK
   * share 6, attrIndexB and attrIndexL share 7, and attrIndexC and attrIndexM share 8.
   */
  public static final int attrIndexE = 0;

  public static final int attrIndexE0 = 32;

  public static final int attrIndexE1 = 0;

  /**
   * The fields ending in 2 run from 13 at attrIndexA2 to 16 at attrIndexD2, then hold 19 here and
   * 20 at attrIndexF2. The series restarts at 0 with attrIndexH2, again at 1 with attrIndexL2, and
   * again at 0 with attrIndexU2.
   */
  public static final int attrIndexE2 = 19;

  public static final int attrIndexE3 = 2;

  public static final int attrIndexE4 = 7;

  public static final int attrIndexE5 = 7;

  public static final int attrIndexE6 = 61;

  public static final int attrIndexF = 1;

  public static final int attrIndexF0 = 33;

  public static final int attrIndexF1 = 1;

  public static final int attrIndexF2 = 20;

  public static final int attrIndexF5 = 8;

  public static final int attrIndexF6 = 62;

  public static final int attrIndexG = 2;

  public static final int attrIndexG0 = 34;

  public static final int attrIndexG1 = 2;

  public static final int attrIndexG3 = 0;

  /**
   * Holds 0, as attrIndexG3 does. From here the fields ending in 4 climb without a break to 19 at
   * attrIndexZ4, so each is its letter's position minus 6; for example attrIndexT4 is 19 - 6 = 13.
   */
  public static final int attrIndexG4 = 0;

  public static final int attrIndexG5 = 9;

  public static final int attrIndexG6 = 63;

  public static final int attrIndexH = 3;

  public static final int attrIndexH0 = 35;

  public static final int attrIndexH1 = 3;

  public static final int attrIndexH2 = 0;

  public static final int attrIndexH3 = 1;

  public static final int attrIndexH4 = 1;

  public static final int attrIndexH5 = 10;

  public static final int attrIndexH6 = 64;

  public static final int attrIndexI = 4;

  public static final int attrIndexI0 = 36;

  public static final int attrIndexI1 = 4;

  public static final int attrIndexI2 = 1;

  public static final int attrIndexI3 = 2;

  public static final int attrIndexI4 = 2;

  public static final int attrIndexI5 = 11;

  public static final int attrIndexJ = 5;

  public static final int attrIndexJ0 = 37;

  public static final int attrIndexJ1 = 5;

  public static final int attrIndexJ2 = 2;

  public static final int attrIndexJ4 = 3;

  public static final int attrIndexJ5 = 12;

  /**
   * attrIndexJ6 drops to 0, and the fields ending in 6 then give 1 for K6 and 2 for L6. No later
   * letter in this family has a field ending in 6.
   */
  public static final int attrIndexJ6 = 0;

  public static final int attrIndexK = 6;

  public static final int attrIndexK0 = 39;

  public static final int attrIndexK1 = 6;

  /**
   * attrIndexK3 is the third field ending in 3 that holds 0, after attrIndexC3 and attrIndexG3.
   * From here the run climbs without a break to 15 at attrIndexZ3, so attrIndexS3 is 8.
   */
  public static final int attrIndexK3 = 0;

  public static final int attrIndexK4 = 4;

  public static final int attrIndexK5 = 13;

  public static final int attrIndexK6 = 1;

  public static final int attrIndexL = 7;

  public static final int attrIndexL0 = 40;

  public static final int attrIndexL1 = 7;

  public static final int attrIndexL2 = 1;

  public static final int attrIndexL3 = 1;

  public static final int attrIndexL4 = 5;

  public static final int attrIndexL5 = 14;

  public static final int attrIndexL6 = 2;

  public static final int attrIndexM = 8;

  public static final int attrIndexM0 = 41;

  public static final int attrIndexM1 = 8;

  public static final int attrIndexM2 = 2;

  public static final int attrIndexM3 = 2;

  public static final int attrIndexM4 = 6;

  public static final int attrIndexM5 = 15;

  public static final int attrIndexN = 9;

  public static final int attrIndexN1 = 9;

  public static final int attrIndexN2 = 3;

  public static final int attrIndexN3 = 3;

  public static final int attrIndexN4 = 7;

  public static final int attrIndexN5 = 16;

  public static final int attrIndexO = 10;

  /**
   * A second run of fields ending in 0 starts here at 0 and climbs to 6 at attrIndexU0.
   * attrIndexW0, attrIndexX0 and attrIndexZ0 then hold 0, 1 and 0, so attrIndexO0, attrIndexW0 and
   * attrIndexZ0 share one value.
   */
  public static final int attrIndexO0 = 0;

  public static final int attrIndexO1 = 10;

  public static final int attrIndexO2 = 4;

  public static final int attrIndexO3 = 4;

  public static final int attrIndexO4 = 8;

  public static final int attrIndexO5 = 17;

  public static final int attrIndexP = 11;

  public static final int attrIndexP0 = 1;

  public static final int attrIndexP1 = 11;

  public static final int attrIndexP2 = 6;

  public static final int attrIndexP3 = 5;

  public static final int attrIndexP4 = 9;

  public static final int attrIndexP5 = 18;

  public static final int attrIndexQ = 12;

  public static final int attrIndexQ0 = 2;

  public static final int attrIndexQ1 = 12;

  public static final int attrIndexQ2 = 7;

  public static final int attrIndexQ3 = 6;

  public static final int attrIndexQ4 = 10;

  public static final int attrIndexQ5 = 19;

  public static final int attrIndexR = 13;

  public static final int attrIndexR0 = 3;

  public static final int attrIndexR1 = 15;

  public static final int attrIndexR2 = 8;

  public static final int attrIndexR3 = 7;

  public static final int attrIndexR4 = 11;

  public static final int attrIndexR5 = 20;

  public static final int attrIndexS = 14;

  public static final int attrIndexS0 = 4;

  public static final int attrIndexS1 = 16;

  public static final int attrIndexS2 = 9;

  public static final int attrIndexS3 = 8;

  public static final int attrIndexS4 = 12;

  public static final int attrIndexS5 = 21;

  public static final int attrIndexT = 15;

  public static final int attrIndexT0 = 5;

  public static final int attrIndexT3 = 9;

  public static final int attrIndexT4 = 13;

  public static final int attrIndexT5 = 22;

  public static final int attrIndexU = 16;

  public static final int attrIndexU0 = 6;

  public static final int attrIndexU1 = 0;

  public static final int attrIndexU2 = 0;

  public static final int attrIndexU3 = 10;

  public static final int attrIndexU4 = 14;

  public static final int attrIndexU5 = 23;

  public static final int attrIndexV2 = 1;

  public static final int attrIndexV3 = 11;

  public static final int attrIndexV4 = 15;

  public static final int attrIndexV5 = 24;

  /**
   * attrIndexW falls back to 3, the same value as attrIndexH. attrIndexY and attrIndexZ then hold
   * 0 and 1, matching attrIndexE and attrIndexF.
   */
  public static final int attrIndexW = 3;

  public static final int attrIndexW0 = 0;

  public static final int attrIndexW1 = 0;

  public static final int attrIndexW2 = 2;

  public static final int attrIndexW3 = 12;

  public static final int attrIndexW4 = 16;

  public static final int attrIndexW5 = 25;

  public static final int attrIndexX0 = 1;

  public static final int attrIndexX1 = 1;

  public static final int attrIndexX2 = 3;

  public static final int attrIndexX3 = 13;

  public static final int attrIndexX4 = 17;

  public static final int attrIndexX5 = 26;

  public static final int attrIndexY = 0;

  public static final int attrIndexY2 = 4;

  public static final int attrIndexY3 = 14;

  public static final int attrIndexY4 = 18;

  public static final int attrIndexY5 = 27;

  public static final int attrIndexZ = 1;

  public static final int attrIndexZ0 = 0;

  public static final int attrIndexZ1 = 0;

  public static final int attrIndexZ2 = 5;

  public static final int attrIndexZ3 = 15;

  public static final int attrIndexZ4 = 19;

  public static final int attrIndexZ5 = 28;

  /**
   * The attrSlot fields are compile-time constants as well, inlined into callers, with values from
   * 0 up to 54 at attrSlotZ6. A given letter and digit need not hold the same number in both
   * families: attrIndexA2 is 13, while attrSlotA2 is 1.
   */
  public static final int attrSlotA0 = 2;

  public static final int attrSlotA1 = 1;

  public static final int attrSlotA2 = 1;

  public static final int attrSlotA3 = 6;

  public static final int attrSlotA4 = 16;

  public static final int attrSlotA5 = 20;

  public static final int attrSlotA6 = 29;

  /**
   * attrSlotB starts the single-letter run at 0, and it climbs to 7 at attrSlotI. It restarts at 0
   * with attrSlotK and again with attrSlotN, reaches 6 at attrSlotT, then resumes at 1 with
   * attrSlotV and ends at 5 with attrSlotZ.
   */
  public static final int attrSlotB = 0;

  /**
   * The attrSlot fields ending in 0 exist for every letter and rise by exactly one from 2 at
   * attrSlotA0 to 27 at attrSlotZ0. Each is therefore its letter's position plus 2; for example
   * attrSlotK0 is 10 + 2 = 12.
   */
  public static final int attrSlotB0 = 3;

  public static final int attrSlotB1 = 2;

  public static final int attrSlotB2 = 2;

  public static final int attrSlotB3 = 7;

  public static final int attrSlotB4 = 17;

  public static final int attrSlotB5 = 21;

  public static final int attrSlotB6 = 30;

  public static final int attrSlotC = 1;

  public static final int attrSlotC0 = 4;

  public static final int attrSlotC3 = 8;

  public static final int attrSlotC4 = 18;

  public static final int attrSlotC5 = 22;

  public static final int attrSlotC6 = 31;

  public static final int attrSlotD = 2;

  public static final int attrSlotD0 = 5;

  /**
   * The fields ending in 1 restart at 0 here and rise by one per letter without a break to 19 at
   * attrSlotW1, so attrSlotH1 is 4 and attrSlotT1 is 16. attrSlotY1 then starts over at 0.
   */
  public static final int attrSlotD1 = 0;

  public static final int attrSlotD2 = 0;

  public static final int attrSlotD3 = 9;

  public static final int attrSlotD4 = 19;

  public static final int attrSlotD5 = 23;

  public static final int attrSlotD6 = 32;

  public static final int attrSlotE = 3;

  public static final int attrSlotE0 = 6;

  public static final int attrSlotE1 = 1;

  public static final int attrSlotE2 = 1;

  public static final int attrSlotE4 = 20;

  public static final int attrSlotE5 = 24;

  public static final int attrSlotE6 = 33;

  public static final int attrSlotF = 4;

  public static final int attrSlotF0 = 7;

  public static final int attrSlotF1 = 2;

  /**
   * attrSlotF3 starts a new run at 0 that climbs to 6 at attrSlotL3, the same value as attrSlotA3.
   * attrSlotM3 and attrSlotN3 then hold 10 and 11. The later fields ending in 3 come in pairs of 0
   * and 1: P3 and Q3, S3 and T3, V3 and W3, Y3 and Z3.
   */
  public static final int attrSlotF3 = 0;

  public static final int attrSlotF5 = 25;

  public static final int attrSlotF6 = 34;

  public static final int attrSlotG = 5;

  public static final int attrSlotG0 = 8;

  public static final int attrSlotG1 = 3;

  public static final int attrSlotG2 = 0;

  public static final int attrSlotG3 = 1;

  /**
   * One of four fields ending in 4 that hold 0, together with attrSlotI4, attrSlotK4 and
   * attrSlotM4. The run then rises from 1 at attrSlotN4 to 9 at attrSlotV4 and restarts at 0 with
   * attrSlotX4, while attrSlotA4 to attrSlotE4 hold 16 to 20.
   */
  public static final int attrSlotG4 = 0;

  public static final int attrSlotG6 = 35;

  public static final int attrSlotH = 6;

  public static final int attrSlotH0 = 9;

  public static final int attrSlotH1 = 4;

  public static final int attrSlotH2 = 1;

  public static final int attrSlotH3 = 2;

  /**
   * attrSlotH5 restarts the fields ending in 5 at 0, and they climb by one per letter to 10 at
   * attrSlotR5. attrSlotS5 then holds 12 and attrSlotT5 holds 14. attrSlotV5, attrSlotX5 and
   * attrSlotY5 start over at 0, 0 and 1.
   */
  public static final int attrSlotH5 = 0;

  public static final int attrSlotH6 = 36;

  public static final int attrSlotI = 7;

  public static final int attrSlotI0 = 10;

  public static final int attrSlotI1 = 5;

  public static final int attrSlotI2 = 2;

  public static final int attrSlotI3 = 3;

  public static final int attrSlotI4 = 0;

  public static final int attrSlotI5 = 1;

  public static final int attrSlotI6 = 37;

  public static final int attrSlotJ0 = 11;

  public static final int attrSlotJ1 = 6;

  public static final int attrSlotJ2 = 3;

  public static final int attrSlotJ3 = 4;

  public static final int attrSlotJ5 = 2;

  public static final int attrSlotJ6 = 38;

  public static final int attrSlotK = 0;

  public static final int attrSlotK0 = 12;

  public static final int attrSlotK1 = 7;

  public static final int attrSlotK3 = 5;

  public static final int attrSlotK4 = 0;

  public static final int attrSlotK5 = 3;

  public static final int attrSlotK6 = 39;

  public static final int attrSlotL = 1;

  public static final int attrSlotL0 = 13;

  public static final int attrSlotL1 = 8;

  public static final int attrSlotL2 = 0;

  public static final int attrSlotL3 = 6;

  public static final int attrSlotL5 = 4;

  public static final int attrSlotL6 = 40;

  public static final int attrSlotM0 = 14;

  public static final int attrSlotM1 = 9;

  public static final int attrSlotM3 = 10;

  public static final int attrSlotM4 = 0;

  public static final int attrSlotM5 = 5;

  public static final int attrSlotM6 = 41;

  public static final int attrSlotN = 0;

  public static final int attrSlotN0 = 15;

  public static final int attrSlotN1 = 10;

  /**
   * attrSlotN2 begins the longest unbroken run among the fields ending in 2, from 0 here to 12 at
   * attrSlotZ2, so attrSlotU2 is 7. Earlier fields ending in 2 reset to 0 at attrSlotD2,
   * attrSlotG2 and attrSlotL2.
   */
  public static final int attrSlotN2 = 0;

  public static final int attrSlotN3 = 11;

  public static final int attrSlotN4 = 1;

  public static final int attrSlotN5 = 6;

  public static final int attrSlotN6 = 42;

  public static final int attrSlotO = 1;

  public static final int attrSlotO0 = 16;

  public static final int attrSlotO1 = 11;

  public static final int attrSlotO2 = 1;

  public static final int attrSlotO4 = 2;

  public static final int attrSlotO5 = 7;

  public static final int attrSlotO6 = 43;

  public static final int attrSlotP = 2;

  public static final int attrSlotP0 = 17;

  public static final int attrSlotP1 = 12;

  public static final int attrSlotP2 = 2;

  public static final int attrSlotP3 = 0;

  public static final int attrSlotP4 = 3;

  public static final int attrSlotP5 = 8;

  public static final int attrSlotP6 = 44;

  public static final int attrSlotQ = 3;

  public static final int attrSlotQ0 = 18;

  public static final int attrSlotQ1 = 13;

  public static final int attrSlotQ2 = 3;

  public static final int attrSlotQ3 = 1;

  public static final int attrSlotQ4 = 4;

  public static final int attrSlotQ5 = 9;

  public static final int attrSlotQ6 = 45;

  public static final int attrSlotR = 4;

  public static final int attrSlotR0 = 19;

  public static final int attrSlotR1 = 14;

  public static final int attrSlotR2 = 4;

  public static final int attrSlotR4 = 5;

  public static final int attrSlotR5 = 10;

  public static final int attrSlotR6 = 46;

  public static final int attrSlotS = 5;

  public static final int attrSlotS0 = 20;

  public static final int attrSlotS1 = 15;

  public static final int attrSlotS2 = 5;

  public static final int attrSlotS3 = 0;

  public static final int attrSlotS4 = 6;

  public static final int attrSlotS5 = 12;

  public static final int attrSlotS6 = 47;

  public static final int attrSlotT = 6;

  public static final int attrSlotT0 = 21;

  public static final int attrSlotT1 = 16;

  public static final int attrSlotT2 = 6;

  public static final int attrSlotT3 = 1;

  public static final int attrSlotT4 = 7;

  public static final int attrSlotT5 = 14;

  public static final int attrSlotT6 = 48;

  public static final int attrSlotU0 = 22;

  public static final int attrSlotU1 = 17;

  public static final int attrSlotU2 = 7;

  public static final int attrSlotU4 = 8;

  public static final int attrSlotU6 = 49;

  public static final int attrSlotV = 1;

  public static final int attrSlotV0 = 23;

  public static final int attrSlotV1 = 18;

  public static final int attrSlotV2 = 8;

  public static final int attrSlotV3 = 0;

  public static final int attrSlotV4 = 9;

  public static final int attrSlotV5 = 0;

  public static final int attrSlotV6 = 50;

  public static final int attrSlotW = 2;

  public static final int attrSlotW0 = 24;

  public static final int attrSlotW1 = 19;

  public static final int attrSlotW2 = 9;

  public static final int attrSlotW3 = 1;

  public static final int attrSlotW6 = 51;

  public static final int attrSlotX = 3;

  public static final int attrSlotX0 = 25;

  public static final int attrSlotX2 = 10;

  public static final int attrSlotX4 = 0;

  public static final int attrSlotX5 = 0;

  public static final int attrSlotX6 = 52;

  public static final int attrSlotY = 4;

  public static final int attrSlotY0 = 26;

  public static final int attrSlotY1 = 0;

  public static final int attrSlotY2 = 11;

  public static final int attrSlotY3 = 0;

  public static final int attrSlotY4 = 1;

  public static final int attrSlotY5 = 1;

  public static final int attrSlotY6 = 53;

  public static final int attrSlotZ = 5;

  public static final int attrSlotZ0 = 27;

  public static final int attrSlotZ1 = 1;

  public static final int attrSlotZ2 = 12;

  public static final int attrSlotZ3 = 1;

  public static final int attrSlotZ4 = 2;

  public static final int attrSlotZ5 = 2;

  public static final int attrSlotZ6 = 54;

  /**
   * Unlike the int fields above, the arrays are not compile-time constants. They are created when
   * this class is initialized, and every reader shares the same array object. final fixes only the
   * reference, so callers must treat the elements as read-only, because a write through one reader
   * is seen by all. Each array lists its values in strictly ascending order with no repeats, so
   * every value below 17000000 comes before every value above 2130000000. An inserted value must
   * keep that order.
   */
  public static final int[] attrGroupA = new int[] {
    16842964, 16843919, 16844096, 2130968996, 2130969021, 2130969251, 2130969252, 2130969569
  };

  public static final int[] attrGroupJ = new int[] {2130969248, 2130969249};

  public static final int[] attrGroupM = new int[] {2130968648, 2130968659, 2130968661, 2130969114, 2130969324, 2130969384, 2130969737};

  public static final int[] attrGroupU = new int[] {16843065, 2130969104, 2130969136, 2130969336, 2130969524, 2130969527, 2130969712, 2130969715, 2130969720};

  /**
   * 16843039 also appears in attrGroupX, attrGroupJ3, attrGroupW4 and attrGroupW5, but at
   * different positions. It is at 0 here and at 4 in attrGroupX, so a position found in one array
   * cannot be reused in another.
   */
  public static final int[] attrGroupD = new int[] {16843039, 16843840, 2130968657, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677, 2130968678, 2130968679, 2130969088, 2130969398, 2130969400, 2130969401, 2130969404, 2130969518, 2130969521};

  public static final int[] attrGroupV = new int[] {16843071, 16843072, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968834, 2130968835, 2130968837, 2130968838, 2130968840};

  /**
   * Holds 42 values, so its valid positions run from 0 to 41.
   */
  public static final int[] attrGroupX = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130969012, 2130969105, 2130969117, 2130969121, 2130969485, 2130969518, 2130969521, 2130969529, 2130969651, 2130969660};

  public static final int[] attrGroupN0 = new int[] {2130968737, 2130968756, 2130968757, 2130968758, 2130969515, 2130969536, 2130969537};

  public static final int[] attrGroupV0 = new int[] {2130968775, 2130968778};

  public static final int[] attrGroupY0 = new int[] {2130968776, 2130969316, 2130969516};

  public static final int[] attrGroupC1 = new int[] {2130968790, 2130968791, 2130968841, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969032, 2130969083, 2130969327, 2130969506, 2130969508, 2130969570, 2130969688, 2130969690, 2130969691, 2130969701};

  public static final int[] attrGroupX1 = new int[] {2130969186, 2130969187};

  public static final int[] attrGroupA1 = new int[] {2130968669, 2130968670};

  public static final int[] attrGroupD1 = new int[] {16842766, 2130968657, 2130968658, 2130968684, 2130968996, 2130969012, 2130969038, 2130969039, 2130969105, 2130969115, 2130969326, 2130969456, 2130969485, 2130969518, 2130969521, 2130969529, 2130969734};

  /**
   * Holds only 2130968669, which is also the first of the two values in attrGroupA1. The two
   * remain separate arrays of different lengths.
   */
  public static final int[] attrGroupT1 = new int[] {2130968669};

  public static final int[] attrGroupV1 = new int[] {2130969165, 2130969255};

  public static final int[] attrGroupY1 = new int[] {16843017, 16843264, 2130969084};

  public static final int[] attrGroupC2 = new int[] {2130969134, 2130969138};

  public static final int[] attrGroupF2 = new int[] {2130968650, 2130968651, 2130968652, 2130968653};

  /**
   * Holds one value, so its only valid position is 0. attrGroupT1, attrGroupF4, attrGroupH4,
   * attrGroupJ4 and attrGroupU5 are the other single-value arrays.
   */
  public static final int[] attrGroupK2 = new int[] {16843296};

  public static final int[] attrGroupM2 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968850, 2130968996, 2130969116, 2130969118, 2130969119, 2130969120, 2130969122, 2130969123, 2130969485, 2130969518, 2130969521, 2130969571, 2130969572};

  public static final int[] attrGroupG2 = new int[] {2130968736, 2130969515, 2130969537};

  /**
   * attrGroupK2b is a separate field from attrGroupK2, with ten values against one. The two names
   * differ only by the trailing b, so a reference must use the intended one.
   */
  public static final int[] attrGroupK2b = new int[] {16843277, 2130968957, 2130968958, 2130968959, 2130968960, 2130969383, 2130969469, 2130969763, 2130969764, 2130969765};

  /**
   * Starts with the same four consecutive values, 16843191 to 16843194, that sit at positions 1 to
   * 4 of attrGroupM2.
   */
  public static final int[] attrGroupT2 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969149, 2130969158, 2130969159, 2130969166, 2130969167, 2130969171};

  public static final int[] attrGroupE3 = new int[] {16843237, 2130968719, 2130968738, 2130968740, 2130968741, 2130968742, 2130969485, 2130969518, 2130969521, 2130969565, 2130969571, 2130969572};

  /**
   * attrGroupO3 and attrGroupR3 hold the same two values but are distinct array objects. Comparing
   * them with == gives false, while Arrays.equals gives true, and a write into one does not change
   * the other.
   */
  public static final int[] attrGroupO3 = new int[] {2130968714, 2130969735};

  public static final int[] attrGroupR3 = new int[] {2130968714, 2130969735};

  /**
   * Holds just 2130969518 and 2130969521. That same adjacent pair also appears in attrGroupD,
   * attrGroupX, attrGroupD1, attrGroupM2, attrGroupE3, attrGroupJ3 and attrGroupW5.
   */
  public static final int[] attrGroupU3 = new int[] {2130969518, 2130969521};

  /**
   * attrGroupX3 and attrGroupB3 differ only in their first value. Their positions 1 and 2 hold the
   * same numbers.
   */
  public static final int[] attrGroupX3 = new int[] {16843958, 16844159, 2130969254};

  public static final int[] attrGroupB3 = new int[] {16842804, 16844159, 2130969254};

  public static final int[] attrGroupF3 = new int[] {2130969378, 2130969576, 2130969689};

  public static final int[] attrGroupJ3 = new int[] {16842964, 16842973, 16843039, 2130968996, 2130969098, 2130969148, 2130969150, 2130969152, 2130969153, 2130969154, 2130969155, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969168, 2130969171, 2130969332, 2130969518, 2130969521};

  /**
   * Its one value also sits at position 1 of attrGroupY0.
   */
  public static final int[] attrGroupF4 = new int[] {2130969316};

  public static final int[] attrGroupH4 = new int[] {2130969143};

  public static final int[] attrGroupJ4 = new int[] {2130968676};

  public static final int[] attrGroupL4 = new int[] {2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855};

  public static final int[] attrGroupW4 = new int[] {16843039, 2130968612, 2130968630, 2130968654, 2130968657, 2130968658, 2130968996, 2130969322};

  /**
   * Holds 26 values, all from the range 2130969589 to 2130969615, in ascending order.
   */
  public static final int[] attrGroupF4b = new int[] {2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969613, 2130969614, 2130969615};

  public static final int[] attrGroupG5 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969072, 2130969081, 2130969621, 2130969655};

  public static final int[] attrGroupU5 = new int[] {2130969653};

  /**
   * Holds 65 values, the most of any array here, so its positions run from 0 to 64.
   */
  public static final int[] attrGroupW5 = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969022, 2130969100, 2130969101, 2130969102, 2130969103, 2130969108, 2130969109, 2130969110, 2130969111, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969425, 2130969426, 2130969427, 2130969451, 2130969452, 2130969453, 2130969518, 2130969521, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969580, 2130969581, 2130969582};

  /**
   * Its first value, 16842804, also opens attrGroupX and attrGroupB3.
   */
  public static final int[] attrGroupI6 = new int[] {16842804, 2130969010, 2130969011};
}
