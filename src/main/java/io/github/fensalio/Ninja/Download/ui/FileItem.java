/*
 * One entry shown by FileListAdapter, which displays only its name.
 */
package io.github.fensalio.Ninja.Download.ui;

class FileItem {
	final FileManagerActivity activity;
    public String path;
    public String name;
    public boolean selected;
    public boolean isDirectory;
    
    FileItem(FileManagerActivity activity){
    	this.activity = activity;
    }
}
