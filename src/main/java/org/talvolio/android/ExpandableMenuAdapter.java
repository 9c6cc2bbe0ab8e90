/*
 * Feeds an ExpandableListView from a list of ChannelGroup objects, showing each group's header
 * name with a folder icon and each ChannelInfo child with its name and a star image. Every lookup
 * first indexes groups by group position, then that group's children by child position, casting
 * the raw elements, so the list must hold only ChannelGroup objects whose children are
 * ChannelInfo. Ids are the positions themselves. setGroups and clear change the data without
 * notifying the list view, so the owner must do that after either call.
 */
package org.talvolio.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class ExpandableMenuAdapter extends BaseExpandableListAdapter {
	public static final int GROUP_HEIGHT = 48;
	public static final int CHILD_HEIGHT = 48;
	private int indent = 0;
	Context context;
	List groups = new ArrayList();
	LayoutInflater inflater;

	public ExpandableMenuAdapter(final Context context) {
		this.context = context;
		// With CHILD_HEIGHT 48 this gives an indent of 24, which offsets text from the left edge.
		indent = CHILD_HEIGHT / 2;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
	}
	
	/******** private methods for building the list entries ********/
	/**
	 * Builds a group cell for the given group position.
	 * 
	 * @param groupPosition
	 */
	private View createGroupView(final int groupPosition) {
		TextView view = createTextView(context);
		view.setText(getGroupInfo(groupPosition).getDisplayName());
		view.setTextSize(18);
		// The left padding is (24 + 48) >> 1 = 36, half the child padding, so group text starts
		// left of child text.
		view.setPadding((indent+GROUP_HEIGHT) >> 1, 5, 0, 0);
		return view;
	}

	/**
	 * Convenience method to lessen the constructing of default text views.
	 * 
	 * @param context
	 */
	private static TextView createTextView(final Context context) {
		// Layout parameters for the ExpandableListView
		AbsListView.LayoutParams params = 
			new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ExpandableMenuAdapter.GROUP_HEIGHT);
		// Every text cell is GROUP_HEIGHT tall and fills the parent's width, for groups and
		// children alike.
		TextView view = new TextView(context);
		view.setLayoutParams(params);
		// set the text starting position
		view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return view;
	}

	/**
		* Build a child cell for the given group and child position.
		* 
		* @param groupPosition
		* @param childPosition
		*/
	private View createChildView(
			final int groupPosition, 
			final int childPosition) {
		TextView view = createTextView(context);
		view.setText(getChildItem(groupPosition, childPosition).getDisplayName());
		// The left padding is 24 + 48 = 72, twice the group padding.
		view.setPadding(indent + GROUP_HEIGHT, 0, 0, 0);
		return view;
	}

	/******** Overriden extension methods from BaseExpandableListAdapter ********/
	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		// id is simply the childs index
		return childPosition;
	}

	/**
	 * Inflates a new channel_item_row on every call instead of reusing convertView, then fills in
	 * the name and a star image chosen from the rating.
	 */
	@Override
    public final View getChildView(
    		final int groupPosition, 
    		final int childPosition,
    		@SuppressWarnings("unused") final boolean isLastChild,
    		@SuppressWarnings("unused") final View convertView, 
    		@SuppressWarnings("unused") final ViewGroup parent) {
		// get the channel node
		ChannelInfo channel = getChildItem(groupPosition, childPosition);
		// Get channel list item
		View view = inflater.inflate(R.layout.channel_item_row, null);
		// channel name text view
        TextView nameText = (TextView) view.findViewById(R.id.channelNameEntry);
        // channel star rating
        ImageView starImage = (ImageView) view.findViewById(R.id.starEntry);
    	// Ratings 0 to 4 each have their own image; any other value, including a negative one or
    	// anything above 4, shows star_5.
    	switch (channel.rating) {
    	case 0:
    		starImage.setImageResource(R.drawable.star_none);
    		break;
    	case 1:
    		starImage.setImageResource(R.drawable.star_1);
    		break;
    	case 2:
    		starImage.setImageResource(R.drawable.star_2);
    		break;
    	case 3:
    		starImage.setImageResource(R.drawable.star_3);
    		break;
    	case 4:
    		starImage.setImageResource(R.drawable.star_4);
    		break;
    	default:
    		starImage.setImageResource(R.drawable.star_5);
    		break;
    	}
    	nameText.setText(channel.getDisplayName());
        return view;
    }

	public final ChannelInfo getChildItem(
			final int groupPosition, 
			final int childPosition) {
		// Throws IndexOutOfBoundsException for a position outside either list, and
		// ClassCastException if an element has a different type.
		return (ChannelInfo)((ChannelGroup)getGroups().get(groupPosition)).children.get(childPosition);
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return ((ChannelGroup)getGroups().get(groupPosition)).children.size();
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return getGroupInfo(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return getGroups().size();
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		// id is simply the groups index
		return groupPosition;
	}

	@Override
    public final View getGroupView(
    		final int groupPosition,
    		final boolean isExpanded, 
    		View convertView,
    		@SuppressWarnings("unused") final ViewGroup parent) {
        // A row passed back by the list view is reused, so the icon and label are set on every
        // call, not only when inflating.
        if (convertView == null) {
        	// inflate the correct resource file
        	convertView = inflater.inflate(R.layout.group_row, null);
        }
    	// set the text from the current group
        TextView groupLabel = (TextView) convertView.findViewById(R.id.groupEntry);
        ImageView starImage = (ImageView) convertView.findViewById(R.id.starEntry);
    	// change the folder image depending on the expansion status
    	if (isExpanded) {
    		starImage.setImageResource(R.drawable.folder_open);
    	} else {
    		starImage.setImageResource(R.drawable.folder_closed);
    	}
        groupLabel.setText(getGroupInfo(groupPosition).getDisplayName());
        return convertView;
    }

	/**
	 * Shared by getGroup and getGroupView, so both return the same GroupInfo for a position.
	 */
	private GroupInfo getGroupInfo(final int groupPosition) {
		return ((ChannelGroup)getGroups().get(groupPosition)).header;
	}

	public final List getGroups() {
		return groups;
	}

	public final void setGroups(final List groups) {
		// Keeps the caller's list itself, so later changes the caller makes show through the
		// adapter, and clear empties that same list.
		this.groups = groups;
	}

	public final void clear() {
		groups.clear();
	}

}
