/*
 * Callback that FreeCutView invokes after it has produced a cropped bitmap.
 */
package io.github.fensalio.Ninja.custom;

public abstract interface CutFinishedListener
{
  public abstract void onCutFinished();
}
