/*
 * An implementer supplies the item count, a layout resource name, the filling of each position's
 * view and tap handling, each given a Context to resolve resources.
 */
package com.landeza.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * 选择弹出层的子项绘制及点击监听
 */
public interface ChooseListener {

	/**
	 * @return 子项个数
	 */
	public int onItemCount();

	/**
	 * @return 子项布局的资源名
	 */
	public String onCreateItem(Context context);

	/**
	 * 填充第position个子项的视图
	 */
	public void onModifyItem(Context context, View view, int position);

	public void onItemClick(Context context, int position);
}
