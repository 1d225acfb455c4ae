/*
 * Shows people grouped by type in an expandable list and routes taps to the edit screen. The
 * grouped data lives in personalsByGroup, a map from a type-name key to a list of Person.
 * onSyncChanged refills it on a PERSONAL change and rebuilds the adapter. Long-pressing a row
 * reads that row's PersonRowHolder to find the Person in the map and offers a delete confirmation.
 * Group headers toggle expansion through a button whose tag holds the group index.
 */
package com.velmefen.mhmoney.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.util.SyncType;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.PersonalDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 员工列表
 */
public class PersonalListActivity extends MHGroupListActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Raw map from type-name key to an ArrayList of Person. It is replaced, not mutated, on each
	 * PERSONAL sync change.
	 */
	HashMap personalsByGroup;

	PersonalListAdapter listAdapter;

	@Override
	public final int getLayoutId() {
		return R.layout.act_personal_list;
	}

	@Override
	public final void onSyncChanged(SyncType target) {
		switch (target) {
		case PERSONAL:
			// Reload, then build a fresh adapter over the new map, then expand groups. Expansion
			// is reapplied after setAdapter.
			personalsByGroup =  PersonalDao.findAllGroupByType();
			createGroupAdapter();
			expandGroups();
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void initData() {
		super.initData();
	}
	
	@Override
	protected final void loadData() {
		// Loading is delegated to loadGroups. The map is filled later by the PERSONAL sync
		// change.
		loadGroups();
	}

	@Override
	public boolean onChildClick(ExpandableListView list, View view, int groupPosition, int childPosition, long id)
    {
        // The child row id is narrowed to int and passed as the person id. Returning true marks
        // the click handled.
        PersonalEditNavigator.startEdit(this, (int) id);
    	return true;
    }

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.nbBtnLeft) {
			goBack();
		} else if (id == R.id.btnMove) {
            // The header button's tag carries the group index as an Integer; the cast fails if
            // another tag type is set.
            int groupPosition = ((Integer) v.getTag()).intValue();

            if (listView.isGroupExpanded(groupPosition)) {
            	listView.collapseGroup(groupPosition);
            } else {
            	listView.expandGroup(groupPosition);
            }
		}	
		else if (id == R.id.nbBtnEdit)
		{

		}
		else if (id == R.id.nbBtnAdd || id == R.id.nbBtnRight) {
			// Id 0 opens the edit screen in create mode.
			PersonalEditNavigator.startEdit(this, 0L);
		}
		else if (id == R.id.ivEdit)
		{

		}
		else if (id == R.id.btnItemDel)
		{
	        try {
	            // Here the tag holds the person id. A delete failure shows del_error; on success
	            // the adapter is told to redraw.
	            int personId = ((Integer)v.getTag()).intValue();
				PersonalDao.deleteById(personId);
	            listAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				ToastUtil.show(this, R.string.del_error);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView view, View v, int position, long id) {
		// Only rows with a PersonRowHolder tag take part. Its position is the index inside its group
		// and its key selects the group's list in the map.
		final PersonRowHolder viewHolder = (PersonRowHolder) v.getTag();
		if (viewHolder != null) {
			int posForGroup = viewHolder.position;
			String typeName = viewHolder.key;
			Person personal = (Person) ((ArrayList) personalsByGroup
					.get(typeName)).get(posForGroup);
			if (personal != null) {
				int personId = personal.getPersonId();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonalListActivity.this);
				
				// OK hands the person id, group key and in-group index to
				// PersonalListDeleteListener.
				builder.setMessage(
						String.format(getString(R.string.del_personal_hint), personal.getName()))
						.setPositiveButton(getString(R.string.ok), new PersonalListDeleteListener(this, personId, typeName, posForGroup))
						.setNegativeButton(getString(R.string.cancel), new PersonalListCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		// A row's long press is consumed, so no child click follows the dialog.
		return viewHolder != null;
	}

	@Override
	protected final void initViews() {
		super.initViews();

		navBar.setTitle(R.string.personal);
		navBar.setButtonClickListener(this);
		navBar.setRightButtonText(R.string.add, this);
		listView.setOnChildClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	protected final void createGroupAdapter() {
		listAdapter = new PersonalListAdapter(this, personalsByGroup);
		listView.setAdapter(listAdapter);
	}
}
