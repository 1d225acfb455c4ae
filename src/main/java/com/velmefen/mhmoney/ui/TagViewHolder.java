/*
 * Caches the name view of a tag row so TagAdapter does not look it up on each bind.
 */
package com.velmefen.mhmoney.ui;

import android.widget.CheckedTextView;

final class TagViewHolder {
	CheckedTextView nameView;
}
