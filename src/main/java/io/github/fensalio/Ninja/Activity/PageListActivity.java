/*
 * Declares no members; its behaviour is only BaseActivity's analytics hooks.
 */
package io.github.fensalio.Ninja.Activity;

public class PageListActivity extends BaseActivity {

}
