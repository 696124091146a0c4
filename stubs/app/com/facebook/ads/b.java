/*
 * Stand-in for the ad SDK's ad interface (obfuscated name `b`): the type handed to the listener
 * callbacks of j. The native ad y implements it, so listeners compare it with == and cast it to y.
 */
package com.facebook.ads;

public interface b {
}
