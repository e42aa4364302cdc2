package cyrabex.qmm.model.trade;

// 空交易类
public class CashPayment extends BaseTrade {
}
