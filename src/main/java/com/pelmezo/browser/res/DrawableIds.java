/*
 * Defines 208 int constants filling 0x7f020000 through 0x7f0200cf once each. Sorted by value, the
 * names follow a fixed pattern: single letters A to Z take 0x00 to 0x19 in the low half, and
 * single letters with _UPPER take 0x1a to 0x33. After that, each group of 26 two-letter names
 * takes the next 26 values, the plain group first and then its _UPPER group, for first letters A,
 * B and C in turn. Declaration order differs, but a name's value can be worked out as its group's
 * start plus the position of its last letter.
 */
package com.pelmezo.browser.res;

/**
 * Every field is a static final int initialised with a literal, so each is a compile-time
 * constant: readers get the value copied in when they are compiled, and the fields can serve as
 * switch case labels, so changing a value needs those readers recompiled.
 */
public final class DrawableIds {
	  /**
	   * The _UPPER single-letter run starts at 0x7f02001a, right after DRAWABLE_Z at 0x7f020019,
	   * so DRAWABLE_A_UPPER to DRAWABLE_Z_UPPER are 26 consecutive values ending at 0x7f020033.
	   */
	  public final static int DRAWABLE_A_UPPER = 0x7f02001a;
	  
	  public final static int DRAWABLE_B_UPPER = 0x7f02001b;
	  
	  public final static int DRAWABLE_C_UPPER = 0x7f02001c;
	  
	  public final static int DRAWABLE_D_UPPER = 0x7f02001d;
	  
	  public final static int DRAWABLE_E_UPPER = 0x7f02001e;
	  
	  public final static int DRAWABLE_F_UPPER = 0x7f02001f;
	  
	  public final static int DRAWABLE_G_UPPER = 0x7f020020;
	  
	  public final static int DRAWABLE_H_UPPER = 0x7f020021;
	  
	  public final static int DRAWABLE_I_UPPER = 0x7f020022;
	  
	  public final static int DRAWABLE_J_UPPER = 0x7f020023;
	  
	  public final static int DRAWABLE_K_UPPER = 0x7f020024;
	  
	  public final static int DRAWABLE_L_UPPER = 0x7f020025;
	  
	  public final static int DRAWABLE_M_UPPER = 0x7f020026;
	  
	  /**
	   * DRAWABLE_N_UPPER is the fourteenth in its run, so its low half is 0x1a + 13 = 0x27.
	   */
	  public final static int DRAWABLE_N_UPPER = 0x7f020027;
	  
	  public final static int DRAWABLE_O_UPPER = 0x7f020028;
	  
	  public final static int DRAWABLE_P_UPPER = 0x7f020029;
	  
	  public final static int DRAWABLE_Q_UPPER = 0x7f02002a;
	  
	  public final static int DRAWABLE_R_UPPER = 0x7f02002b;
	  
	  public final static int DRAWABLE_S_UPPER = 0x7f02002c;
	  
	  public final static int DRAWABLE_T_UPPER = 0x7f02002d;
	  
	  public final static int DRAWABLE_U_UPPER = 0x7f02002e;
	  
	  public final static int DRAWABLE_V_UPPER = 0x7f02002f;
	  
	  public final static int DRAWABLE_W_UPPER = 0x7f020030;
	  
	  public final static int DRAWABLE_X_UPPER = 0x7f020031;
	  
	  public final static int DRAWABLE_Y_UPPER = 0x7f020032;
	  
	  /**
	   * DRAWABLE_Z_UPPER closes the run at 0x7f020033, and the next value, 0x7f020034, is
	   * DRAWABLE_AA.
	   */
	  public final static int DRAWABLE_Z_UPPER = 0x7f020033;
	  
	  /**
	   * DRAWABLE_A holds the lowest value, 0x7f020000, though it is declared after the 26 _UPPER
	   * constants; DRAWABLE_B and DRAWABLE_C, declared later still, take 0x7f020001 and
	   * 0x7f020002.
	   */
	  public final static int DRAWABLE_A = 0x7f020000;
	  
	  /**
	   * DRAWABLE_AA to DRAWABLE_AZ run upward from 0x7f020034; for example, DRAWABLE_AZ is 0x34 +
	   * 25 = 0x4d, giving 0x7f02004d.
	   */
	  public final static int DRAWABLE_AA = 0x7f020034;
	  
