/*
 * Defines 104 int constants filling 0x7f080000 through 0x7f080067 once each, with no gaps or
 * duplicates. Several runs of names map to consecutive values, some ascending and some descending.
 * These runs are scattered through the class, so a value cannot be inferred from its position in
 * the declarations.
 */
package com.pelmezo.browser.res;

public final class StringIds {
	  /**
	   * STRING_A_UPPER is 0x7f080063, out of step with STRING_B_UPPER to STRING_J_UPPER that
	   * follow, which ascend from 0x7f080059 to 0x7f080061.
	   */
	  public final static int STRING_A_UPPER = 0x7f080063;
	  
	  public final static int STRING_B_UPPER = 0x7f080059;
	  
	  public final static int STRING_C_UPPER = 0x7f08005a;
	  
	  public final static int STRING_D_UPPER = 0x7f08005b;
	  
	  public final static int STRING_E_UPPER = 0x7f08005c;
	  
	  public final static int STRING_F_UPPER = 0x7f08005d;
	  
	  public final static int STRING_G_UPPER = 0x7f08005e;
	  
	  public final static int STRING_H_UPPER = 0x7f08005f;
	  
	  public final static int STRING_I_UPPER = 0x7f080060;
	  
	  public final static int STRING_J_UPPER = 0x7f080061;
	  
	  public final static int STRING_K_UPPER = 0x7f080041;
	  
	  public final static int STRING_L_UPPER = 0x7f080048;
	  
	  /**
	   * STRING_M_UPPER to STRING_V_UPPER descend by one each, from 0x7f080029 to 0x7f080020; for
	   * example, STRING_P_UPPER, three after STRING_M_UPPER, is 0x29 - 3 = 0x26.
	   */
	  public final static int STRING_M_UPPER = 0x7f080029;
	  
	  public final static int STRING_N_UPPER = 0x7f080028;
	  
	  public final static int STRING_O_UPPER = 0x7f080027;
	  
	  public final static int STRING_P_UPPER = 0x7f080026;
	  
	  public final static int STRING_Q_UPPER = 0x7f080025;
	  
	  public final static int STRING_R_UPPER = 0x7f080024;
	  
	  public final static int STRING_S_UPPER = 0x7f080023;
	  
	  public final static int STRING_T_UPPER = 0x7f080022;
	  
	  public final static int STRING_U_UPPER = 0x7f080021;
	  
	  public final static int STRING_V_UPPER = 0x7f080020;
	  
	  public final static int STRING_W_UPPER = 0x7f080040;
	  
	  public final static int STRING_X_UPPER = 0x7f080039;
	  
	  public final static int STRING_Y_UPPER = 0x7f08003c;
	  
	  public final static int STRING_Z_UPPER = 0x7f08004a;
	  
	  /**
	   * STRING_A is 0x7f08004e, and STRING_B, declared far below, holds the next value,
	   * 0x7f08004f.
	   */
	  public final static int STRING_A = 0x7f08004e;
	  
	  public final static int STRING_AA = 0x7f080052;
	  
	  public final static int STRING_AB = 0x7f080055;
	  
	  public final static int STRING_AC = 0x7f080056;
	  
	  public final static int STRING_AD = 0x7f080053;
	  
	  public final static int STRING_AE = 0x7f080054;
	  
	  public final static int STRING_AF = 0x7f080057;
	  
	  public final static int STRING_AG = 0x7f080058;
	  
	  public final static int STRING_AH = 0x7f080064;
	  
	  public final static int STRING_AI = 0x7f080065;
	  
	  /**
	   * STRING_AJ to STRING_AP share the low values 0x0a to 0x10 in shuffled order, and STRING_AQ
	   * to STRING_AT then descend from 0x14 to 0x11.
	   */
	  public final static int STRING_AJ = 0x7f08000f;
	  
	  public final static int STRING_AK = 0x7f08000a;
	  
	  public final static int STRING_AL = 0x7f080010;
	  
	  public final static int STRING_AM = 0x7f08000c;
	  
	  public final static int STRING_AN = 0x7f08000b;
	  
	  public final static int STRING_AO = 0x7f08000e;
	  
	  public final static int STRING_AP = 0x7f08000d;
	  
	  public final static int STRING_AQ = 0x7f080014;
	  
	  public final static int STRING_AR = 0x7f080013;
	  
	  public final static int STRING_AS = 0x7f080012;
	  
	  public final static int STRING_AT = 0x7f080011;
	  
	  public final static int STRING_AU = 0x7f080015;
	  
