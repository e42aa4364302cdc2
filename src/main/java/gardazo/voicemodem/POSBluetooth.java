/*
 * Runs the protocol over a Bluetooth link held by a shared BlueToothConnection, with one
 * POSBluetooth instance reached through getInstance. start connects and polls the link state, and
 * read and write pass frames through the connection. If the link is down after a send, write
 * reconnects and resends once.
 */
package gardazo.voicemodem;

public class POSBluetooth extends POS {
    private static BlueToothConnection btc = null;
    private static POSBluetooth posBluetooth = null;
    private String peer_address = null;

    private POSBluetooth() {
    }

    /**
     * Returns null while BlueToothConnection.getInstance() does, leaving posBluetooth unset so a
     * later call tries again.
     */
    public static POSBluetooth getInstance() {
        if (posBluetooth == null) {

            btc = BlueToothConnection.getInstance();
            if (btc == null) {
                return null;
            } else {
                posBluetooth = new POSBluetooth();
            }
        }
        return posBluetooth;
    }

    public void exit() {
        if (btc != null)
            btc.stop();
    }

    /**
     * State 3 is the value start() treats as connected; btc must be non-null here.
     */
    public boolean isConnected() {
        int state = btc.getState();
        return (3 == state);
    }

    /**
     * Sends 0x0A/0x03 without waiting for any reply.
     */
    public void powerOff() {

        sendCommand(new CommandDownlink(0x0A, 0x3, 10, 0));
    }

    /**
     * When disconnected it returns no bytes, which receiveCommand turns into null.
     */
    public byte[] read() {
        byte[] payload = new byte[0];
        if (!isConnected()) {
            Tip.d("Bluetooth not connected!");
        } else {
            payload = btc.receiveFrame();
            if (payload.length > 0)
                Tip.i("READ: " + util.byteArray2Hex(payload));
        }
        return payload;
    }

    public void set_peer_address(String bt_address) {
        peer_address = bt_address;
    }

    @Override
    public void shutDown() {
        if (isRunning) {
            exit();
            isRunning = false;
            sleep_ms(1000);
        }
    }


    /**
     * Connects to peer_address if one is set, otherwise uses the connection's default, then checks
     * the state once a second up to 15 times. State 3 returns true, state 4 returns false, and
     * after about 15 seconds of any other state it returns false.
     */
    @Override
    public boolean start() {
        isRunning = true;
        if (btc != null) {
            if (peer_address == null) {
                btc.connect();
            } else {
                btc.connect(peer_address);
            }
            int state;
            isRunning = true;
            for (int i = 0; i < 15; i++) {
                state = btc.getState();
                // 3: connected, 4: connect failed
                if (state == 3) {
                    Tip.i("BT Connected");
                    return true;
                } else if (state == 4) {
                    Tip.i("BT Connect Failed");
                    return false;
                }
                POS.sleep(1);
            }
            Tip.w("BT Connection Failed");
        } else {
            Tip.w("BT not open");
        }
        return false;
    }

    /**
     * After writing it waits one second before checking the link. If the link dropped, start()
     * reconnects and the buffer is written a second time, whether or not the reconnection
     * succeeded.
     */
    public void write(final byte[] buffer) {
        btc.write(buffer);
        POS.sleep(1);
        if (!isConnected()) {
            Tip.d("Bluetooth not connected! connecting...");
            start();
            btc.write(buffer);
        }
    }

}
