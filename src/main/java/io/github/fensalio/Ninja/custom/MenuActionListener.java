/*
 * Callback that receives the view id of the menu row the user tapped.
 */
package io.github.fensalio.Ninja.custom;

public abstract interface MenuActionListener
{
  public abstract void onMenuItemClick(int viewId);
}
