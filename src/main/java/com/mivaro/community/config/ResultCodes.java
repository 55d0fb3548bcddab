/*
 * Declares result codes as String constants, each named "CODE_" followed by its own value, so name
 * and value always agree. Codes are text, not numbers, so they are compared with String.equals and
 * must match exactly, leading digits included. They fall into groups by leading digits (10, 30, 31
 * and 40), but declaration order follows no numeric sequence, so look a code up by name rather
 * than by position.
 */
package com.mivaro.community.config;

/**
 * The class is not final and has the implicit public constructor, yet it holds only static
 * constants. Because each is a static final String initialised from a literal, the compiler copies
 * the value into calling code, so changing one requires recompiling every caller.
 */
public class ResultCodes {
    /**
     * The first block runs from 30000025 to 30000052, skipping 30000032 and 30000033; a code
     * inside that range is not automatically declared.
     */
    public static final String CODE_30000025 = "30000025";
    public static final String CODE_30000026 = "30000026";
    public static final String CODE_30000027 = "30000027";
    public static final String CODE_30000028 = "30000028";
    public static final String CODE_30000029 = "30000029";
    public static final String CODE_30000030 = "30000030";
    public static final String CODE_30000031 = "30000031";
    public static final String CODE_30000034 = "30000034";
    public static final String CODE_30000035 = "30000035";
    public static final String CODE_30000036 = "30000036";
    public static final String CODE_30000037 = "30000037";
    public static final String CODE_30000038 = "30000038";
    public static final String CODE_30000039 = "30000039";
    public static final String CODE_30000040 = "30000040";
    public static final String CODE_30000041 = "30000041";
    public static final String CODE_30000042 = "30000042";
    public static final String CODE_30000043 = "30000043";
    public static final String CODE_30000044 = "30000044";
    public static final String CODE_30000045 = "30000045";
    public static final String CODE_30000046 = "30000046";
    public static final String CODE_30000047 = "30000047";
    public static final String CODE_30000048 = "30000048";
    public static final String CODE_30000049 = "30000049";
    public static final String CODE_30000050 = "30000050";
    public static final String CODE_30000051 = "30000051";
    public static final String CODE_30000052 = "30000052";

    /**
     * A single code that stands on its own between the two larger 30-prefixed blocks.
     */
    public static final String CODE_30000013 = "30000013";

    /**
     * Codes beginning with 40000 are split in two: this block, and a second one from 40000098 to
     * 40000102 further down. Together they cover 40000098 to 40000106, plus 40000119.
     */
    public static final String CODE_40000103 ="40000103";
    public static final String CODE_40000104 ="40000104";
    public static final String CODE_40000105 ="40000105";
    public static final String CODE_40000106 ="40000106";
    public static final String CODE_40000119 ="40000119";

    /**
     * An unbroken run from 30000104 to 30000112, each value exactly one above the previous.
     */
    public static final String CODE_30000104 = "30000104";
    public static final String CODE_30000105 = "30000105";
    public static final String CODE_30000106 = "30000106";
    public static final String CODE_30000107 = "30000107";
    public static final String CODE_30000108 = "30000108";
    public static final String CODE_30000109 = "30000109";
    public static final String CODE_30000110 = "30000110";
    public static final String CODE_30000111 = "30000111";
    public static final String CODE_30000112 = "30000112";
    /**
     * The only code with the 10 prefix; it is placed in the middle of the 30 codes.
     */
    public static final String CODE_10000203 = "10000203";
    /**
     * From here on, codes appear out of numeric order, for example 30000079 before 30000057 and
     * 30000002 after 30000064, so a numeric scan of the list will miss entries.
     */
    public static final String CODE_30000053 = "30000053";
    public static final String CODE_30000054 = "30000054";
    public static final String CODE_30000055 = "30000055";
    public static final String CODE_30000079 = "30000079";
    public static final String CODE_30000080 = "30000080";
    public static final String CODE_30000057 = "30000057";
    public static final String CODE_30000081 = "30000081";
    public static final String CODE_30000082 = "30000082";
    public static final String CODE_30000059 = "30000059";
    public static final String CODE_30000060 = "30000060";
    public static final String CODE_30000064 = "30000064";
    public static final String CODE_30000002 = "30000002";
    public static final String CODE_30000070 = "30000070";
    public static final String CODE_30000071 = "30000071";
    public static final String CODE_30000072 = "30000072";
    public static final String CODE_30000073 = "30000073";
    public static final String CODE_30000074 = "30000074";
    public static final String CODE_30000075 = "30000075";
    public static final String CODE_30000076 = "30000076";
    public static final String CODE_30000077 = "30000077";
    public static final String CODE_30000078 = "30000078";
    /**
     * The lower half of the 40000 codes; their upper neighbours are declared in the block above.
     */
    public static final String CODE_40000098 = "40000098";
    public static final String CODE_40000099 = "40000099";
    public static final String CODE_40000100 = "40000100";
    public static final String CODE_40000101 = "40000101";
    public static final String CODE_40000102 = "40000102";
    
    /**
     * Another code that stands alone, kept apart from the neighbouring 30 blocks by blank lines.
     */
    public static final String CODE_30000014 = "30000014";
    
    /**
     * The only codes with the 31 prefix; 31000006 is declared before 31000005.
     */
    public static final String CODE_31000006 = "31000006";
    public static final String CODE_31000005 = "31000005";
    public static final String CODE_31000007 = "31000007";

    /**
     * The last block is unsorted as well, mixing the 30000015 to 30000024 run with higher codes
     * such as 30000088 and 30000103.
     */
    public static final String CODE_30000103 = "30000103";
    public static final String CODE_30000089 = "30000089";
    public static final String CODE_30000094 = "30000094";
    public static final String CODE_30000095 = "30000095";
    public static final String CODE_30000097 = "30000097";
    public static final String CODE_30000098 = "30000098";
    public static final String CODE_30000100 = "30000100";
    public static final String CODE_30000101 = "30000101";
    public static final String CODE_30000102 = "30000102";
    public static final String CODE_30000065 = "30000065";
    public static final String CODE_30000015 = "30000015";
    public static final String CODE_30000016 = "30000016";
    public static final String CODE_30000088 = "30000088";
    public static final String CODE_30000017 = "30000017";
    public static final String CODE_30000018 = "30000018";
    public static final String CODE_30000019 = "30000019";
    public static final String CODE_30000020 = "30000020";
    public static final String CODE_30000021 = "30000021";
    public static final String CODE_30000022 = "30000022";
    public static final String CODE_30000023 = "30000023";
    public static final String CODE_30000024 = "30000024";
}
