/*
 * Shows persons grouped under string keys in an expandable list, backed by a HashMap from key to a
 * list of Person. Group order is simply the map's iteration order. getGroupView and getGroupItems
 * each walk the entries to the n-th one, so the map must not change between calls, or titles and
 * children stop lining up. Child rows reuse convertView through a PersonRowHolder. Each row's hidden
 * delete button is wired to the hosting PersonalListActivity.
 */
package com.velmefen.mhmoney.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PersonalListAdapter extends BaseExpandableListAdapter {

	public final boolean areAllItemsEnabled() {
		return false;
	}

	public final Object getChild(final int groupPosition, final int childPosition) {
		return getGroupItems(groupPosition).get(childPosition);
	}

	public final long getChildId(final int groupPosition, final int childPosition) {
		// The child id is the person's id, not the row position.
		return ((ArrayList<Person>) getGroupItems(groupPosition)).get(childPosition).getPersonId();
	}

	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
		View view = null;
		// The person is found by walking the map to group groupPosition; an out-of-range group
		// gives an empty list.
		final Person person = ((ArrayList<Person>) getGroupItems(groupPosition)).get(childPosition);
		Button delButton = null;
		TextView titleText = null;
		final PersonRowHolder viewHolder;
		// New rows are inflated once, with their title and delete button cached in a PersonRowHolder
		// tag; recycled rows read that holder back.
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.wdgt_list_item, null);
			titleText = (TextView) view.findViewById(R.id.txtTitle);
			delButton = (Button) view.findViewById(R.id.btnDel);
			viewHolder = new PersonRowHolder();
			viewHolder.titleView = titleText;
			viewHolder.deleteButton = delButton;
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (PersonRowHolder) view.getTag();
		}
		// key and position are rewritten on every bind, because a recycled holder still carries
		// the previous row's values.
		viewHolder.key = person.getType().getLabel();
		viewHolder.position = childPosition;
		viewHolder.titleView.setText(person.getName());
		((FrameLayout) view.findViewById(R.id.flItemOpt)).setVisibility(View.GONE);
		final Button btnDel = viewHolder.deleteButton;
		// The delete button carries the person id as its tag, so the shared click handler can tell
		// which person was hit. It is not focusable, so it does not take focus away from the row,
		// and it is invisible.
		btnDel.setTag(Integer.valueOf(person.getPersonId()));
		btnDel.setFocusable(false);
		btnDel.setVisibility(View.INVISIBLE);
		// The context must be a PersonalListActivity, since it is cast to serve as the click
		// listener.
		btnDel.setOnClickListener((PersonalListActivity) this.context);
		return view;
	}

	public final int getChildrenCount(final int groupPosition) {
		return ((ArrayList<Person>) getGroupItems(groupPosition)).size();
	}

	public final Object getGroup(final int groupPosition) {
		return getGroupItems(groupPosition);
	}

	public final int getGroupCount() {
		return this.groups.size();
	}

	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
		// The header is inflated fresh each call, and its title is the key of the n-th map entry.
		// If groupPosition exceeds the number of entries, the title is empty text.
		final View inflate = this.inflater.inflate(R.layout.wdgt_list_group_item, null);
		((LinearLayout) inflate.findViewById(R.id.llRowBottomLine)).setVisibility(View.GONE);
		final Iterator<Map.Entry<String, ArrayList<Person>>> iterator = groups.entrySet().iterator();
		int num = 0;
		String key = "";
		while (iterator.hasNext()) {
			final Map.Entry<String, ArrayList<Person>> entry = iterator.next();
			if (num == groupPosition) {
				key = entry.getKey();
				break;
			}
			++num;
		}
		((TextView) inflate.findViewById(R.id.txtTitle)).setText(key);
		return inflate;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	/**
	 * Reports non-empty even when the map has no entries.
	 */
	public final boolean isEmpty() {
		return false;
	}

	public PersonalListAdapter(final Context context, final HashMap groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.groups = groups;
	}

	// Items of the group at the given position in the map's iteration order
	private ArrayList getGroupItems(final int groupPosition) {
		// Counts entries up to groupPosition; for example, position 2 skips two entries and takes
		// the third entry's list. A position past the end, or a null list value, gives a new empty
		// list.
		final Iterator<Map.Entry<String, ArrayList<Person>>> iterator = groups.entrySet().iterator();
		int num = 0;
		ArrayList list = null;
		while (iterator.hasNext()) {
			final Map.Entry entry = iterator.next();
			if (num != groupPosition) {
				++num;
			} else {
				list = (ArrayList) entry.getValue();
				break;
			}
		}
		if (list == null) {
			return new ArrayList();
		}
		return list;
	}

	/**
	 * The map passed in is kept as the backing data, so later changes to it appear on the next
	 * refresh.
	 */
	protected HashMap<String, ArrayList<Person>> groups;
	protected LayoutInflater inflater;
	protected Context context;
}
