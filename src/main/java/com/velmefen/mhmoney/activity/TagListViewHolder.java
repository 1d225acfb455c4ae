package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.ViewHolderBase;

/**
 * Adds nothing to ViewHolderBase; TagListAdapter keeps one in each row's tag.
 */
final class TagListViewHolder extends ViewHolderBase
{
}
