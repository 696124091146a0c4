/*
 * Enum with two states, RUNNING and IDLE.
 */
package io.github.fensalio.Ninja.Activity;

public enum LoadState {
    RUNNING,
    IDLE
}
