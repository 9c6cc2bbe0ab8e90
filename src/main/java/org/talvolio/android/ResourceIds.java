/*
 * Gives each attribute set an int array of ids, plus a named index constant for every position in
 * those arrays. When such an array is passed to obtainStyledAttributes, the returned TypedArray
 * holds values at the same positions, so an INDEX constant reads one attribute from it. Every
 * value is a literal, so an array and its index constants have to be changed together, and an
 * index used with another set's array reads the wrong attribute.
 */
package org.talvolio.android;

/**
 * Styleable attribute sets, each named after the first attribute id it holds,
 * and the index of every attribute within its set.
 */
public final class ResourceIds {
    /**
     * These are positions in ATTRS_7F010025, which holds 19 ids, so they cover 0 to 18, each once,
     * listed out of order. Example: ATTRS_7F010025_INDEX_7F010027 = 2 selects the third element,
     * 2130772007.
     */
    public static final int ATTRS_7F010025_INDEX_7F010027 = 2;
    public static final int ATTRS_7F010025_INDEX_7F010028 = 3;
    public static final int ATTRS_7F010025_INDEX_7F010074 = 12;
    public static final int ATTRS_7F010025_INDEX_7F010075 = 13;
    public static final int ATTRS_7F010025_INDEX_7F01006F = 7;
    public static final int ATTRS_7F010025_INDEX_7F01002A = 5;
    public static final int ATTRS_7F010025_INDEX_7F010029 = 4;
    public static final int ATTRS_7F010025_INDEX_7F010076 = 14;
    public static final int ATTRS_7F010025_INDEX_7F010072 = 10;
    public static final int ATTRS_7F010025_INDEX_7F010078 = 16;
    public static final int ATTRS_7F010025_INDEX_7F01007A = 18;
    public static final int ATTRS_7F010025_INDEX_7F010073 = 11;
    public static final int ATTRS_7F010025_INDEX_7F01006E = 6;
    public static final int ATTRS_7F010025_INDEX_7F010079 = 17;
    public static final int ATTRS_7F010025_INDEX_7F010077 = 15;
    public static final int ATTRS_7F010025_INDEX_7F010071 = 9;
    public static final int ATTRS_7F010025_INDEX_7F010026 = 1;
    public static final int ATTRS_7F010025_INDEX_7F010070 = 8;
    public static final int ATTRS_7F010025_INDEX_7F010025 = 0;
    /**
     * ATTRS_0101013F has a single id, so its only index is 0.
     */
    public static final int ATTRS_0101013F_INDEX_0101013F = 0;
    /**
     * ATTRS_7F010025_BASE is the first five ids of ATTRS_7F010025 in the same order, so each
     * BASE_INDEX equals the INDEX constant with the same suffix, such as 2 for 7F010027 in both.
     * The fifth one, for 7F010025, appears further down with value 0.
     */
    public static final int ATTRS_7F010025_BASE_INDEX_7F010027 = 2;
    public static final int ATTRS_7F010025_BASE_INDEX_7F010028 = 3;
    public static final int ATTRS_7F010025_BASE_INDEX_7F010029 = 4;
    public static final int ATTRS_7F010025_BASE_INDEX_7F010026 = 1;
    /**
     * Four of the 17 positions in ATTRS_01010002; the rest follow further down, and together they
     * cover 0 to 16 once each.
     */
    public static final int ATTRS_01010002_INDEX_010102D9 = 13;
    public static final int ATTRS_01010002_INDEX_010101E1 = 7;
    public static final int ATTRS_01010002_INDEX_010101E2 = 8;
    public static final int ATTRS_01010002_INDEX_01010194 = 4;
    /**
     * ATTRS_7F01007B holds eight consecutive ids, so each index is the offset from its first
     * element: position 3 holds 2130772091 + 3 = 2130772094.
     */
    public static final int ATTRS_7F01007B_INDEX_7F01007E = 3;
    public static final int ATTRS_7F01007B_INDEX_7F01007C = 1;
    public static final int ATTRS_7F01007B_INDEX_7F01007F = 4;
    public static final int ATTRS_7F01007B_INDEX_7F010081 = 6;
    public static final int ATTRS_7F01007B_INDEX_7F01007B = 0;
    public static final int ATTRS_7F01007B_INDEX_7F010082 = 7;
    public static final int ATTRS_7F01007B_INDEX_7F01007D = 2;
    public static final int ATTRS_7F01007B_INDEX_7F010080 = 5;
    /**
     * ATTRS_0101011F mixes three small ids with two large ones. Ascending order puts the small
     * ones at 0 to 2, so the two 7F01 entries take 3 and 4.
     */
    public static final int ATTRS_0101011F_INDEX_01010264 = 2;
    public static final int ATTRS_0101011F_INDEX_01010220 = 1;
    public static final int ATTRS_0101011F_INDEX_0101011F = 0;
    public static final int ATTRS_0101011F_INDEX_7F010085 = 3;
    public static final int ATTRS_0101011F_INDEX_7F010086 = 4;
    /**
     * Six of the eight positions in ATTRS_010100AF; indices 3 and 7 come later, after the first
     * block of ATTRS_7F01002B constants.
     */
    public static final int ATTRS_010100AF_INDEX_010102AC = 5;
    public static final int ATTRS_010100AF_INDEX_01010175 = 1;
    public static final int ATTRS_010100AF_INDEX_010102AD = 6;
    public static final int ATTRS_010100AF_INDEX_01010262 = 4;
    public static final int ATTRS_010100AF_INDEX_010100AF = 0;
    public static final int ATTRS_010100AF_INDEX_01010176 = 2;
    /**
     * Completes the BASE set begun above.
     */
    public static final int ATTRS_7F010025_BASE_INDEX_7F010025 = 0;
    /**
     * ATTRS_010100D4 has three ids, indexed 0 to 2.
     */
    public static final int ATTRS_010100D4_INDEX_010100D4 = 0;
    public static final int ATTRS_010100D4_INDEX_7F010084 = 2;
    public static final int ATTRS_010100D4_INDEX_7F010083 = 1;
    /**
     * ATTRS_0101000E shares ids with ATTRS_01010002 but at other positions. For example, 16842960
     * is index 1 here and index 2 there, matching ATTRS_0101000E_INDEX_010100D0 = 1 and
     * ATTRS_01010002_INDEX_010100D0 = 2, so the two sets' constants cannot be swapped.
     */
    public static final int ATTRS_0101000E_INDEX_010101E0 = 5;
    public static final int ATTRS_0101000E_INDEX_0101000E = 0;
    public static final int ATTRS_0101000E_INDEX_010100D0 = 1;
    public static final int ATTRS_0101000E_INDEX_010101DE = 3;
    public static final int ATTRS_0101000E_INDEX_010101DF = 4;
    public static final int ATTRS_0101000E_INDEX_01010194 = 2;
    /**
     * Remaining ATTRS_01010002 positions; with the four above, every index from 0 to 16 is named
     * once.
     */
    public static final int ATTRS_01010002_INDEX_010102FB = 14;
    public static final int ATTRS_01010002_INDEX_01010389 = 16;
    public static final int ATTRS_01010002_INDEX_010102FC = 15;
    public static final int ATTRS_01010002_INDEX_010101E3 = 9;
    public static final int ATTRS_01010002_INDEX_010101E5 = 11;
    public static final int ATTRS_01010002_INDEX_01010106 = 3;
    public static final int ATTRS_01010002_INDEX_0101000E = 1;
    public static final int ATTRS_01010002_INDEX_01010002 = 0;
    public static final int ATTRS_01010002_INDEX_010100D0 = 2;
    public static final int ATTRS_01010002_INDEX_010101DE = 5;
    public static final int ATTRS_01010002_INDEX_010101E4 = 10;
    public static final int ATTRS_01010002_INDEX_0101026F = 12;
    public static final int ATTRS_01010002_INDEX_010101DF = 6;
    /**
     * ATTRS_7F010000 holds three ids; its index constants for positions 0, 1 and 2 are spread over
     * this line and two later ones.
     */
    public static final int ATTRS_7F010000_INDEX_7F010000 = 0;
    /**
     * ATTRS_7F01002B holds 67 consecutive ids, so each index is an offset from 2130772011:
     * INDEX_7F01003E = 19 points at 2130772011 + 19 = 2130772030. Its constants, split over two
     * blocks, name each position from 0 to 66 once.
     */
    public static final int ATTRS_7F01002B_INDEX_7F01006B = 64;
    public static final int ATTRS_7F01002B_INDEX_7F01003E = 19;
    public static final int ATTRS_7F01002B_INDEX_7F01005D = 50;
    public static final int ATTRS_7F01002B_INDEX_7F01006D = 66;
    public static final int ATTRS_7F01002B_INDEX_7F010061 = 54;
    public static final int ATTRS_7F01002B_INDEX_7F010063 = 56;
    public static final int ATTRS_7F01002B_INDEX_7F010060 = 53;
    public static final int ATTRS_7F01002B_INDEX_7F01006A = 63;
    public static final int ATTRS_7F01002B_INDEX_7F010057 = 44;
    public static final int ATTRS_7F01002B_INDEX_7F010058 = 45;
    public static final int ATTRS_7F01002B_INDEX_7F010059 = 46;
    public static final int ATTRS_7F01002B_INDEX_7F010062 = 55;
    public static final int ATTRS_7F01002B_INDEX_7F010049 = 30;
    public static final int ATTRS_7F01002B_INDEX_7F01004A = 31;
    public static final int ATTRS_7F01002B_INDEX_7F010054 = 41;
    public static final int ATTRS_7F01002B_INDEX_7F01004B = 32;
    public static final int ATTRS_7F01002B_INDEX_7F01004F = 36;
    public static final int ATTRS_7F01002B_INDEX_7F010050 = 37;
    public static final int ATTRS_7F01002B_INDEX_7F01004C = 33;
    public static final int ATTRS_7F01002B_INDEX_7F01004D = 34;
    public static final int ATTRS_7F01002B_INDEX_7F010051 = 38;
    public static final int ATTRS_7F01002B_INDEX_7F010052 = 39;
    public static final int ATTRS_7F01002B_INDEX_7F01004E = 35;
    public static final int ATTRS_7F01002B_INDEX_7F01003F = 20;
    public static final int ATTRS_7F01002B_INDEX_7F010048 = 29;
    public static final int ATTRS_7F01002B_INDEX_7F010047 = 28;
    /**
     * These two ATTRS_010100AF positions, 7 and 3, complete that set.
     */
    public static final int ATTRS_010100AF_INDEX_0101043A = 7;
    public static final int ATTRS_010100AF_INDEX_0101017B = 3;
    public static final int ATTRS_7F01002B_INDEX_7F010033 = 8;
    public static final int ATTRS_7F01002B_INDEX_7F010034 = 9;
    public static final int ATTRS_7F01002B_INDEX_7F010032 = 7;
    public static final int ATTRS_7F01002B_INDEX_7F010030 = 5;
    public static final int ATTRS_7F01002B_INDEX_7F01002F = 4;
    public static final int ATTRS_7F01002B_INDEX_7F01002C = 1;
    public static final int ATTRS_7F01002B_INDEX_7F01002B = 0;
    public static final int ATTRS_7F01002B_INDEX_7F01002D = 2;
    public static final int ATTRS_7F01002B_INDEX_7F010031 = 6;
    public static final int ATTRS_7F01002B_INDEX_7F01005F = 52;
    public static final int ATTRS_7F01002B_INDEX_7F01005E = 51;
    public static final int ATTRS_7F01002B_INDEX_7F010035 = 10;
    public static final int ATTRS_7F01002B_INDEX_7F010036 = 11;
    public static final int ATTRS_7F01002B_INDEX_7F010039 = 14;
    public static final int ATTRS_7F01002B_INDEX_7F010038 = 13;
    public static final int ATTRS_7F01002B_INDEX_7F01003B = 16;
    public static final int ATTRS_7F01002B_INDEX_7F01003D = 18;
    public static final int ATTRS_7F01002B_INDEX_7F01003C = 17;
    public static final int ATTRS_7F01002B_INDEX_7F01003A = 15;
    public static final int ATTRS_7F01002B_INDEX_7F010037 = 12;
    public static final int ATTRS_7F01002B_INDEX_7F01002E = 3;
    public static final int ATTRS_7F01002B_INDEX_7F010064 = 57;
    public static final int ATTRS_7F01002B_INDEX_7F01006C = 65;
    public static final int ATTRS_7F010000_INDEX_7F010001 = 1;
    /**
     * ATTRS_7F01001A holds 11 consecutive ids, indexed 0 to 10.
     */
    public static final int ATTRS_7F01001A_INDEX_7F01001D = 3;
    public static final int ATTRS_7F01001A_INDEX_7F01001A = 0;
    public static final int ATTRS_7F01001A_INDEX_7F01001C = 2;
    public static final int ATTRS_7F01001A_INDEX_7F01001B = 1;
    public static final int ATTRS_7F01001A_INDEX_7F010020 = 6;
    public static final int ATTRS_7F01001A_INDEX_7F010022 = 8;
    public static final int ATTRS_7F01001A_INDEX_7F010021 = 7;
    public static final int ATTRS_7F01001A_INDEX_7F01001F = 5;
    public static final int ATTRS_7F01001A_INDEX_7F010024 = 10;
    public static final int ATTRS_7F01001A_INDEX_7F010023 = 9;
    public static final int ATTRS_7F01001A_INDEX_7F01001E = 4;
    public static final int ATTRS_7F01002B_INDEX_7F010041 = 22;
    public static final int ATTRS_7F01002B_INDEX_7F01005A = 47;
    public static final int ATTRS_7F01002B_INDEX_7F010056 = 43;
    public static final int ATTRS_7F01002B_INDEX_7F010055 = 42;
    public static final int ATTRS_7F01002B_INDEX_7F010043 = 24;
    public static final int ATTRS_7F01002B_INDEX_7F010042 = 23;
    public static final int ATTRS_7F01002B_INDEX_7F010044 = 25;
    public static final int ATTRS_7F01002B_INDEX_7F010045 = 26;
    public static final int ATTRS_7F01002B_INDEX_7F010046 = 27;
    public static final int ATTRS_7F01002B_INDEX_7F010053 = 40;
    public static final int ATTRS_7F01002B_INDEX_7F010066 = 59;
    public static final int ATTRS_7F01002B_INDEX_7F010067 = 60;
    public static final int ATTRS_7F01002B_INDEX_7F010068 = 61;
    public static final int ATTRS_7F01002B_INDEX_7F010040 = 21;
    public static final int ATTRS_7F01002B_INDEX_7F01005B = 48;
    public static final int ATTRS_7F01002B_INDEX_7F01005C = 49;
    public static final int ATTRS_7F01002B_INDEX_7F010065 = 58;
    public static final int ATTRS_7F01002B_INDEX_7F010069 = 62;
    /**
     * ATTRS_010100DA has one id, at index 0.
     */
    public static final int ATTRS_010100DA_INDEX_010100DA = 0;
    /**
     * ATTRS_7F010016 holds four consecutive ids, indexed 0 to 3.
     */
    public static final int ATTRS_7F010016_INDEX_7F010016 = 0;
    public static final int ATTRS_7F010016_INDEX_7F010017 = 1;
    public static final int ATTRS_7F010016_INDEX_7F010019 = 3;
    public static final int ATTRS_7F010016_INDEX_7F010018 = 2;
    public static final int ATTRS_7F010000_INDEX_7F010002 = 2;
    /**
     * ATTRS_7F010003 holds three ids, indexed 0 to 2.
     */
    public static final int ATTRS_7F010003_INDEX_7F010005 = 2;
    public static final int ATTRS_7F010003_INDEX_7F010004 = 1;
    public static final int ATTRS_7F010003_INDEX_7F010003 = 0;
    /**
     * ATTRS_7F010006 holds 16 consecutive ids; its constants cover 0 to 15, with index 0 listed
     * among the later ones.
     */
    public static final int ATTRS_7F010006_INDEX_7F010007 = 1;
    public static final int ATTRS_7F010006_INDEX_7F010008 = 2;
    public static final int ATTRS_7F010006_INDEX_7F010009 = 3;
    public static final int ATTRS_7F010006_INDEX_7F01000A = 4;
    public static final int ATTRS_7F010006_INDEX_7F01000B = 5;
    public static final int ATTRS_7F010006_INDEX_7F01000C = 6;
    public static final int ATTRS_7F010006_INDEX_7F010006 = 0;
    public static final int ATTRS_7F010006_INDEX_7F01000D = 7;
    public static final int ATTRS_7F010006_INDEX_7F010015 = 15;
    public static final int ATTRS_7F010006_INDEX_7F01000E = 8;
    public static final int ATTRS_7F010006_INDEX_7F01000F = 9;
    public static final int ATTRS_7F010006_INDEX_7F010010 = 10;
    public static final int ATTRS_7F010006_INDEX_7F010011 = 11;
    public static final int ATTRS_7F010006_INDEX_7F010012 = 12;
    public static final int ATTRS_7F010006_INDEX_7F010013 = 13;
    public static final int ATTRS_7F010006_INDEX_7F010014 = 14;
    /**
     * Each array lists its ids in ascending order, and the INDEX constants are positions in that
     * order, so inserting an id anywhere but at the end shifts every later index.
     */
    public static final int[] ATTRS_7F010000 = {2130771968, 2130771969, 2130771970};
    public static final int[] ATTRS_7F010003 = {2130771971, 2130771972, 2130771973};
    public static final int[] ATTRS_7F010006 = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    /**
     * Two runs of consecutive ids, six and then thirteen, so the first id of the second run,
     * 2130772078, sits at index 6.
     */
    public static final int[] ATTRS_7F010025 = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772078,
            2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087,
            2130772088, 2130772089, 2130772090};
    public static final int[] ATTRS_0101013F = {16843071};
    /**
     * Repeats the first five entries of ATTRS_7F010025 as a separate array, so both must be edited
     * together.
     */
    public static final int[] ATTRS_7F010025_BASE = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009};
    public static final int[] ATTRS_010100D4 = {16842964, 2130772099, 2130772100};
    public static final int[] ATTRS_0101000E = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Holds five of the six ids of ATTRS_0101000E, all but 16843232, at positions of its own.
     */
    public static final int[] ATTRS_01010002 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 16843481, 16843515, 16843516, 16843657};
    public static final int[] ATTRS_7F01007B = {2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097,
            2130772098};
    public static final int[] ATTRS_0101011F = {16843039, 16843296, 16843364, 2130772101, 2130772102};
    public static final int[] ATTRS_010100AF = {16842927, 16843125, 16843126, 16843131, 16843362, 16843436, 16843437, 16843834};
    /**
     * Holds the 67 ids from 2130772011 to 2130772077 with no gaps.
     */
    public static final int[] ATTRS_7F01002B = {2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
            2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
            2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035,
            2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
            2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
            2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062,
            2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071,
            2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077};
    public static final int[] ATTRS_010100DA = {16842970};
    public static final int[] ATTRS_7F010016 = {2130771990, 2130771991, 2130771992, 2130771993};
    public static final int[] ATTRS_7F01001A = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
            2130772001, 2130772002, 2130772003, 2130772004};
}
