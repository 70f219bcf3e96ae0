/*
 * Adapts a list of Tag2 to rows of the viewall_item layout and relabels each row's viewalltext
 * view as name, a dash, then label. Row recycling is left to ArrayAdapter.
 */
package com.dalvilio.tagmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the "Action" tab: each tag's name and its action.
 */
final class TagListAdapter extends ArrayAdapter<Tag2> {
	TagListAdapter(Context context, ArrayList<Tag2> tags) {
		super(context, R.layout.viewall_item, R.id.viewalltext, tags);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View row = super.getView(position, convertView, parent);
		final Tag2 tag = getItem(position);
		((TextView) row.findViewById(R.id.viewalltext)).setText(tag.getName() + " - " + tag.getLabel());
		return row;
	}
}
