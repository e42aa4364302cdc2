package gardazo.voicemodem;

/**
 * Reader on the USB port, seen by the system as a CDC-ACM serial node.
 */
public class POSUsb extends POSUart {

    public POSUsb() {
        super("/dev/ttyACM0");
    }
}