	  public final static int DRAWABLE_AB = 0x7f020035;
	  
	  public final static int DRAWABLE_AC = 0x7f020036;
	  
	  public final static int DRAWABLE_AD = 0x7f020037;
	  
	  public final static int DRAWABLE_AE = 0x7f020038;
	  
	  public final static int DRAWABLE_AF = 0x7f020039;
	  
	  public final static int DRAWABLE_AG = 0x7f02003a;
	  
	  public final static int DRAWABLE_AH = 0x7f02003b;
	  
	  public final static int DRAWABLE_AI = 0x7f02003c;
	  
	  public final static int DRAWABLE_AJ = 0x7f02003d;
	  
	  public final static int DRAWABLE_AK = 0x7f02003e;
	  
	  /**
	   * DRAWABLE_AL, the twelfth in the AA group, works out as 0x34 + 11 = 0x3f.
	   */
	  public final static int DRAWABLE_AL = 0x7f02003f;
	  
	  public final static int DRAWABLE_AM = 0x7f020040;
	  
	  public final static int DRAWABLE_AN = 0x7f020041;
	  
	  public final static int DRAWABLE_AO = 0x7f020042;
	  
	  public final static int DRAWABLE_AP = 0x7f020043;
	  
	  public final static int DRAWABLE_AQ = 0x7f020044;
	  
	  public final static int DRAWABLE_AR = 0x7f020045;
	  
	  public final static int DRAWABLE_AS = 0x7f020046;
	  
	  public final static int DRAWABLE_AT = 0x7f020047;
	  
	  public final static int DRAWABLE_AU = 0x7f020048;
	  
	  public final static int DRAWABLE_AV = 0x7f020049;
	  
	  public final static int DRAWABLE_AW = 0x7f02004a;
	  
	  public final static int DRAWABLE_AX = 0x7f02004b;
	  
	  public final static int DRAWABLE_AY = 0x7f02004c;
	  
	  public final static int DRAWABLE_AZ = 0x7f02004d;
	  
	  /**
	   * The DRAWABLE_AA_UPPER to DRAWABLE_AZ_UPPER run starts at 0x4e, one past DRAWABLE_AZ, and
	   * ends at 0x4e + 25 = 0x67.
	   */
	  public final static int DRAWABLE_AA_UPPER = 0x7f02004e;
	  
	  public final static int DRAWABLE_AB_UPPER = 0x7f02004f;
	  
	  public final static int DRAWABLE_AC_UPPER = 0x7f020050;
	  
	  public final static int DRAWABLE_AD_UPPER = 0x7f020051;
	  
	  public final static int DRAWABLE_AE_UPPER = 0x7f020052;
	  
	  public final static int DRAWABLE_AF_UPPER = 0x7f020053;
	  
	  public final static int DRAWABLE_AG_UPPER = 0x7f020054;
	  
	  public final static int DRAWABLE_AH_UPPER = 0x7f020055;
	  
	  public final static int DRAWABLE_AI_UPPER = 0x7f020056;
	  
	  public final static int DRAWABLE_AJ_UPPER = 0x7f020057;
	  
	  public final static int DRAWABLE_AK_UPPER = 0x7f020058;
	  
	  public final static int DRAWABLE_AL_UPPER = 0x7f020059;
	  
	  public final static int DRAWABLE_AM_UPPER = 0x7f02005a;
	  
	  public final static int DRAWABLE_AN_UPPER = 0x7f02005b;
	  
	  public final static int DRAWABLE_AO_UPPER = 0x7f02005c;
	  
	  public final static int DRAWABLE_AP_UPPER = 0x7f02005d;
	  
	  public final static int DRAWABLE_AQ_UPPER = 0x7f02005e;
	  
	  public final static int DRAWABLE_AR_UPPER = 0x7f02005f;
	  
	  public final static int DRAWABLE_AS_UPPER = 0x7f020060;
	  
	  public final static int DRAWABLE_AT_UPPER = 0x7f020061;
	  
	  public final static int DRAWABLE_AU_UPPER = 0x7f020062;
	  
	  public final static int DRAWABLE_AV_UPPER = 0x7f020063;
	  
	  public final static int DRAWABLE_AW_UPPER = 0x7f020064;
	  
