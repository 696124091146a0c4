/*
 * Shows the album held here through the activity reached via its ViewHideAnimationListener,
 * passing false, true and true to showAlbum.
 */
package io.github.fensalio.Ninja.Activity;

import io.github.fensalio.Ninja.dialog.Album;

class ViewHideRunnable
	implements Runnable
{

	final ViewHideAnimationListener parent;
	private final Album tab;

	@Override
	public void run()
	{
		parent.activity.showAlbum(tab, false, true, true);
	}

	ViewHideRunnable(ViewHideAnimationListener parent, Album tab)
	{
		super();
		this.parent = parent;
		this.tab = tab;
	}
}
