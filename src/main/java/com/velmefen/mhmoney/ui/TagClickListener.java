/*
 * Toggles one tag row on tap. The view's current tick decides whether the tag is removed from or
 * added to the adapter's selectedTags. The view, checkedMap and the hosting TransEditActivity are
 * then updated with the new selection.
 */
package com.velmefen.mhmoney.ui;

import android.view.View;
import android.widget.CheckedTextView;

import com.velmefen.mhmoney.activity.TransEditActivity;
import com.velmefen.mhmoney.model.Tag;

import java.util.ArrayList;

final class TagClickListener implements View.OnClickListener {
	final TagAdapter adapter;
	private final int position;

	TagClickListener(TagAdapter tagAdapter, int position) {
		this.adapter = tagAdapter;
		this.position = position;
	}

	public void onClick(View v) {
		CheckedTextView nameView = (CheckedTextView) v;
		Tag tag = (Tag) nameView.getTag();
		boolean checked;

		if (nameView.isChecked()) {
			checked = false;
			// 删除
			int i = 0;
			// Removal matches by tag id and breaks right after removing, so the list is not
			// iterated again after it changes.
			for (Tag selectedItem : (ArrayList<Tag>) adapter.selectedTags) {
				if (selectedItem.getTagId() == tag.getTagId()) {
					adapter.selectedTags.remove(i);
					break;
				}
				i++;
			}

		} else {
			checked = true;
			// The tag is appended without checking for an entry with the same id.
			adapter.selectedTags.add(tag);
		}
		nameView.setChecked(checked);
		// The map is updated so that a rebound row shows the same tick. The adapter's context must
		// be a TransEditActivity for the cast that follows.
		adapter.checkedMap.put(position, checked);

		((TransEditActivity) adapter.context)
				.onTagsChanged(adapter.selectedTags);
	}
}
