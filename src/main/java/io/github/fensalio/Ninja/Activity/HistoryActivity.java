/*
 * Empty activity; it only inherits BaseActivity's analytics lifecycle calls.
 */
package io.github.fensalio.Ninja.Activity;

public class HistoryActivity extends BaseActivity {
}
