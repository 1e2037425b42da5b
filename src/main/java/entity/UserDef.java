/*
 * Integer codes for user ranks: star, VIP and anchor levels, management roles and leader titles,
 * plus a RANK code and two upper bounds of 10000.
 */
package entity;

public class UserDef {
	public static final int RANK = 9999; // 僵尸号身份

	/**
	 * LEVEL_GUEST and LEVEL_USER_1 share the value 1, so a level of 1 cannot tell a guest from a
	 * one-star user.
	 */
	public final static int LEVEL_GUEST = 1; // 游客
	public final static int LEVEL_USER_1 = 1; // 一星用户
	public final static int LEVEL_USER_2 = 2; // 二星用户
	public final static int LEVEL_USER_3 = 3; // 三星用户
	public final static int LEVEL_USER_4 = 4; // 四星用户
	public final static int LEVEL_USER_5 = 5; // 五星用户
	public final static int LEVEL_USER_6 = 6; // 六星用户
	public final static int LEVEL_USER_7 = 7; // 七星用户
	public final static int LEVEL_USER_8 = 8; // 八星用户
	public final static int LEVEL_USER_9 = 9; // 九星用户
	public final static int LEVEL_GREEN_VIP = 10; // 萌新专属等级
	public final static int LEVEL_VIP_1 = 11; // VIP_1
	public final static int LEVEL_VIP_2 = 12; // VIP_2
	public final static int LEVEL_VIP_3 = 13; // VIP_3
	public final static int LEVEL_VIP_GOLD = 14; // VIP_黄金
	public final static int LEVEL_VIP_MEME = 16; // VIP_工会妹妹专属等级
	/**
	 * Some codes appear in both groups with equal values: 200 here and in LEADER_CAIZHU, 31 in
	 * LEVEL_CHAOHENG and LEADER_CHAOHENG, and 300 and 500 in the CHAOGUAN and XUNGUAN pairs.
	 */
	public final static int LEVEL_CAIZHU = 200; // 财主
	public final static int LEVEL_CHAOGUAN = 300; // 巡管
	public final static int LEVEL_DAHENG = 30; // 大横
	public final static int LEVEL_CHAOHENG = 31; // 超横
	public final static int LEVEL_DAILI = 36; // 代理
	public final static int LEVEL_XUNGUAN = 500; // 超管
	/**
	 * The codes do not form one ordered scale: anchor levels 21 to 26 fall between the VIP codes
	 * 10 to 16 and the 30s codes, so a numeric range check on a level can span several groups.
	 */
	public final static int LEVEL_MAX = 10000;
	public static final int LEVEL_ANCHOR_1 = 21;//主播01星
	public static final int LEVEL_ANCHOR_2 = 22;//主播02星
	public static final int LEVEL_ANCHOR_3 = 23;//主播03星
	public static final int LEVEL_ANCHOR_4 = 24;//主播04星
	public static final int LEVEL_ANCHOR_5 = 25;//主播05星
	public static final int LEVEL_ANCHOR_SUPER = 26;//超级主播

	public static final int LEADER_SHIZHU_FU = 100; // 副市长
	public static final int LEADER_SHIZHU = 105; // 市长
	public static final int LEADER_QU_FQ = 109; // 副区长
	public final static int LEADER_QU_ZQ = 110; // 正区长
	public final static int LEADER_QU_DQ = 120; // 代区长
	public final static int LEADER_CAIZHU = 200; // 财主
	public static final int LEADER_CHAOHENG = 31; // 超横
	public final static int LEADER_MAX = 10000;
	public static final int LEADER_GUANLI_LINSHI = 40; // 临时管理员
	public static final int LEADER_GUANLI = 50; // 管理员
	public static final int LEADER_XUNGUAN = 500; // 巡管
	public static final int LEADER_CHAOGUAN = 300; // 超管
}
