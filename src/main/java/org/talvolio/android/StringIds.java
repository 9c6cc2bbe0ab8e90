/*
 * Holds 96 int constants, each named ID_ plus its own value in hexadecimal. Together they cover
 * every value from 0x7F060000 (2131099648) to 0x7F06005F (2131099743) exactly once, listed in no
 * numeric order. As static final fields with constant initializers, they are compile-time
 * constants that the compiler copies into each class that reads them. A changed value therefore
 * reaches those classes only after they are recompiled.
 */
package org.talvolio.android;

public final class StringIds {

	/**
	 * The low part 0x4B is 75, so 2131099648 + 75 = 2131099723. Every field here is that base plus
	 * the last two hex digits of its name.
	 */
	public static final int ID_7F06004B = 2131099723;

	public static final int ID_7F060056 = 2131099734;

	public static final int ID_7F060058 = 2131099736;

	public static final int ID_7F060057 = 2131099735;

	public static final int ID_7F060006 = 2131099654;

	public static final int ID_7F06001B = 2131099675;

	public static final int ID_7F060023 = 2131099683;

	public static final int ID_7F06002E = 2131099694;

	public static final int ID_7F06002B = 2131099691;

	public static final int ID_7F060028 = 2131099688;

	/**
	 * The low part 0x38 is 56, giving 2131099704.
	 */
	public static final int ID_7F060038 = 2131099704;

	public static final int ID_7F06004F = 2131099727;

	public static final int ID_7F060053 = 2131099731;

	public static final int ID_7F060055 = 2131099733;

	public static final int ID_7F060054 = 2131099732;

	public static final int ID_7F06004D = 2131099725;

	public static final int ID_7F060046 = 2131099718;

	public static final int ID_7F060048 = 2131099720;

	public static final int ID_7F060050 = 2131099728;

	public static final int ID_7F060052 = 2131099730;

	public static final int ID_7F060051 = 2131099729;

	public static final int ID_7F06004C = 2131099724;

	/**
	 * The run 0x3B through 0x3F is listed out of order across the next lines. This first one is
	 * 2131099648 + 59 = 2131099707.
	 */
	public static final int ID_7F06003B = 2131099707;

	public static final int ID_7F06003E = 2131099710;

	public static final int ID_7F06003F = 2131099711;

	public static final int ID_7F06003C = 2131099708;

	public static final int ID_7F06003D = 2131099709;

	public static final int ID_7F060042 = 2131099714;

	public static final int ID_7F060043 = 2131099715;

	public static final int ID_7F060040 = 2131099712;

	public static final int ID_7F060041 = 2131099713;

	public static final int ID_7F06004E = 2131099726;

	public static final int ID_7F06004A = 2131099722;

	public static final int ID_7F060044 = 2131099716;

	public static final int ID_7F060045 = 2131099717;

	public static final int ID_7F060047 = 2131099719;

	public static final int ID_7F060049 = 2131099721;

	/**
	 * This is the lowest value, the base itself: 2131099648 + 0.
	 */
	public static final int ID_7F060000 = 2131099648;

	public static final int ID_7F060059 = 2131099737;

	public static final int ID_7F06005A = 2131099738;

	public static final int ID_7F06005B = 2131099739;

	public static final int ID_7F06005D = 2131099741;

	public static final int ID_7F06005C = 2131099740;

	public static final int ID_7F06005E = 2131099742;

	/**
	 * The low parts 0x01 to 0x05 cluster here in mixed order. This one is 0x03, giving 2131099651.
	 */
	public static final int ID_7F060003 = 2131099651;

	public static final int ID_7F060002 = 2131099650;

	public static final int ID_7F060001 = 2131099649;

	public static final int ID_7F060004 = 2131099652;

	public static final int ID_7F060005 = 2131099653;

	public static final int ID_7F060007 = 2131099655;

	public static final int ID_7F060008 = 2131099656;

	public static final int ID_7F06000F = 2131099663;

	public static final int ID_7F060020 = 2131099680;

	public static final int ID_7F06002D = 2131099693;

	public static final int ID_7F060022 = 2131099682;

	public static final int ID_7F060032 = 2131099698;

	public static final int ID_7F060034 = 2131099700;

	/**
	 * The low part 0x36 is 54, so the value is 2131099702.
	 */
	public static final int ID_7F060036 = 2131099702;

	public static final int ID_7F06003A = 2131099706;

	public static final int ID_7F06002A = 2131099690;

	public static final int ID_7F06001F = 2131099679;

	public static final int ID_7F06002C = 2131099692;

	public static final int ID_7F060021 = 2131099681;

	public static final int ID_7F060031 = 2131099697;

	public static final int ID_7F060033 = 2131099699;

	public static final int ID_7F060035 = 2131099701;

	public static final int ID_7F060039 = 2131099705;

	public static final int ID_7F060029 = 2131099689;

	public static final int ID_7F060037 = 2131099703;

	/**
	 * This is the highest value: 0x5F is 95, giving 2131099743. A new constant should take
	 * 0x7F060060 (2131099744) so names stay unique and keep matching values.
	 */
	public static final int ID_7F06005F = 2131099743;

	public static final int ID_7F060012 = 2131099666;

	public static final int ID_7F06000C = 2131099660;

	public static final int ID_7F060015 = 2131099669;

	public static final int ID_7F060017 = 2131099671;

	public static final int ID_7F060019 = 2131099673;

	public static final int ID_7F06001C = 2131099676;

	public static final int ID_7F060024 = 2131099684;

	public static final int ID_7F060026 = 2131099686;

	public static final int ID_7F06002F = 2131099695;

	/**
	 * The run 0x09, 0x0A and 0x0B is listed in order from here: 2131099657, 2131099658,
	 * 2131099659.
	 */
	public static final int ID_7F060009 = 2131099657;

	public static final int ID_7F06000A = 2131099658;

	public static final int ID_7F06000B = 2131099659;

	public static final int ID_7F060010 = 2131099664;

	public static final int ID_7F060011 = 2131099665;

	public static final int ID_7F060013 = 2131099667;

	public static final int ID_7F060014 = 2131099668;

	/**
	 * The low part 0x0D is 13, giving 2131099661.
	 */
	public static final int ID_7F06000D = 2131099661;

	public static final int ID_7F06000E = 2131099662;

	public static final int ID_7F060016 = 2131099670;

	public static final int ID_7F060018 = 2131099672;

	public static final int ID_7F06001A = 2131099674;

	public static final int ID_7F06001D = 2131099677;

	public static final int ID_7F06001E = 2131099678;

	public static final int ID_7F060025 = 2131099685;

	public static final int ID_7F060027 = 2131099687;

	/**
	 * The low part 0x30 is 48, so the value is 2131099696. This field is listed last although it
	 * lies mid-range.
	 */
	public static final int ID_7F060030 = 2131099696;

}
