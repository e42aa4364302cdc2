/*
 * Holds only a static currency code with the same value BaseTrade declares.
 */
package cyrabex.qmm.model.trade;

import cyrabex.qmm.object.BaseActivity;

// 交易大类
public class Transaction extends BaseActivity {
	public static String currencyCode = "156"; // 交易货币代码

}
