package cyrabex.qmm.model.management;

import cyrabex.qmm.model.trade.BaseTrade;

/**
 * Adds nothing to BaseTrade and relies only on inherited behaviour.
 */
public class TestCdn extends BaseTrade {
}
