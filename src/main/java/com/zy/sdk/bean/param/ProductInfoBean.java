/*
 * Read-only product entry that holds only its product id.
 */
package com.zy.sdk.bean.param;

/*
 * 游戏币产品实体（payConfig 返回）
 *
 */
public class ProductInfoBean {
	private String productId;

	public String getProductId() {
		return productId;
	}
}
