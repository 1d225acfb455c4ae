/*
 * Shows the tags in a grid inside a keyboard-style panel and returns the ones the user ticks.
 * reload fills the list and builds a fresh TagAdapter, and setSelectedTags presets ticks.
 * Confirming puts the adapter's selected tags into the result map and passes that map to the
 * callback. reload must run before setSelectedTags, and before saveSelection when tags exist,
 * because both use the adapter it creates.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.KeyboardUtil;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.activity.TagListActivity;
import com.velmefen.mhmoney.sync.TagSync;

import java.util.ArrayList;

/**
 * 标签选择滚轮控件.
 * 
 */
public final class TagWheel extends KeyboardUtil {

	private GridView gridView;
	private TagAdapter tagAdapter;
	private ArrayList tags = new ArrayList();

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文环境
	 * @param loadCallback
	 *            监听者
	 */
	public TagWheel(MWBaseActivity context, View mainView,
			LoadCallback loadCallback) {
		super(context, mainView, loadCallback);
		// init runs after the base constructor, so gridView is set before reload is called.
		this.init();
	}

	/**
	 * 设置默认已选择的标签.
	 * 
	 * @param selectedTags
	 *            默认已选择的标签
	 */
	public void setSelectedTags(ArrayList selectedTags) {
		tagAdapter.setSelectedTags(selectedTags);
	}

	@Override
	public void init() {
		super.init();

		gridView = (GridView) findViewById(R.id.gvItems);
	}

	@Override
	public int getLayoutId() {
		return R.layout.wdgt_wheel_tag;
	}

	/**
	 * 加载标签.
	 */
	public void reload() {
		// The same list object is refilled, but a new adapter is built each time, so ticks from an
		// earlier adapter are dropped.
		tags.clear();
		tags.addAll(TagSync.getTagList());

		try {
			tagAdapter = new TagAdapter(activity, tags);
			gridView.setAdapter(tagAdapter);
		} catch (Exception e) {

			// A failure while building or attaching the adapter is logged and otherwise ignored.
			Log.println(1, "tagwheel", e.getMessage());
		}

	}

	/**
	 * 保存选取.
	 */
	public void saveSelection() {

		// With no tags loaded, nothing is stored and the callback is not called.
		if (tags.size() == 0) {
			return;
		}
		result.put("tag", tagAdapter.getSelectedTags());

		callback.onResult(this.result);
	}

	@Override
	public void onManage() {
		Intent intent = new Intent(activity, TagListActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onConfirm() {
		this.saveSelection();
	}
}
