/*
 * Shows each tag as a checkable grid row and keeps two forms of the selection. checkedMap maps a
 * row position to its tick, and selectedTags holds the ticked Tag objects returned by
 * getSelectedTags. setSelectedTags matches tags by id to preset both. TagClickListener updates
 * both when a row is tapped.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.model.Tag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标签选择适配器.
 * 
 */
final class TagAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	protected ArrayList tags;
	private ArrayList pendingTags;
	ArrayList selectedTags;
	/**
	 * Keyed by position in tags, so the map holds only while the order of tags does not change.
	 */
	HashMap checkedMap = new HashMap();

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文
	 * @param objects
	 *            标签列表
	 */
	protected TagAdapter(Context context, ArrayList objects) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		// A null list becomes an empty one, so getCount returns 0.
		if (objects == null) {
			tags = new ArrayList();
		} else {
			tags = objects;
		}
		pendingTags = new ArrayList();
		selectedTags = new ArrayList();
		// pendingTags is still empty here, so every position starts unticked.
		initChecked();
	}

	private void initChecked() {
		// 判断是否选中
		for (int i = 0; i < tags.size(); i++) {
			Tag item = (Tag) tags.get(i);
			checkedMap.put(i, pendingTags.contains(item));
		}
	}

	/**
	 * 获取已选择的标签.
	 * 
	 * @return 已选择的标签
	 */
	public ArrayList getSelectedTags() {
		return selectedTags;
	}

	/**
	 * 设置已选择的标签.
	 * 
	 * @param objects
	 *            已选择的标签
	 */
	public void setSelectedTags(ArrayList objects) {
		// The given list is kept as pendingTags. Matching below is by tag id rather than by object
		// equality.
		this.pendingTags = objects;

		checkedMap.clear();
		selectedTags = new ArrayList();
		for (int i = 0; i < tags.size(); i++) {
			Tag item = (Tag) tags.get(i);
			boolean isChecked = false;

			// The inner loop stops at the first id match, so each row is ticked at most once. For
			// example, tags with ids 1, 2 and 3 and a given list holding id 2 tick only position
			// 1.
			for (Tag selectedItem : (ArrayList<Tag>) pendingTags) {
				if (selectedItem.getTagId() == item.getTagId()) {
					// The matched entry from the given list is appended to the selectedTags started
					// afresh above, so a second call keeps no entries from the first.
					selectedTags.add(selectedItem);
					isChecked = true;
					break;
				}
			}
			checkedMap.put(i, isChecked);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The tag id also serves as the row id.
		return ((Tag) tags.get(position)).getTagId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TagViewHolder holder;

		// Rows are recycled. A new row is inflated only when none is offered, and its holder is
		// kept in the row's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wdgt_wheel_tag_item, null);

			holder = new TagViewHolder();
			holder.nameView = (CheckedTextView) convertView
					.findViewById(R.id.txtItemName);

			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		Tag tag = (Tag) tags.get(position);
		holder.nameView.setText(tag.getTagName());
		// The Tag is stored on the name view so that TagClickListener can read it back when the
		// row is tapped.
		holder.nameView.setTag(tag);
		// 判断是否选中
		holder.nameView
				.setChecked(checkedMap.get(position) == null ? false
						: (Boolean) checkedMap.get(position));

		// A new listener is set on every bind, so a recycled row reports its current position.
		holder.nameView.setOnClickListener(new TagClickListener(this, position));

		return convertView;
	}
}
