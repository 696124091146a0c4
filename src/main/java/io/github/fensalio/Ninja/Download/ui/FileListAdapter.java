/*
 * Shows a list of FileItem objects as rows that hold only each entry's name. Row views are reused
 * through a FileViewHolder stored as the tag.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privacy.browser.R;

import java.util.ArrayList;

class FileListAdapter extends BaseAdapter{
    private Context context;
    /**
     * The list is kept by reference, not copied, so later changes show up only after
     * notifyDataSetChanged.
     */
    private ArrayList files;
    final FileManagerActivity activity;
    
    public FileListAdapter(FileManagerActivity activity,Context context, ArrayList files) {
    	super();
		this.activity = activity;
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FileViewHolder holder;
    	if(view==null){
    		// Inflated against viewGroup with attachToRoot false, so the item layout's parameters
    		// apply without the view being added twice.
    		view = LayoutInflater.from(context).inflate(R.layout.listview_item_file, viewGroup, false);
    		holder = new FileViewHolder(this);
    		holder.nameText = (TextView) view.findViewById(R.id.filename_textview);
    		view.setTag(holder);
    	}else{
    		holder = (FileViewHolder) view.getTag();
    	}
    	FileItem item = ((FileItem) files.get(position));
    	holder.nameText.setText(item.name);
        return view;
    }
    
}