	  public final static int DRAWABLE_AX_UPPER = 0x7f020065;
	  
	  public final static int DRAWABLE_AY_UPPER = 0x7f020066;
	  
	  public final static int DRAWABLE_AZ_UPPER = 0x7f020067;
	  
	  /**
	   * DRAWABLE_B is declared between the A and B two-letter groups, yet it holds 0x7f020001,
	   * among the single letters.
	   */
	  public final static int DRAWABLE_B = 0x7f020001;
	  
	  /**
	   * DRAWABLE_BA to DRAWABLE_BZ continue from 0x68, one past DRAWABLE_AZ_UPPER at 0x67, so
	   * DRAWABLE_BZ is 0x68 + 25 = 0x81.
	   */
	  public final static int DRAWABLE_BA = 0x7f020068;
	  
	  public final static int DRAWABLE_BB = 0x7f020069;
	  
	  public final static int DRAWABLE_BC = 0x7f02006a;
	  
	  public final static int DRAWABLE_BD = 0x7f02006b;
	  
	  public final static int DRAWABLE_BE = 0x7f02006c;
	  
	  public final static int DRAWABLE_BF = 0x7f02006d;
	  
	  public final static int DRAWABLE_BG = 0x7f02006e;
	  
	  public final static int DRAWABLE_BH = 0x7f02006f;
	  
	  public final static int DRAWABLE_BI = 0x7f020070;
	  
	  public final static int DRAWABLE_BJ = 0x7f020071;
	  
	  public final static int DRAWABLE_BK = 0x7f020072;
	  
	  public final static int DRAWABLE_BL = 0x7f020073;
	  
	  public final static int DRAWABLE_BM = 0x7f020074;
	  
	  public final static int DRAWABLE_BN = 0x7f020075;
	  
	  public final static int DRAWABLE_BO = 0x7f020076;
	  
	  /**
	   * DRAWABLE_BP is the sixteenth in its group, so its value is 0x68 + 15 = 0x77.
	   */
	  public final static int DRAWABLE_BP = 0x7f020077;
	  
	  public final static int DRAWABLE_BQ = 0x7f020078;
	  
	  public final static int DRAWABLE_BR = 0x7f020079;
	  
	  public final static int DRAWABLE_BS = 0x7f02007a;
	  
	  public final static int DRAWABLE_BT = 0x7f02007b;
	  
	  public final static int DRAWABLE_BU = 0x7f02007c;
	  
	  public final static int DRAWABLE_BV = 0x7f02007d;
	  
	  public final static int DRAWABLE_BW = 0x7f02007e;
	  
	  public final static int DRAWABLE_BX = 0x7f02007f;
	  
	  public final static int DRAWABLE_BY = 0x7f020080;
	  
	  public final static int DRAWABLE_BZ = 0x7f020081;
	  
	  /**
	   * DRAWABLE_BA_UPPER to DRAWABLE_BZ_UPPER take 0x82 to 0x9b in the low half, straight after
	   * DRAWABLE_BZ.
	   */
	  public final static int DRAWABLE_BA_UPPER = 0x7f020082;
	  
	  public final static int DRAWABLE_BB_UPPER = 0x7f020083;
	  
	  public final static int DRAWABLE_BC_UPPER = 0x7f020084;
	  
	  public final static int DRAWABLE_BD_UPPER = 0x7f020085;
	  
	  public final static int DRAWABLE_BE_UPPER = 0x7f020086;
	  
	  public final static int DRAWABLE_BF_UPPER = 0x7f020087;
	  
	  public final static int DRAWABLE_BG_UPPER = 0x7f020088;
	  
	  public final static int DRAWABLE_BH_UPPER = 0x7f020089;
	  
	  public final static int DRAWABLE_BI_UPPER = 0x7f02008a;
	  
	  public final static int DRAWABLE_BJ_UPPER = 0x7f02008b;
	  
	  public final static int DRAWABLE_BK_UPPER = 0x7f02008c;
	  
	  public final static int DRAWABLE_BL_UPPER = 0x7f02008d;
	  
	  public final static int DRAWABLE_BM_UPPER = 0x7f02008e;
	  
	  /**
	   * DRAWABLE_BN_UPPER is the fourteenth in its group: 0x82 + 13 = 0x8f.
	   */
	  public final static int DRAWABLE_BN_UPPER = 0x7f02008f;
	  
