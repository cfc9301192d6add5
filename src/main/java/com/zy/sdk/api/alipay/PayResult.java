/*
 * Extracts the resultStatus value from a semicolon-separated result string.
 */
package com.zy.sdk.api.alipay;

/**
 * 支付宝支付结果解析：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		String prefix = "resultStatus={";
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith(prefix)) {
				// For "resultStatus={42};memo={}" the 14-character prefix is skipped and the text
				// up to the last "}" gives "42". The value stays null if the input is null or no
				// part matches, and a later match overwrites an earlier one.
				resultStatus = resultParam.substring(prefix.length(), resultParam.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
