package cyrabex.qmm.calc_widget;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Evaluates the widget's expression: decimal numbers joined by + - × ÷, with × and ÷ taken before
 * + and -. The result keeps at most two decimals; a malformed expression or a division by zero
 * gives "异常".
 */
public class Calculator {
	private String result = "";

	public void evaluate(String expression) {
		try {
			BigDecimal total = BigDecimal.ZERO;
			BigDecimal term = null;
			char addOp = '+';
			char mulOp = '×';
			int start = 0;
			for (int i = 0; i <= expression.length(); i++) {
				char c = i < expression.length() ? expression.charAt(i) : '+';
				if ("+-×÷".indexOf(c) < 0) {
					continue;
				}
				BigDecimal number = new BigDecimal(expression.substring(start, i));
				start = i + 1;
				if (term == null) {
					term = number;
				} else if (mulOp == '×') {
					term = term.multiply(number);
				} else {
					term = term.divide(number, 10, RoundingMode.HALF_UP);
				}
				if (c == '×' || c == '÷') {
					mulOp = c;
					continue;
				}
				total = addOp == '+' ? total.add(term) : total.subtract(term);
				addOp = c;
				term = null;
			}
			result = total.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		} catch (RuntimeException e) {
			result = "异常";
		}
	}

	public String getResult() {
		return result;
	}
}