	  public final static int DRAWABLE_BO_UPPER = 0x7f020090;
	  
	  public final static int DRAWABLE_BP_UPPER = 0x7f020091;
	  
	  public final static int DRAWABLE_BQ_UPPER = 0x7f020092;
	  
	  public final static int DRAWABLE_BR_UPPER = 0x7f020093;
	  
	  public final static int DRAWABLE_BS_UPPER = 0x7f020094;
	  
	  public final static int DRAWABLE_BT_UPPER = 0x7f020095;
	  
	  public final static int DRAWABLE_BU_UPPER = 0x7f020096;
	  
	  public final static int DRAWABLE_BV_UPPER = 0x7f020097;
	  
	  public final static int DRAWABLE_BW_UPPER = 0x7f020098;
	  
	  public final static int DRAWABLE_BX_UPPER = 0x7f020099;
	  
	  public final static int DRAWABLE_BY_UPPER = 0x7f02009a;
	  
	  public final static int DRAWABLE_BZ_UPPER = 0x7f02009b;
	  
	  /**
	   * DRAWABLE_C is 0x7f020002, so the single letters A, B and C stay consecutive even though
	   * their declarations are spread through the class.
	   */
	  public final static int DRAWABLE_C = 0x7f020002;
	  
	  /**
	   * DRAWABLE_CA to DRAWABLE_CZ take 0x9c to 0xb5, continuing straight after DRAWABLE_BZ_UPPER
	   * at 0x9b.
	   */
	  public final static int DRAWABLE_CA = 0x7f02009c;
	  
	  public final static int DRAWABLE_CB = 0x7f02009d;
	  
	  public final static int DRAWABLE_CC = 0x7f02009e;
	  
	  public final static int DRAWABLE_CD = 0x7f02009f;
	  
	  public final static int DRAWABLE_CE = 0x7f0200a0;
	  
	  public final static int DRAWABLE_CF = 0x7f0200a1;
	  
	  public final static int DRAWABLE_CG = 0x7f0200a2;
	  
	  public final static int DRAWABLE_CH = 0x7f0200a3;
	  
	  public final static int DRAWABLE_CI = 0x7f0200a4;
	  
	  public final static int DRAWABLE_CJ = 0x7f0200a5;
	  
	  public final static int DRAWABLE_CK = 0x7f0200a6;
	  
	  public final static int DRAWABLE_CL = 0x7f0200a7;
	  
	  public final static int DRAWABLE_CM = 0x7f0200a8;
	  
	  public final static int DRAWABLE_CN = 0x7f0200a9;
	  
	  /**
	   * DRAWABLE_CO, the fifteenth in its group, is 0x9c + 14 = 0xaa.
	   */
	  public final static int DRAWABLE_CO = 0x7f0200aa;
	  
	  public final static int DRAWABLE_CP = 0x7f0200ab;
	  
	  public final static int DRAWABLE_CQ = 0x7f0200ac;
	  
	  public final static int DRAWABLE_CR = 0x7f0200ad;
	  
	  public final static int DRAWABLE_CS = 0x7f0200ae;
	  
	  public final static int DRAWABLE_CT = 0x7f0200af;
	  
	  public final static int DRAWABLE_CU = 0x7f0200b0;
	  
	  public final static int DRAWABLE_CV = 0x7f0200b1;
	  
	  public final static int DRAWABLE_CW = 0x7f0200b2;
	  
	  public final static int DRAWABLE_CX = 0x7f0200b3;
	  
	  public final static int DRAWABLE_CY = 0x7f0200b4;
	  
	  public final static int DRAWABLE_CZ = 0x7f0200b5;
	  
	  /**
	   * DRAWABLE_CA_UPPER to DRAWABLE_CZ_UPPER take 0xb6 to 0xcf, and DRAWABLE_CZ_UPPER at
	   * 0x7f0200cf is the highest value in the class.
	   */
	  public final static int DRAWABLE_CA_UPPER = 0x7f0200b6;
	  
	  public final static int DRAWABLE_CB_UPPER = 0x7f0200b7;
	  
	  public final static int DRAWABLE_CC_UPPER = 0x7f0200b8;
	  
