/*
 * Defines 71 int constants that fill 0x7f0c0000 through 0x7f0c0046 once each, in an order
 * unrelated to declaration order. The two lowest values belong to LAYOUT_N and LAYOUT_Z, declared
 * near the end, and LAYOUT_M holds the highest.
 */
package com.pelmezo.browser.res;

public final class LayoutIds {
	  /**
	   * Apart from LAYOUT_K_UPPER at 0x33, LAYOUT_A_UPPER to LAYOUT_Z_UPPER take every low value
	   * from 0x03 to 0x1b without a gap, in shuffled order.
	   */
	  public final static int LAYOUT_A_UPPER = 0x7f0c0008;
	  
	  public final static int LAYOUT_B_UPPER = 0x7f0c0009;
	  
	  public final static int LAYOUT_C_UPPER = 0x7f0c0007;
	  
	  public final static int LAYOUT_D_UPPER = 0x7f0c000e;
	  
	  public final static int LAYOUT_E_UPPER = 0x7f0c0006;
	  
	  public final static int LAYOUT_F_UPPER = 0x7f0c0011;
	  
	  public final static int LAYOUT_G_UPPER = 0x7f0c000d;
	  
	  public final static int LAYOUT_H_UPPER = 0x7f0c0010;
	  
	  public final static int LAYOUT_I_UPPER = 0x7f0c0005;
	  
	  public final static int LAYOUT_J_UPPER = 0x7f0c000c;
	  
	  public final static int LAYOUT_K_UPPER = 0x7f0c0033;
	  
	  public final static int LAYOUT_L_UPPER = 0x7f0c000b;
	  
	  public final static int LAYOUT_M_UPPER = 0x7f0c000a;
	  
	  public final static int LAYOUT_N_UPPER = 0x7f0c000f;
	  
	  /**
	   * LAYOUT_O_UPPER to LAYOUT_S_UPPER descend by one each, from 0x7f0c0017 to 0x7f0c0013.
	   */
	  public final static int LAYOUT_O_UPPER = 0x7f0c0017;
	  
	  public final static int LAYOUT_P_UPPER = 0x7f0c0016;
	  
	  public final static int LAYOUT_Q_UPPER = 0x7f0c0015;
	  
	  public final static int LAYOUT_R_UPPER = 0x7f0c0014;
	  
	  public final static int LAYOUT_S_UPPER = 0x7f0c0013;
	  
	  public final static int LAYOUT_T_UPPER = 0x7f0c001b;
	  
	  public final static int LAYOUT_U_UPPER = 0x7f0c0012;
	  
	  public final static int LAYOUT_V_UPPER = 0x7f0c001a;
	  
	  public final static int LAYOUT_W_UPPER = 0x7f0c0019;
	  
	  public final static int LAYOUT_X_UPPER = 0x7f0c0018;
	  
	  public final static int LAYOUT_Y_UPPER = 0x7f0c0004;
	  
	  public final static int LAYOUT_Z_UPPER = 0x7f0c0003;
	  
	  /**
	   * LAYOUT_A to LAYOUT_M take the thirteen values 0x3a to 0x46, but the declared order swaps
	   * LAYOUT_C and LAYOUT_D (0x3d, 0x3c) and places LAYOUT_I (0x40) after LAYOUT_H (0x42).
	   */
	  public final static int LAYOUT_A = 0x7f0c003a;
	  
	  /**
	   * LAYOUT_AA is 0x7f0c0002, just above LAYOUT_Z at 0x7f0c0001 and just below LAYOUT_Z_UPPER
	   * at 0x7f0c0003.
	   */
	  public final static int LAYOUT_AA = 0x7f0c0002;
	  
	  public final static int LAYOUT_AB = 0x7f0c001c;
	  
	  public final static int LAYOUT_AC = 0x7f0c001f;
	  
	  public final static int LAYOUT_AD = 0x7f0c001e;
	  
	  public final static int LAYOUT_AE = 0x7f0c001d;
	  
	  public final static int LAYOUT_AF = 0x7f0c0032;
	  
	  public final static int LAYOUT_AG = 0x7f0c0031;
	  
	  /**
	   * LAYOUT_AH to LAYOUT_AK run upward from 0x7f0c0034 to 0x7f0c0037, directly above
	   * LAYOUT_K_UPPER at 0x33.
	   */
	  public final static int LAYOUT_AH = 0x7f0c0034;
	  
	  public final static int LAYOUT_AI = 0x7f0c0035;
	  
	  public final static int LAYOUT_AJ = 0x7f0c0036;
	  
	  public final static int LAYOUT_AK = 0x7f0c0037;
	  
	  public final static int LAYOUT_AL = 0x7f0c002a;
	  
	  public final static int LAYOUT_AM = 0x7f0c0029;
	  
	  /**
	   * LAYOUT_AN to LAYOUT_AQ descend from 0x7f0c0023 to 0x7f0c0020.
	   */
	  public final static int LAYOUT_AN = 0x7f0c0023;
	  
	  public final static int LAYOUT_AO = 0x7f0c0022;
	  
	  public final static int LAYOUT_AP = 0x7f0c0021;
	  
	  public final static int LAYOUT_AQ = 0x7f0c0020;
	  
	  public final static int LAYOUT_AR = 0x7f0c002d;
	  
	  public final static int LAYOUT_AS = 0x7f0c002c;
	  
	  public final static int LAYOUT_B = 0x7f0c003b;
	  
	  public final static int LAYOUT_C = 0x7f0c003d;
	  
	  public final static int LAYOUT_D = 0x7f0c003c;
	  
	  public final static int LAYOUT_E = 0x7f0c003e;
	  
	  public final static int LAYOUT_F = 0x7f0c003f;
	  
	  public final static int LAYOUT_G = 0x7f0c0041;
	  
	  public final static int LAYOUT_H = 0x7f0c0042;
	  
	  public final static int LAYOUT_I = 0x7f0c0040;
	  
	  public final static int LAYOUT_J = 0x7f0c0043;
	  
	  public final static int LAYOUT_K = 0x7f0c0044;
	  
	  public final static int LAYOUT_L = 0x7f0c0045;
	  
	  public final static int LAYOUT_M = 0x7f0c0046;
	  
	  /**
	   * LAYOUT_N holds the lowest value, 0x7f0c0000.
	   */
	  public final static int LAYOUT_N = 0x7f0c0000;
	  
	  public final static int LAYOUT_O = 0x7f0c0030;
	  
	  public final static int LAYOUT_P = 0x7f0c002f;
	  
	  public final static int LAYOUT_Q = 0x7f0c0025;
	  
	  public final static int LAYOUT_R = 0x7f0c0024;
	  
	  public final static int LAYOUT_S = 0x7f0c0028;
	  
	  public final static int LAYOUT_T = 0x7f0c0027;
	  
	  public final static int LAYOUT_U = 0x7f0c0026;
	  
	  public final static int LAYOUT_V = 0x7f0c0039;
	  
	  public final static int LAYOUT_W = 0x7f0c0038;
	  
	  public final static int LAYOUT_X = 0x7f0c002e;
	  
	  public final static int LAYOUT_Y = 0x7f0c002b;
	  
	  /**
	   * LAYOUT_Z is declared last but holds the second-lowest value, 0x7f0c0001.
	   */
	  public final static int LAYOUT_Z = 0x7f0c0001;
}
