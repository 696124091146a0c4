/*
 * Defines 81 int constants whose values fill 0x7f010000 through 0x7f010050 exactly once each, with
 * no gaps or duplicates. Declaration order does not follow numeric order, so code that needs these
 * values sorted or indexed must order them by value, not by position in the class. All share the
 * upper half 0x7f01, which no other constant class here uses.
 */
package com.pelmezo.browser.res;

public final class AttrIds {
	  /**
	   * ATTR_A, ATTR_B and ATTR_C take the first three values, 0x7f010000 to 0x7f010002, while the
	   * next value, 0x7f010003, belongs to ATTR_E_UPPER further down.
	   */
	  public final static int ATTR_A = 0x7f010000;
	  
	  public final static int ATTR_B = 0x7f010001;
	  
	  public final static int ATTR_C = 0x7f010002;
	  
	  /**
	   * Numeric order breaks here: ATTR_D to ATTR_G share the low values 0x15 to 0x18, but in the
	   * order 0x18, 0x15, 0x17, 0x16.
	   */
	  public final static int ATTR_D = 0x7f010018;
	  
	  public final static int ATTR_E = 0x7f010015;
	  
	  public final static int ATTR_F = 0x7f010017;
	  
	  public final static int ATTR_G = 0x7f010016;
	  
	  /**
	   * ATTR_H to ATTR_L run consecutively from 0x7f010004 to 0x7f010008.
	   */
	  public final static int ATTR_H = 0x7f010004;
	  
	  public final static int ATTR_I = 0x7f010005;
	  
	  public final static int ATTR_J = 0x7f010006;
	  
	  public final static int ATTR_K = 0x7f010007;
	  
	  public final static int ATTR_L = 0x7f010008;
	  
	  public final static int ATTR_M = 0x7f010038;
	  
	  public final static int ATTR_N = 0x7f010043;
	  
	  public final static int ATTR_O = 0x7f010012;
	  
	  /**
	   * ATTR_P and ATTR_Q hold the two highest values, 0x7f01004f and 0x7f010050, so ATTR_Q marks
	   * the top of the range.
	   */
	  public final static int ATTR_P = 0x7f01004f;
	  
	  public final static int ATTR_Q = 0x7f010050;
	  
	  public final static int ATTR_R = 0x7f01004e;
	  
	  public final static int ATTR_S = 0x7f01003c;
	  
	  public final static int ATTR_T = 0x7f010044;
	  
	  public final static int ATTR_U = 0x7f010047;
	  
	  public final static int ATTR_V = 0x7f010046;
	  
	  public final static int ATTR_W = 0x7f010048;
	  
	  public final static int ATTR_X = 0x7f010045;
	  
	  public final static int ATTR_Y = 0x7f010049;
	  
	  public final static int ATTR_Z = 0x7f010014;
	  
	  public final static int ATTR_A_UPPER = 0x7f010013;
	  
	  public final static int ATTR_B_UPPER = 0x7f010042;
	  
	  public final static int ATTR_C_UPPER = 0x7f01004a;
	  
	  public final static int ATTR_D_UPPER = 0x7f010041;
	  
	  public final static int ATTR_E_UPPER = 0x7f010003;
	  
	  /**
	   * ATTR_F_UPPER to ATTR_L_UPPER together cover 0x19 to 0x1f in the low half, one value each,
	   * though not in declaration order.
	   */
	  public final static int ATTR_F_UPPER = 0x7f01001b;
	  
	  public final static int ATTR_G_UPPER = 0x7f01001d;
	  
	  public final static int ATTR_H_UPPER = 0x7f01001c;
	  
	  public final static int ATTR_I_UPPER = 0x7f01001a;
	  
	  public final static int ATTR_J_UPPER = 0x7f01001f;
	  
	  public final static int ATTR_K_UPPER = 0x7f01001e;
	  
	  public final static int ATTR_L_UPPER = 0x7f010019;
	  
	  public final static int ATTR_M_UPPER = 0x7f01003d;
	  
	  public final static int ATTR_N_UPPER = 0x7f01003e;
	  
	  public final static int ATTR_O_UPPER = 0x7f010022;
	  
	  public final static int ATTR_P_UPPER = 0x7f010020;
	  
	  public final static int ATTR_Q_UPPER = 0x7f010021;
	  
	  public final static int ATTR_R_UPPER = 0x7f01004b;
	  
	  public final static int ATTR_S_UPPER = 0x7f010039;
	  
	  public final static int ATTR_T_UPPER = 0x7f01003f;
	  
	  public final static int ATTR_U_UPPER = 0x7f010023;
	  
	  public final static int ATTR_V_UPPER = 0x7f010040;
	  
	  public final static int ATTR_W_UPPER = 0x7f01003a;
	  
	  public final static int ATTR_X_UPPER = 0x7f010024;
	  
	  public final static int ATTR_Y_UPPER = 0x7f010026;
	  
	  public final static int ATTR_Z_UPPER = 0x7f010028;
	  
	  public final static int ATTR_AA = 0x7f010030;
	  
	  public final static int ATTR_AB = 0x7f01002e;
	  
	  public final static int ATTR_AC = 0x7f01002a;
	  
	  public final static int ATTR_AD = 0x7f010029;
	  
	  public final static int ATTR_AE = 0x7f01002f;
	  
	  public final static int ATTR_AF = 0x7f01002c;
	  
	  public final static int ATTR_AG = 0x7f01002d;
	  
	  public final static int ATTR_AH = 0x7f01002b;
	  
	  public final static int ATTR_AI = 0x7f010031;
	  
	  public final static int ATTR_AJ = 0x7f010025;
	  
	  public final static int ATTR_AK = 0x7f010027;
	  
	  public final static int ATTR_AL = 0x7f010011;
	  
	  public final static int ATTR_AM = 0x7f01004c;
	  
	  public final static int ATTR_AN = 0x7f01004d;
	  
	  /**
	   * ATTR_AO to ATTR_AT run consecutively from 0x7f010009 to 0x7f01000e, and ATTR_AV continues
	   * with 0x7f01000f after ATTR_AU breaks the run at 0x7f01003b.
	   */
	  public final static int ATTR_AO = 0x7f010009;
	  
	  public final static int ATTR_AP = 0x7f01000a;
	  
	  public final static int ATTR_AQ = 0x7f01000b;
	  
	  public final static int ATTR_AR = 0x7f01000c;
	  
	  public final static int ATTR_AS = 0x7f01000d;
	  
	  public final static int ATTR_AT = 0x7f01000e;
	  
	  public final static int ATTR_AU = 0x7f01003b;
	  
	  public final static int ATTR_AV = 0x7f01000f;
	  
	  public final static int ATTR_AW = 0x7f010032;
	  
	  public final static int ATTR_AX = 0x7f010033;
	  
	  public final static int ATTR_AY = 0x7f010034;
	  
	  public final static int ATTR_AZ = 0x7f010036;
	  
	  public final static int ATTR_AA_UPPER = 0x7f010035;
	  
	  public final static int ATTR_AB_UPPER = 0x7f010037;
	  
	  /**
	   * ATTR_AC_UPPER is declared last but is 0x7f010010, in the middle of the range, so the last
	   * declaration does not give the highest value.
	   */
	  public final static int ATTR_AC_UPPER = 0x7f010010;
}