	  public final static int STRING_AV = 0x7f080016;
	  
	  /**
	   * STRING_AW and STRING_AX hold 0x7f080066 and 0x7f080067, the two highest values in the
	   * class.
	   */
	  public final static int STRING_AW = 0x7f080066;
	  
	  public final static int STRING_AX = 0x7f080067;
	  
	  public final static int STRING_AY = 0x7f08003b;
	  
	  public final static int STRING_AZ = 0x7f08004b;
	  
	  public final static int STRING_BA = 0x7f080049;
	  
	  public final static int STRING_BB = 0x7f080050;
	  
	  public final static int STRING_BC = 0x7f080043;
	  
	  /**
	   * STRING_BD to STRING_BG descend from 0x7f080047 to 0x7f080044, just below STRING_L_UPPER at
	   * 0x48.
	   */
	  public final static int STRING_BD = 0x7f080047;
	  
	  public final static int STRING_BE = 0x7f080046;
	  
	  public final static int STRING_BF = 0x7f080045;
	  
	  public final static int STRING_BG = 0x7f080044;
	  
	  public final static int STRING_BH = 0x7f080035;
	  
	  public final static int STRING_BI = 0x7f080036;
	  
	  public final static int STRING_BJ = 0x7f08003e;
	  
	  public final static int STRING_BK = 0x7f08003f;
	  
	  /**
	   * STRING_BL to STRING_BU fill the low values 0x2a to 0x33 once each, in shuffled order.
	   */
	  public final static int STRING_BL = 0x7f08002c;
	  
	  public final static int STRING_BM = 0x7f080033;
	  
	  public final static int STRING_BN = 0x7f08002b;
	  
	  public final static int STRING_BO = 0x7f080032;
	  
	  public final static int STRING_BP = 0x7f080031;
	  
	  public final static int STRING_BQ = 0x7f08002f;
	  
	  public final static int STRING_BR = 0x7f080030;
	  
	  public final static int STRING_BS = 0x7f08002d;
	  
	  public final static int STRING_BT = 0x7f08002e;
	  
	  public final static int STRING_BU = 0x7f08002a;
	  
	  public final static int STRING_BV = 0x7f080042;
	  
	  public final static int STRING_BW = 0x7f08003a;
	  
	  public final static int STRING_BX = 0x7f08003d;
	  
	  public final static int STRING_BY = 0x7f08004d;
	  
	  public final static int STRING_BZ = 0x7f080051;
	  
	  public final static int STRING_B = 0x7f08004f;
	  
	  public final static int STRING_C = 0x7f080037;
	  
	  public final static int STRING_D = 0x7f080038;
	  
	  public final static int STRING_E = 0x7f080034;
	  
	  public final static int STRING_F = 0x7f08004c;
	  
	  /**
	   * STRING_G to STRING_O descend by one from 0x7f08001f to 0x7f080017; for example, STRING_K,
	   * four after STRING_G, is 0x1f - 4 = 0x1b.
	   */
	  public final static int STRING_G = 0x7f08001f;
	  
	  public final static int STRING_H = 0x7f08001e;
	  
	  public final static int STRING_I = 0x7f08001d;
	  
	  public final static int STRING_J = 0x7f08001c;
	  
	  public final static int STRING_K = 0x7f08001b;
	  
	  public final static int STRING_L = 0x7f08001a;
	  
	  public final static int STRING_M = 0x7f080019;
	  
	  public final static int STRING_N = 0x7f080018;
	  
	  public final static int STRING_O = 0x7f080017;
	  
	  /**
	   * STRING_P to STRING_Y fill 0x00 to 0x09 once each, with STRING_Q at the lowest value,
	   * 0x7f080000.
	   */
	  public final static int STRING_P = 0x7f080009;
	  
	  public final static int STRING_Q = 0x7f080000;
	  
	  public final static int STRING_R = 0x7f080002;
	  
	  public final static int STRING_S = 0x7f080003;
	  
	  public final static int STRING_T = 0x7f080001;
	  
	  public final static int STRING_U = 0x7f080008;
	  
	  public final static int STRING_V = 0x7f080004;
	  
	  public final static int STRING_W = 0x7f080006;
	  
	  public final static int STRING_X = 0x7f080007;
	  
	  public final static int STRING_Y = 0x7f080005;
	  
	  /**
	   * STRING_Z is 0x7f080062, just below STRING_A_UPPER at 0x63.
	   */
	  public final static int STRING_Z = 0x7f080062;
}
