/*
 * Row click handler for a view-all list. It starts TagInfoActivity with activity.allTags at the
 * clicked position as the "tag" extra. A position beyond allTags' size makes get throw.
 */
package com.dalvilio.tagmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ViewAllItemOpenListener implements AdapterView.OnItemClickListener
{
    final TagViewAllActivity activity;
    
    ViewAllItemOpenListener(final TagViewAllActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        final Intent intent = new Intent(activity, TagInfoActivity.class);
        intent.putExtra("tag", activity.allTags.get(position));
        activity.startActivity(intent);
    }
}
