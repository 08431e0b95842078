/*
 * Provides the row view for one collection list entry by inflating its layout. refreshView leaves
 * the inflated row as it is, so no CollectionInfo field is shown.
 */
package com.brarania.dzzs.ui.holder;

import android.view.View;

import com.brarania.dzzs.R;
import com.brarania.dzzs.bean.user.CollectionInfo;
import com.brarania.dzzs.utils.UIUtils;

public class CollectItemHolder extends BaseHolder<CollectionInfo>{

	@Override
	protected View initView() {

		return UIUtils.inflate(R.layout.item_mine_collection);
	}

	@Override
	protected void refreshView() {
	}
}
