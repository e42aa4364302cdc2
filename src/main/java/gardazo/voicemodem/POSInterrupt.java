package gardazo.voicemodem;

/**
 * Thrown by the interruptable waits of POS when the device has been shut down meanwhile.
 */
public class POSInterrupt extends Exception {

    public POSInterrupt() {
        super("POS shut down");
    }
}