	  public final static int DRAWABLE_CD_UPPER = 0x7f0200b9;
	  
	  public final static int DRAWABLE_CE_UPPER = 0x7f0200ba;
	  
	  public final static int DRAWABLE_CF_UPPER = 0x7f0200bb;
	  
	  public final static int DRAWABLE_CG_UPPER = 0x7f0200bc;
	  
	  public final static int DRAWABLE_CH_UPPER = 0x7f0200bd;
	  
	  public final static int DRAWABLE_CI_UPPER = 0x7f0200be;
	  
	  public final static int DRAWABLE_CJ_UPPER = 0x7f0200bf;
	  
	  public final static int DRAWABLE_CK_UPPER = 0x7f0200c0;
	  
	  public final static int DRAWABLE_CL_UPPER = 0x7f0200c1;
	  
	  public final static int DRAWABLE_CM_UPPER = 0x7f0200c2;
	  
	  public final static int DRAWABLE_CN_UPPER = 0x7f0200c3;
	  
	  /**
	   * DRAWABLE_CO_UPPER is 0xb6 + 14 = 0xc4, matching DRAWABLE_CO's position in its own group.
	   */
	  public final static int DRAWABLE_CO_UPPER = 0x7f0200c4;
	  
	  public final static int DRAWABLE_CP_UPPER = 0x7f0200c5;
	  
	  public final static int DRAWABLE_CQ_UPPER = 0x7f0200c6;
	  
	  public final static int DRAWABLE_CR_UPPER = 0x7f0200c7;
	  
	  public final static int DRAWABLE_CS_UPPER = 0x7f0200c8;
	  
	  public final static int DRAWABLE_CT_UPPER = 0x7f0200c9;
	  
	  public final static int DRAWABLE_CU_UPPER = 0x7f0200ca;
	  
	  public final static int DRAWABLE_CV_UPPER = 0x7f0200cb;
	  
	  public final static int DRAWABLE_CW_UPPER = 0x7f0200cc;
	  
	  public final static int DRAWABLE_CX_UPPER = 0x7f0200cd;
	  
	  public final static int DRAWABLE_CY_UPPER = 0x7f0200ce;
	  
	  public final static int DRAWABLE_CZ_UPPER = 0x7f0200cf;
	  
	  /**
	   * DRAWABLE_D to DRAWABLE_Z take 0x03 to 0x19, following DRAWABLE_C; for example, DRAWABLE_M,
	   * the thirteenth letter, is 0x0c.
	   */
	  public final static int DRAWABLE_D = 0x7f020003;
	  
	  public final static int DRAWABLE_E = 0x7f020004;
	  
	  public final static int DRAWABLE_F = 0x7f020005;
	  
	  public final static int DRAWABLE_G = 0x7f020006;
	  
	  public final static int DRAWABLE_H = 0x7f020007;
	  
	  public final static int DRAWABLE_I = 0x7f020008;
	  
	  public final static int DRAWABLE_J = 0x7f020009;
	  
	  public final static int DRAWABLE_K = 0x7f02000a;
	  
	  public final static int DRAWABLE_L = 0x7f02000b;
	  
	  public final static int DRAWABLE_M = 0x7f02000c;
	  
	  public final static int DRAWABLE_N = 0x7f02000d;
	  
	  public final static int DRAWABLE_O = 0x7f02000e;
	  
	  public final static int DRAWABLE_P = 0x7f02000f;
	  
	  public final static int DRAWABLE_Q = 0x7f020010;
	  
	  public final static int DRAWABLE_R = 0x7f020011;
	  
	  public final static int DRAWABLE_S = 0x7f020012;
	  
	  public final static int DRAWABLE_T = 0x7f020013;
	  
	  public final static int DRAWABLE_U = 0x7f020014;
	  
	  public final static int DRAWABLE_V = 0x7f020015;
	  
	  public final static int DRAWABLE_W = 0x7f020016;
	  
	  public final static int DRAWABLE_X = 0x7f020017;
	  
	  public final static int DRAWABLE_Y = 0x7f020018;
	  
	  /**
	   * DRAWABLE_Z at 0x7f020019 ends the single-letter run, and the _UPPER run declared at the
	   * top of the class begins at the next value, 0x7f02001a.
	   */
	  public final static int DRAWABLE_Z = 0x7f020019;
}
